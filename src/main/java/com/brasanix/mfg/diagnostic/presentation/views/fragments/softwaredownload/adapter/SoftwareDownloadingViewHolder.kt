/*
 * Fills one download row from a response item. The item goes into the layout's data variable, and
 * the name, version and progress text views are also set directly.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.softwaredownload.adapter

import androidx.recyclerview.widget.RecyclerView

import com.brasanix.mfg.diagnostic.presentation.databinding.SoftwareDownloadingItemBinding
import com.brasanix.mfg.diagnostic.presentation.extension.toUpperCase
import com.brasanix.mfg.grpc.domain.download.models.IGetSoftwareDownloadFileUrlResponseData
import com.brasanix.mfg.grpc.utils.FileUtils

class SoftwareDownloadingViewHolder(val binding: SoftwareDownloadingItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(data: IGetSoftwareDownloadFileUrlResponseData) {
        binding.data = data

        // Splitting on dots and taking the first piece keeps the text before the first dot, so a
        // file name of app.v2.bin is shown as APP.
        val fileName = FileUtils.getFileName(data.fileType).split(".")
        binding.tvFileName.text = fileName[0].toUpperCase()
        binding.tvFileVersion.text = data.version

        binding.tvDownloadProgress.text = data.downloadPercentage

    }
}
