/*
 * Data wrapper exposing a list of downloaded file responses as IDownloadedFileResponseList.
 */
package com.brasanix.mfg.grpc.domain.download.models

data class DownloadedFileResponseList(override val downloadedFileResponseList: List<IDownloadedFileResponse>) : IDownloadedFileResponseList
