package com.synedex.passenger.ui.activity

import androidx.lifecycle.Observer
import com.synedex.passenger.ui.widget.ActivityDialog
import com.quabenix.common.model.ActivityModel

class MainActivityUpdateActive1Observer<T : Any?>(val lambda: MainActivityUpdateActive1) : Observer<T> {
    override fun onChanged(it: T) {
        // 设置弹出活动
        (it as List<ActivityModel>).let { models ->
            if (models.isNotEmpty()) ActivityDialog.newInstance(models).show(lambda.activity.supportFragmentManager)
        }
    }
}
