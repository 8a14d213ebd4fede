/*
 * Converts between the domain Models.SoftwareUpdateData and the Room SoftwareUpdateReport entity,
 * and passes each operation to the shared AllReportsDao. Each method makes its DAO call and then
 * returns a success; nothing catches exceptions, so a DAO exception reaches the caller instead of
 * becoming an IFailure.
 */
package com.brasanix.mfg.diagnostic.data.vehicle.repository.reports

import com.evvevel.domain.common.Either
import com.evvevel.domain.common.getUnitSuccess
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISoftwareUpdateDbRepository
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

/*
* SoftwareUpdateDbRepository class implements ISoftwareUpdateDbRepository interface to get or set data in database for software update details
* */
class SoftwareUpdateDbRepository (
    private val allReportsDao: AllReportsDao
) : ISoftwareUpdateDbRepository {
    override suspend fun addSoftwareUpdateDetails(softwareUpdateData: Models.SoftwareUpdateData): Either<IFailure, Unit> {
        allReportsDao.addSoftwareUpdateReport(covertToSoftwareUpdateReport(softwareUpdateData))
        return getUnitSuccess()
    }

    /**
     * Reads rows newest first, maps each one to the domain type in that same order, and wraps the
     * result; a table with no rows gives a success holding an empty list.
     */
    override suspend fun getAllSoftwareUpdateDetails(): Either<IFailure, Models.SoftwareUpdateDataList> {
        val rawDataList = allReportsDao.getSoftwareUpdateReportList()
        val list: MutableList<Models.SoftwareUpdateData> = rawDataList.map { covertToSoftwareUpdateData(it) }.toMutableList()
        val dataList = Models.SoftwareUpdateDataList(list)
        return Either.Success(dataList)
    }

    override suspend fun clearSoftwareUpdateData(): Either<IFailure, Unit> {
        allReportsDao.deleteSoftwareUpdateData()
        return Either.Success(Unit)
    }

    /**
     * Arguments are positional, so they must follow the constructor order of
     * Models.SoftwareUpdateData: userName, userId, vinNo, ecuFlashed, vehicleVariant, dateTime;
     * the row id is dropped.
     */
    private fun covertToSoftwareUpdateData(report: SoftwareUpdateReport) = Models.SoftwareUpdateData(
        report.userName,
        report.userId,
        report.vinNo,
        report.ecuFlashed,
        report.vehicleVariant,
        report.dateTime
    )

    private fun covertToSoftwareUpdateReport(softwareUpdateData: Models.SoftwareUpdateData) =
        SoftwareUpdateReport(
            userName = softwareUpdateData.userName,
            userId = softwareUpdateData.userId,
            vinNo = softwareUpdateData.vinNo,
            ecuFlashed = softwareUpdateData.ecuFlashed,
            vehicleVariant = softwareUpdateData.vehicleVariant,
            dateTime = softwareUpdateData.dateTime
        )
}
