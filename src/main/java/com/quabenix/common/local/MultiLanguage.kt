package com.quabenix.common.local

import android.content.Context
import android.content.res.Configuration

object MultiLanguage {

    /**
     * Context showing the saved language; with "follow system" the context is returned unchanged.
     */
    fun setLocal(context: Context): Context {
        val locale = LocalManager.getSelectLocale(context) ?: return context
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }
}
