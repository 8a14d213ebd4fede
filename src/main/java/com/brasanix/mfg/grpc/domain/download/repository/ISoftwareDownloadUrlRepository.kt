/*
 * Declares three suspending lookups for software downloads, each returning an IFailure or a
 * response model. getSoftwareDownloadFileUrl takes a request object and getSoftwareFileVersion
 * takes a manifest URL string. getSoftwareVersion takes Unit, so callers pass Unit as params and
 * supply no input.
 */
package com.brasanix.mfg.grpc.domain.download.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.grpc.domain.download.models.GetSoftwareDownloadRequestData
import com.brasanix.mfg.grpc.domain.download.models.IGetSoftwareDownloadFileUrlResponseData
import com.brasanix.mfg.grpc.domain.download.models.IGetSoftwareFileVersionResponseData
import com.brasanix.mfg.grpc.domain.download.models.IGetSoftwareVersionResponseData
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

interface ISoftwareDownloadUrlRepository {

    suspend fun getSoftwareDownloadFileUrl(getSoftwareDownloadRequestData: GetSoftwareDownloadRequestData): Either<IFailure,IGetSoftwareDownloadFileUrlResponseData>

    suspend fun getSoftwareFileVersion(manifestUrl: String) : Either<IFailure,IGetSoftwareFileVersionResponseData>

    suspend fun getSoftwareVersion(params: Unit) : Either<IFailure,IGetSoftwareVersionResponseData>
}
