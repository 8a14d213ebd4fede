/*
 * Binds a list of software download file responses to rows inflated from software_downloading_item
 * through data binding. The SoftwareDownloadingViewHolder fills in each row's fields. The adapter
 * has no method that replaces its list, so the set of rows stays fixed for the life of the
 * adapter.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.softwaredownload.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.databinding.SoftwareDownloadingItemBinding
import com.brasanix.mfg.grpc.domain.download.models.IGetSoftwareDownloadFileUrlResponseData

class SoftwareDownloadingAdapter(private val dataList: List<IGetSoftwareDownloadFileUrlResponseData>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SoftwareDownloadingViewHolder {
        val binding: SoftwareDownloadingItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.software_downloading_item,
            parent,
            false
        )
        return SoftwareDownloadingViewHolder(binding)
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * The cast relies on every holder coming from onCreateViewHolder, which builds only
     * SoftwareDownloadingViewHolder instances.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SoftwareDownloadingViewHolder).bind(dataList[position])
    }
}
