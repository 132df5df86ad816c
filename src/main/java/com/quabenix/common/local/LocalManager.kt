package com.quabenix.common.local

import android.content.Context
import com.synedex.passenger.R
import java.util.Locale

/**
 * Saved language choice, kept as the language picker's index: 0 follow system, 1 Simplified
 * Chinese, 2 Traditional Chinese, 3 English.
 */
object LocalManager {
    private const val PREFS_NAME = "multi_language"
    private const val KEY_SELECT_LANGUAGE = "select_language"

    fun saveSelectLanguage(context: Context, index: Int) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putInt(KEY_SELECT_LANGUAGE, index).apply()
    }

    /**
     * Label of the saved choice, as the picker shows it.
     */
    fun getSelectLanguage(context: Context?): String {
        if (context == null) return ""
        return when (getSelectIndex(context)) {
            1 -> "简体中文"
            2 -> "繁體中文"
            3 -> "English"
            else -> context.getString(R.string.language_auto)
        }
    }

    /**
     * Locale of the saved choice; null follows the system.
     */
    fun getSelectLocale(context: Context): Locale? = when (getSelectIndex(context)) {
        1 -> Locale.SIMPLIFIED_CHINESE
        2 -> Locale.TRADITIONAL_CHINESE
        3 -> Locale.ENGLISH
        else -> null
    }

    private fun getSelectIndex(context: Context): Int =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(KEY_SELECT_LANGUAGE, 0)
}
