/*
 * Builds the settings screen: it shows the current language, cache size and version status, and
 * wires each row's click. Cache size and version text are filled once when the UI is set up, and
 * the cache size is refreshed again after a successful clear. Clearing the cache and logging out
 * each go through a bottom confirm dialog, and their work runs only from its positive button.
 */
package com.synedex.passenger.ui.fragment

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.synedex.passenger.R
import com.synedex.passenger.databinding.FragmentSettingsBinding
import com.synedex.passenger.manager.PushManager
import com.synedex.passenger.ui.dialog.BottomAlertDialog
import com.synedex.passenger.ui.dialog.LanguageSwitcher
import com.synedex.passenger.util.CacheUtil
import com.synedex.passenger.util.Caches
import com.synedex.passenger.util.setOnClickListenerWithDelay
import com.synedex.passenger.viewmodel.MainViewModel
import com.quabenix.common.local.LocalManager
import com.quabenix.common.toast
import com.tencent.bugly.beta.Beta
import org.jetbrains.anko.sdk27.coroutines.onClick

class SettingsFragment : BaseFragment<FragmentSettingsBinding>() {
    val viewModel: MainViewModel by activityViewModels()

    override fun initUI() {

        val language = LocalManager.getSelectLanguage(context)
        binding.tvLanguage.text = language

        binding.rlAbout.onClick {
            findNavController().navigate(
                R.id.action_settingsFragment_to_aboutFragment
            )
        }


        setCacheSize()
        loadUpgradeInfo()

        binding.rlClearCache.setOnClickListenerWithDelay {
            BottomAlertDialog.Builder()
                .setTitle("清理缓存")
                .setMessage("是否清空缓存?")
                .setPositiveButton("确定") {
                    // The size label is refreshed only when clearing reports success; on false
                    // there is no toast and the old size stays shown.
                    if (CacheUtil.clearAllCache(requireContext())) {
                        toast("清除缓存成功")
                        setCacheSize()
                    }
                }
                .show(childFragmentManager)
        }

        binding.btnLogout.setOnClickListenerWithDelay {
            BottomAlertDialog.Builder()
                .setTitle("退出登录")
                .setMessage("是否退出当前登录账号?")
                .setPositiveButton("确定") {
                    // Logout clears the user info first, then cached data, then the push alias,
                    // and only then pops back.
                    shareViewModel.updateUserInfo(null)
                    Caches.cleanAll()
                    //推送解绑别名
                    PushManager.deleteAlias()
                    // If the fragment is already detached, activity is null and no back navigation
                    // happens.
                    activity?.onBackPressed()
                }
                .show(childFragmentManager)
        }

        binding.rlVersionUpdate.setOnClickListenerWithDelay {
            Beta.checkUpgrade()
        }

        binding.rlLanguage.setOnClickListenerWithDelay {
            LanguageSwitcher().show(childFragmentManager, null)
        }
    }

    fun setCacheSize() {
        // Any exception while measuring the cache becomes a fixed error text instead of a crash.
        binding.tvCacheSize.text = try {
            CacheUtil.getTotalCacheSize(requireContext())
        } catch (e: Exception) {
            "获取缓存信息失败"
        }
    }

    /**
     * 加载升级信息
     */
    private fun loadUpgradeInfo() {
        // Null upgrade info is treated as "already latest".
        if (Beta.getUpgradeInfo() == null) {
            val packageManager: PackageManager = requireContext().packageManager
            val packageInfo: PackageInfo =
                packageManager.getPackageInfo(requireContext().packageName, 0)
            // The version is versionName and versionCode joined by a dot, e.g. "1.2" and 15 give
            // "V1.2.15".
            binding.tvVersion.text =
                String.format("当前为最新版本 V%s", packageInfo.versionName + "." + packageInfo.versionCode)

        } else {
            binding.tvVersion.text = "有新版本可用,点击更新"
        }
    }

}
