/*
 * Loads evaluation labels from the network once the content view is set up, shows them as chips,
 * and on confirm fills a comment from the checked labels, rating bar and text field before
 * submitting it for the order id held in arguments. The result callback lives in the companion
 * object, so it is shared by every instance and replaced by each newInstance call. The dialog
 * closes only after the server accepts the comment.
 */
package com.synedex.passenger.ui.dialog

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration
import com.synedex.passenger.NetworkService
import com.synedex.passenger.R
import com.synedex.passenger.ui.adapter.EvaluateLabelsAdapter
import com.quabenix.common.model.CommentModel
import com.quabenix.common.model.EvaluateLabelModel
import com.quabenix.common.toast
import kotlinx.android.synthetic.main.dialog_evaluate.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.dip

class EvaluateDialog : BaseBottomDialogFragment() {

    override var isShowConfirmButton = true
    override val title = "评价"

    /**
     * Stays null until the label query succeeds, so confirming earlier leaves bq null.
     */
    private var labels: List<EvaluateLabelModel>? = null

    // Tied to the dialog's view, so a request still running when the dialog closes is cancelled.
    private val uiScope get() = viewLifecycleOwner.lifecycleScope

    private val comment: CommentModel by lazy {
        CommentModel()
    }

    companion object {

        /**
         * Held statically rather than in arguments; the latest newInstance call replaces it for
         * all instances.
         */
        private var onLabelsChecked: (CommentModel) -> Unit = {}

        fun newInstance(id: Int, onLabelsChecked: (CommentModel) -> Unit) =
            EvaluateDialog()
                .apply {
                    arguments = bundleOf("id" to id)
                    // Only the int id goes into the bundle.
                    Companion.onLabelsChecked = onLabelsChecked
                }
    }

    override fun initContentView(view: View) {
        queryEvaluateLabels()
    }

    private fun queryEvaluateLabels() = uiScope.launch {
        val res = withContext(Dispatchers.IO) {
            NetworkService.api.queryEvaluateLabels()
        }
        // An error shows the server's message, when it sends one, and no labels
        if (res.code != 0) {
            res.msg?.let { toast(it) }
            return@launch
        }
        // The same list is handed to the adapter, and onConfirmButtonClick later filters it by
        // isChecked.
        this@EvaluateDialog.labels = res.data
        val adapter = EvaluateLabelsAdapter(res.data, false)
        requireView().rv_chips.layoutManager =
            ChipsLayoutManager.newBuilder(requireContext()).build()
        // Each successful query adds another decoration to the same RecyclerView.
        requireView().rv_chips.addItemDecoration(
            SpacingItemDecoration(
                requireActivity().dip(16),
                requireActivity().dip(16)
            )
        )
        requireView().rv_chips.adapter = adapter
    }

    override fun bindContentView(): Int = R.layout.dialog_evaluate

    override fun onConfirmButtonClick() {
        comment.apply {
            // Checked titles "A" and "B" fold to "A,B," and then trim to "A,B"; with nothing
            // checked the result is "".
            bq = labels?.filter { it.isChecked }
                ?.fold("") { p, e -> "${p}${e.title}," }
                ?.removeSuffix(",")
            userImpression = requireView().rating_bar.rating
            userLable = requireView().et_content.text.toString()
            satisfied = 1
            // Bundle.getInt returns 0 when no id was stored.
            orderId = requireArguments().getInt("id")
        }
        submitComment(comment)
    }

    private fun submitComment(model: CommentModel) = uiScope.launch {
        val res = withContext(Dispatchers.IO) {
            NetworkService.api.submitComment(model)
        }
        if (res.code != 0) {
            res.msg?.let { toast(it) }
            return@launch
        }
        // Reached on success only; a failure keeps the dialog open.
        onLabelsChecked(model)
        dismiss()
    }
}
