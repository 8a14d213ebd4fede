/*
 * Shows one list row for each trigger step and keeps each row in sync with four LiveData flags on
 * its item: active_item, input_row, success and failure. Each flag reacts only to true.
 * active_item can show the spinner, input_row can show the confirm/dismiss buttons, and success or
 * failure hides both and sets a green or red status icon. A false value never undoes an earlier
 * change. Every row shares one listener, and button presses reach it only as true or false, with
 * no row or position attached.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.ota

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.databinding.TriggerSingleItemBinding

class SoftwareTriggerAdapter(
    private val updateTriggerData: List<SoftwareTriggerFragment.TriggerItems>,
    private val buttonClickedListener: ButtonClicked
) : RecyclerView.Adapter<SoftwareTriggerAdapter.SoftwareTriggerViewHolder>() {

    /**
     * The lifecycle owner comes from the parent view, so every row's observers stop together with
     * that view.
     */
    class SoftwareTriggerViewHolder(
        val binding: TriggerSingleItemBinding,
        val buttonClickedListener: ButtonClicked,
        val lifecycleOwner: LifecycleOwner
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindText(triggerItem: SoftwareTriggerFragment.TriggerItems) {
            binding.softwareTriggerStepName.text = triggerItem.step_name
            triggerItem.active_item.removeObservers(lifecycleOwner)
            triggerItem.active_item.observe(lifecycleOwner) { flag ->
                if (flag == true && !triggerItem.input_row.value!!) {
                    binding.softwareTriggerProgress.visibility = View.VISIBLE
                }
            }

            triggerItem.success.removeObservers(lifecycleOwner)
            triggerItem.success.observe(lifecycleOwner) { flag ->
                if (flag == true) {
                    // Success hides the spinner and buttons and shows a white tick on a green
                    // circle.
                    binding.softwareTriggerProgress.visibility = View.GONE
                    binding.buttonLayout.visibility = View.GONE
                    binding.statusIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            binding.statusIcon.context,
                            R.drawable.ic_circle_green
                        )
                    )
                    binding.tickIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            binding.statusIcon.context,
                            R.drawable.ic_tick_white
                        )
                    )
                    showStatus()
                }
            }

            triggerItem.input_row.removeObservers(lifecycleOwner)
            triggerItem.input_row.observe(lifecycleOwner) { flag ->
                if (flag == true && triggerItem.active_item.value!!) {
                    binding.buttonLayout.visibility = View.VISIBLE
                }
            }

            triggerItem.failure.removeObservers(lifecycleOwner)
            triggerItem.failure.observe(lifecycleOwner) { flag ->
                if (flag == true) {
                    // Failure hides the spinner and buttons and shows a close mark on a red
                    // circle.
                    binding.softwareTriggerProgress.visibility = View.GONE
                    binding.buttonLayout.visibility = View.GONE
                    binding.statusIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            binding.statusIcon.context,
                            R.drawable.ic_circle_red
                        )
                    )
                    binding.tickIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            binding.statusIcon.context,
                            R.drawable.ic_baseline_close_24
                        )
                    )
                    showStatus()
                }
            }

            binding.btnConfirm.setOnClickListener {
                it?.let {
                    // Confirm sends true and dismiss sends false, so the receiver has to know
                    // which step is waiting for input.
                    buttonClickedListener.buttonClicked(true)
                }
            }

            binding.btnDismiss.setOnClickListener {
                it?.let {
                    buttonClickedListener.buttonClicked(false)
                }
            }
        }

        fun startLoading() {
            // This shows the spinner and status area whatever the item's flags are.
            binding.softwareTriggerProgress.visibility = View.VISIBLE
            showStatus()
        }

        fun showStatus() {
            binding.triggerStatusLayout.visibility = View.VISIBLE
        }
    }

    interface ButtonClicked {
        fun buttonClicked(yes_no: Boolean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SoftwareTriggerViewHolder {
        // The layout must generate TriggerSingleItemBinding, or this cast fails.
        val binding =
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.trigger_single_item,
                parent,
                false
            ) as TriggerSingleItemBinding
        // Rows observe their item only while the screen's view lives, and binding an item again
        // first drops the observers its earlier bind added.
        return SoftwareTriggerViewHolder(binding, buttonClickedListener, parent.findViewTreeLifecycleOwner()!!)
    }

    override fun onBindViewHolder(
        holder: SoftwareTriggerViewHolder,
        position: Int
    ) = holder.bindText(updateTriggerData[position])

    override fun getItemCount() = updateTriggerData.size
}
