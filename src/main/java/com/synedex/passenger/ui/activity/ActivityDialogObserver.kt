/*
 * Passes the whole list to one new ActivityDialog each time the query returns a non-empty result;
 * an empty list shows nothing.
 */
package com.synedex.passenger.ui.activity

import androidx.lifecycle.Observer
import com.synedex.passenger.ui.widget.ActivityDialog
import com.quabenix.common.model.ActivityModel

class ActivityDialogObserver(val query: ActivityDialogQuery) : Observer<List<ActivityModel>> {
    override fun onChanged(models: List<ActivityModel>) {
        // 设置弹出活动
        if (models.isNotEmpty()) ActivityDialog.newInstance(models).show(query.activity.supportFragmentManager)
    }
}
