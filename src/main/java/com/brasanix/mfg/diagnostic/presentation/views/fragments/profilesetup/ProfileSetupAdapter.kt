/*
 * Shows profile setup steps in a RecyclerView, one row per step with its number, its name and a
 * status indicator. updateProfileListData swaps the adapter's own list contents and redraws every
 * row. onBindViewHolder passes the step at each position to the holder's bind, which sets the
 * spinner and pass or fail icon visibility from the step's progress text.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.profilesetup

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentProfileSingleItemBinding
import com.brasanix.mfg.logging.AppLogger

internal class ProfileSetupAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mData: ArrayList<ProfileSetupSteps> = ArrayList()

    inner class ListItemViewHolder(private val binding: FragmentProfileSingleItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(data: ProfileSetupSteps) {
            AppLogger.d("adapterDataProfile", data.toString())
            binding.tvTestName.text = data.stepName
            binding.tvStepNumber.text = data.stepNumber

            // Matching is exact and case-sensitive, so "Started" shows only the spinner, and a
            // value like "failed" or "Completed " drops to the else branch and hides everything.
            if (data.progress == "Started")
            {
                binding.ivFail.visibility = View.GONE
                binding.ivPass.visibility = View.GONE
                binding.progress.show()
            }
            else if (data.progress == "Completed") {
                binding.ivPass.visibility = View.VISIBLE
                binding.ivFail.visibility = View.GONE
                binding.progress.hide()
            }
            else if (data.progress == "FAILED") {
                binding.ivFail.visibility = View.VISIBLE
                binding.ivPass.visibility = View.GONE
                binding.progress.hide()
            }
            else {
                binding.progress.hide()
                binding.ivFail.visibility = View.GONE
                binding.ivPass.visibility = View.GONE
            }


        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateProfileListData(data: ArrayList<ProfileSetupSteps>) {
        // Clear then addAll copies the caller's elements into the adapter's own list. Later adds
        // or removes on the caller's list stay hidden until this is called again.
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemViewHolder {
        val binding = DataBindingUtil.inflate<FragmentProfileSingleItemBinding>(
            LayoutInflater.from(parent.context),
            R.layout.fragment_profile_single_item,
            parent,
            false
        )

        return ListItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        (holder as ListItemViewHolder).apply {
            bind(mData[position])
        }
    }

    override fun getItemCount(): Int = mData.size

}
