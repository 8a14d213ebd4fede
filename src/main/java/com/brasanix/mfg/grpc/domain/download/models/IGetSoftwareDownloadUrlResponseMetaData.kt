/*
 * Holds a package's size, file name and URLs; only the manifest URL may be null.
 */
package com.brasanix.mfg.grpc.domain.download.models

interface IGetSoftwareDownloadUrlResponseMetaData {
    val fileSize: Long
    val fileName: String
    val packageUrl: String
    val packageSasUrl: String
    val manifestJsonSasUrl: String?
}
