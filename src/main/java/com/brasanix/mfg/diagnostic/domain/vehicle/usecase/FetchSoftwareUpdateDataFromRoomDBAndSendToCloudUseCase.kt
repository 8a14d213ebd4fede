/*
 * Records a software update locally and then uploads the stored update data to the cloud as a
 * report. The user id comes from shared preferences and the VIN from the VIN use case. Both are
 * combined with the request's file details into a Room item, which is saved. The repository's
 * update data is then read back, wrapped in a report and sent. Each step returns the first
 * Either.Error unchanged and runs no later step, so a failed save never reaches the read or the
 * upload.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.sendreport.models.SendReportRequestModel
import com.brasanix.mfg.diagnostic.domain.sendreport.models.SendSoftwareUpdateReportRequestModel
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISendSoftwareUpdateDetailsToRoomDbRepository
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISharedPrefRepository
import com.brasanix.mfg.grpc.domain.vehicle.usecases.GetVinNoUseCase
import com.brasanix.mfg.logging.AppLogger

class FetchSoftwareUpdateDataFromRoomDBAndSendToCloudUseCase(
    private val getVinNoUseCase: GetVinNoUseCase,
    private val sendSoftwareUpdateDetailsToRoomDBUseCase: SendSoftwareUpdateDetailsToRoomDBUseCase,
    private val gettingSoftwareUpdateDataRepository: ISendSoftwareUpdateDetailsToRoomDbRepository,
    private val sendSoftwareUpdateToCloudUseCase: SendSoftwareUpdateToCloudUseCase,
    private val sharedPrefRepository: ISharedPrefRepository
) : UseCase<SendSoftwareUpdateReportRequestModel, Unit>() {

    override suspend fun run(params: SendSoftwareUpdateReportRequestModel): Either<IFailure, Unit> {

        // The user id is read first, and its failure ends the flow before the VIN lookup or any
        // database write.
        return when (val responseUserId = sharedPrefRepository.getUserId()) {
            is Either.Error -> responseUserId
            is Either.Success -> {
                AppLogger.d("userid", responseUserId.successVal.toString())
                // run is called directly and suspends inside this coroutine. The VIN is fetched
                // only after a user id is known.
                when (val responseVinNo = getVinNoUseCase.run(Unit)) {
                    is Either.Error -> responseVinNo
                    is Either.Success -> {
                        // The same VIN goes into both the Room item and the cloud report, so the
                        // two always match.
                        val vinNo = responseVinNo.successVal
                        // Merges the file name, date, time, version and variant from params.data
                        // with the looked-up VIN and user id.
                        val roomDBSoftwareUpdateItems = Models.RoomDBSoftwareUpdateItems(
                            fileName = params.data.fileName,
                            currentDate = params.data.currentDate,
                            currentTime = params.data.currentTime,
                            fileVersion = params.data.fileVersion,
                            vinNo = vinNo,
                            scooterVariant = params.data.scooterVariant,
                            userID = responseUserId.successVal
                        )
                        // The update is saved before anything is read back. A failed save returns
                        // here and skips the read and the upload.
                        when (val responseSendDataToRoom =
                            sendSoftwareUpdateDetailsToRoomDBUseCase.run(
                                roomDBSoftwareUpdateItems
                            )) {
                            is Either.Error -> responseSendDataToRoom
                            is Either.Success -> {
                                // The uploaded data comes from this repository read, not from
                                // params.data, so the read runs after the new item is written.
                                when (val response =
                                    gettingSoftwareUpdateDataRepository.getSoftwareUpdateData()) {
                                    is Either.Error -> response
                                    is Either.Success -> {
                                        val target = response.successVal
                                        // The report version is fixed at "1.0". The target list
                                        // and context pass through from params unchanged.
                                        val sendReportRequestModel = SendReportRequestModel(
                                            targetReportList = params.targetReportList,
                                            version = "1.0",
                                            vinNo = vinNo,
                                            context = params.context,
                                            data = target
                                        )
                                        // The cloud use case's Either, success or error, becomes
                                        // the result of run.
                                        sendSoftwareUpdateToCloudUseCase.run(sendReportRequestModel)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

}
