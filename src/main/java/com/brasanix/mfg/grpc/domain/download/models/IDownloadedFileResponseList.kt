/*
 * Wraps a list of downloaded-file responses so that several results move together as one object.
 */
package com.brasanix.mfg.grpc.domain.download.models

interface IDownloadedFileResponseList {
    val downloadedFileResponseList: List<IDownloadedFileResponse>
}
