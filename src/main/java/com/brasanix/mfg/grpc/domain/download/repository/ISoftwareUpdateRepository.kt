/*
 * Declares the suspending operations around software updates, each answering with an Either over
 * IFailure. It lists downloaded files as java.io.File objects. It sends OTA triggers in two
 * request forms, plus a notes request, and all three answer with a String. It also reports, as a
 * Boolean, whether a given update file should be downloaded.
 */
package com.brasanix.mfg.grpc.domain.download.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.grpc.data.download.models.AddNotesToOtaRequest
import com.brasanix.mfg.grpc.data.download.models.OtaTriggerRequest
import com.brasanix.mfg.grpc.data.download.models.OtaTriggerRequestFullData
import com.brasanix.mfg.grpc.domain.download.models.ISoftwareUpdateFileModel
import com.brasanix.mfg.retrofit.network.networkerror.IFailure
import java.io.File

interface ISoftwareUpdateRepository {

    suspend fun getDownloadedFilesList() : Either<IFailure,List<File>>

    suspend fun otaTrigger(otaRequest : OtaTriggerRequest) : Either<IFailure,String>

    suspend fun otaTriggerMoveOs3Update(otaRequest : OtaTriggerRequestFullData) : Either<IFailure,String>

    suspend fun addNotesOtaTrigger(addNotesToOtaRequest: AddNotesToOtaRequest) : Either<IFailure,String>

    suspend fun shouldDownloadFile(softwareUpdateFileModel: ISoftwareUpdateFileModel) : Either<IFailure,Boolean>

}
