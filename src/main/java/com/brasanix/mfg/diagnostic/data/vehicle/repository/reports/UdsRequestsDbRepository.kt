/*
 * Converts between the domain Models.UdsRequestData and the Room UdsRequestReport entity, and
 * passes each operation to the shared AllReportsDao. Each method makes its DAO call and then
 * returns a success; nothing catches exceptions, so a DAO exception reaches the caller instead of
 * becoming an IFailure.
 */
package com.brasanix.mfg.diagnostic.data.vehicle.repository.reports

import com.evvevel.domain.common.Either
import com.evvevel.domain.common.getUnitSuccess
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.IUdsRequestsDbRepository
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

/*
*
* UdsRequestsDbRepository class implements IUdsRequestsDbRepository interface to get or set data in database for uds requests
*
* */
class UdsRequestsDbRepository(
    private val allReportsDao: AllReportsDao
) : IUdsRequestsDbRepository {
    override suspend fun addUdsRequestDetails(udsRequestData: Models.UdsRequestData): Either<IFailure, Unit> {
        allReportsDao.addUdsRequestReport(covertToUdsRequestReport(udsRequestData))
        return getUnitSuccess()
    }

    /**
     * Rows arrive newest first and keep that order through the mapping; an empty table gives a
     * success holding an empty list.
     */
    override suspend fun getAllUdsRequestDetails(): Either<IFailure, Models.UdsRequestDataList> {
        val rawUdsDataList = allReportsDao.getUdsRequestList()
        val list: MutableList<Models.UdsRequestData> = rawUdsDataList.map { covertToUdsRequestData(it) }.toMutableList()
        val udsDataList = Models.UdsRequestDataList(list)
        return Either.Success(udsDataList)
    }

    override suspend fun clearUdsRequestData(): Either<IFailure, Unit> {
        allReportsDao.deleteUdsRequestData()
        return Either.Success(Unit)
    }

    /**
     * Arguments are positional, so they must follow the constructor order of
     * Models.UdsRequestData: userName, userId, vinNo, udsAction, udsCommand, dateTime; the row id
     * is dropped.
     */
    private fun covertToUdsRequestData(report: UdsRequestReport) = Models.UdsRequestData(
        report.userName,
        report.userId,
        report.vinNo,
        report.udsAction,
        report.udsCommand,
        report.dateTime
    )

    private fun covertToUdsRequestReport(udsRequestData: Models.UdsRequestData) =
        UdsRequestReport(
            userName = udsRequestData.userName,
            userId = udsRequestData.userId,
            vinNo = udsRequestData.vinNo,
            udsAction = udsRequestData.udsAction,
            udsCommand = udsRequestData.udsCommand,
            dateTime = udsRequestData.dateTime
        )
}
