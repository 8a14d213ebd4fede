/*
 * Lists replacement names in a RecyclerView, with one ReplacementViewHolder per string. The
 * adapter gives itself to each holder as that holder's click listener and forwards every clicked
 * name to the listener passed to its constructor, so holders never reference that outer listener.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacement

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentReplacementSingleItemBinding

class ReplacementAdapter(
    private val replacementList: List<String>,
    private val listener: ReplacementAdapter.OnReplacementItemClicked
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ReplacementViewHolder.OnReplacementItemClicked {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReplacementViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val binding = DataBindingUtil.inflate<FragmentReplacementSingleItemBinding>(
            inflater,
            R.layout.fragment_replacement_single_item,
            parent,
            false
        )
        return ReplacementViewHolder(binding, this)
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates ReplacementViewHolder instances.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ReplacementViewHolder).bind(replacementList[position])
    }

    /**
     * The count is read from the list on each call, and the adapter itself offers no way to change
     * that list.
     */
    override fun getItemCount(): Int {
        return replacementList.size
    }

    override fun onReplacementItemClicked(replacementName: String) {
        listener.onReplacementItemClicked(replacementName)
    }

    interface OnReplacementItemClicked {
        fun onReplacementItemClicked(replacementName: String)
    }
}
