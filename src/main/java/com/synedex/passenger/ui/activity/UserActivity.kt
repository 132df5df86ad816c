/*
 * Lets the user edit nickname, gender and birthday. Each row opens a dialog, and its result is
 * sent through viewModel.saveUserInfo as a UserParam carrying only the changed field. Once the
 * returned LiveData emits, the matching update on shareViewModel is called. The
 * shareViewModel.userInfo observer renders the rows and avatar and refreshes birthday, which the
 * age picker uses as its starting selection.
 */
package com.synedex.passenger.ui.activity

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.synedex.passenger.R
import com.synedex.passenger.databinding.ActivityUserBinding
import com.synedex.passenger.ui.dialog.GenderSelector
import com.synedex.passenger.ui.dialog.NicknameEditor
import com.synedex.passenger.ui.dialog.TimePickerDialog
import com.synedex.passenger.ui.helper.ToolbarManager
import com.synedex.passenger.util.setOnClickListenerWithDelay
import com.synedex.passenger.viewmodel.UserViewModel
import com.quabenix.common.model.UserParam
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.util.Calendar
import java.util.Date

class UserActivity : BaseActivity<UserViewModel, ActivityUserBinding>(), ToolbarManager {

    override val toolbar: Toolbar by lazy {
        binding.layoutToolbar.root
    }

    override fun initUI() {
        initToolbar(this, getString(R.string.personal_information))
        binding.rlNickname.setOnClickListenerWithDelay {
            NicknameEditor.newInstance { name ->
                val param = UserParam(nickName = name)
                // The emitted value is ignored, so any emission of the save LiveData triggers the
                // shared nickname update.
                viewModel.saveUserInfo(param).observe(this, Observer {
                    shareViewModel.updateNickName(name)
                })
            }.show(supportFragmentManager, null)
        }
        binding.rlGender.setOnClickListenerWithDelay {
            GenderSelector.newInstance { gender ->
                val param = UserParam(sex = gender.code)
                viewModel.saveUserInfo(param).observe(this, Observer {
                    shareViewModel.updateSex(gender.code)
                })
            }.show(supportFragmentManager, null)
        }
        binding.rlAge.onClick {
            TimePickerDialog.Builder()
                    .setTitle("选择生日")
                    .setSelectedDate(birthday ?: Calendar.getInstance().also { it.add(Calendar.YEAR, -20) })
                    .setEndDate(Calendar.getInstance())
                    .setType(3)
                    .setPositiveButton("确定") { selected ->
                        val param = UserParam(birthday = selected.timeInMillis)
                        viewModel.saveUserInfo(param).observe(this@UserActivity, Observer {
                            shareViewModel.updateBirthday(selected.timeInMillis)
                            // The local birthday changes only after the save emits, so the next
                            // opening preselects the saved date.
                            birthday = selected
                        })
                    }
                    .show(supportFragmentManager)
        }
        shareViewModel.userInfo.observe(this, Observer { info ->
            info?.let {
                binding.tvNickname.text = it.nickName
                // Code 0 and code 1 each map to a label, while null or any other code shows empty
                // text.
                binding.tvGender.text = when (it.sex) {
                    0 -> "男"
                    1 -> "女"
                    else -> ""
                }
                // A null sex becomes 2, so only code 1 gets the female avatar and every other
                // value gets the male one.
                binding.ivAvatar.setImageResource(when (it.sex ?: 2) {
                    1 -> R.drawable.ic_avatar_female
                    else -> R.drawable.ic_avatar_male
                })
                // A null birthday leaves the previous text and stored Calendar untouched.
                if (it.birthday != null) {
                    birthday = Calendar.getInstance().also { c -> c.time = Date(it.birthday!!) }
                    // %tF prints the date as year-month-day separated by dashes.
                    binding.tvAge.text = String.format("%tF", birthday!!.time)
                }
            }
        })
    }

    /**
     * Holds the last known birthday, filled by the userInfo observer or after a birthday save
     * emits.
     */
    private var birthday: Calendar? = null
}
