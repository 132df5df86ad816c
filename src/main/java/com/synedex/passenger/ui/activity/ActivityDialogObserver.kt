package com.synedex.passenger.ui.activity

import androidx.lifecycle.Observer
import com.synedex.passenger.ui.widget.ActivityDialog
import com.quabenix.common.model.ActivityModel

class ActivityDialogObserver<T : Any?>(val query: ActivityDialogQuery) : Observer<T> {
    override fun onChanged(it: T) {
        // 设置弹出活动
        (it as List<ActivityModel>).let { models ->
            if (models.isNotEmpty()) ActivityDialog.newInstance(models).show(query.activity.supportFragmentManager)
        }
    }
}
