/*
 * Assembles a report payload from a stored user id, a VIN and the ECU test reports selected by one
 * String parameter, which also becomes the payload's timestamp. The three lookups run concurrently
 * in one coroutineScope, and each result is checked for Either.Error before the success values are
 * combined.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.sendreport.models.DataWithTimeStamp
import com.brasanix.mfg.diagnostic.domain.sendreport.models.GenericReportDataModel
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.IEcuReportsDbRepository
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISharedPrefRepository
import com.brasanix.mfg.grpc.domain.IGrpcSharedPrefRepository
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class CreateEcuReportDataUseCase(
    private val sharedPrefRepository: ISharedPrefRepository,
    private val grpcSharedPrefRepository: IGrpcSharedPrefRepository,
    private val ecuReportsDbRepository: IEcuReportsDbRepository
) : UseCase<String, GenericReportDataModel<DataWithTimeStamp>>() {
    // Fetches user id, VIN and ECU reports in parallel; the first error found is returned.
    override suspend fun run(
        params: String
    ): Either<IFailure, GenericReportDataModel<DataWithTimeStamp>> =
        coroutineScope {
            // Each async starts at once, so the three repository calls overlap; an exception
            // thrown in any of them cancels the others and the scope.
            val userId: Deferred<Either<IFailure, String>> = async{sharedPrefRepository.getUserId() }
            val vinNoRes: Deferred<Either<IFailure, String>> = async{grpcSharedPrefRepository.getVinNo()}
            val ecuReportList: Deferred<Either<IFailure, Models.EcuTestReportList>> = async{ecuReportsDbRepository.getEcuTestReportList(params)}

            // Results are checked in a fixed order: report list, then VIN, then user id. When
            // several fail, the report list error is returned no matter which call finished first.
            val ecuReport = ecuReportList.await()
            if (ecuReport is Either.Error) {
                // Returning early still makes coroutineScope wait for the other async lookups to
                // finish before the error reaches the caller.
                return@coroutineScope ecuReport
            }
            val vinNoResponse = vinNoRes.await()
            if (vinNoResponse is Either.Error) {
                return@coroutineScope vinNoResponse
            }
            val userIdResponse = userId.await()
            if (userIdResponse is Either.Error) {
                return@coroutineScope userIdResponse
            }

            // The casts hold because every Error case has already returned above.
            Either.Success(
                GenericReportDataModel(
                    vinNo = (vinNoResponse as Either.Success).successVal,
                    userId = (userIdResponse as Either.Success).successVal,
                    reportData = DataWithTimeStamp(
                        report = (ecuReport as Either.Success).successVal,
                        timeStamp = params
                    )
                )
            )
        }

}
