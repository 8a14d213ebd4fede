/*
 * Stores, reads and clears software-update records through SendReportAnalysisDao, translating
 * between the domain Models.RoomDBSoftwareUpdateItems and the data-layer RoomDBSoftwareUpdateItems
 * entity. Writes copy domain fields into a new entity, and reads map the DAO's entity back to the
 * domain type. Every method returns success once its DAO call returns; no DAO exception is caught
 * here, so one reaches the caller instead of becoming an IFailure.
 */
package com.brasanix.mfg.diagnostic.data.sendreport.repository

import com.evvevel.domain.common.Either
import com.evvevel.domain.common.getUnitSuccess
import com.brasanix.mfg.diagnostic.data.sendreport.dao.SendReportAnalysisDao
import com.brasanix.mfg.diagnostic.data.sendreport.models.RoomDBSoftwareUpdateItems
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISendSoftwareUpdateDetailsToRoomDbRepository
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

class SendSoftwareUpdateDetailsToRoomDbRepository constructor(private val sendReportAnalysisDao: SendReportAnalysisDao) :
    ISendSoftwareUpdateDetailsToRoomDbRepository {

    /**
     * Copies the seven domain fields by name into a new entity before handing it to the DAO
     * insert.
     */
    override suspend fun addSoftwareUpgradeItems(params: Models.RoomDBSoftwareUpdateItems): Either<IFailure, Unit> {

        // A fresh row always starts with id 0
        sendReportAnalysisDao.addAnalysisReport(
            RoomDBSoftwareUpdateItems(
                0,
                fileName = params.fileName,
                currentDate = params.currentDate,
                currentTime = params.currentTime,
                fileVersion = params.fileVersion,
                vinNo = params.vinNo,
                scooterVariant = params.scooterVariant,
                userID = params.userID
            )
        )
        return getUnitSuccess()


    }

    /**
     * Only the DAO's deleteAnalysisReport runs here; which rows it removes is decided by that DAO
     * query.
     */
    override suspend fun deleteSoftwareUpdateFromCloud(): Either<IFailure, Unit> {

        sendReportAnalysisDao.deleteAnalysisReport()
        return getUnitSuccess()

    }

    /**
     * Whatever entity the DAO returns is mapped and wrapped as Success; this method has no Failure
     * branch.
     */
    override suspend fun getSoftwareUpdateData(): Either<IFailure, Models.RoomDBSoftwareUpdateItems> {
        return Either.Success(toRoomDBSoftwareUpdateItemsDomain(sendReportAnalysisDao.getSoftwareUpdateDataFromRoomDB()))
    }

    /**
     * Builds the domain model from the seven named fields; the entity's leading id argument is not
     * passed along.
     */
    private fun toRoomDBSoftwareUpdateItemsDomain(roomDBSoftwareUpdateItems: RoomDBSoftwareUpdateItems): Models.RoomDBSoftwareUpdateItems {
        return Models.RoomDBSoftwareUpdateItems(
            vinNo = roomDBSoftwareUpdateItems.vinNo,
            fileVersion = roomDBSoftwareUpdateItems.fileVersion,
            fileName = roomDBSoftwareUpdateItems.fileName,
            scooterVariant = roomDBSoftwareUpdateItems.scooterVariant,
            userID = roomDBSoftwareUpdateItems.userID,
            currentTime = roomDBSoftwareUpdateItems.currentTime,
            currentDate = roomDBSoftwareUpdateItems.currentDate
        )
    }


}
