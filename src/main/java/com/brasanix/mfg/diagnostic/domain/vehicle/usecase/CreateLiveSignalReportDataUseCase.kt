/*
 * Builds a live-signal report for the current vehicle from the user id, the VIN, per-signal
 * min/max values and recorded time/value samples. run starts three repository reads concurrently,
 * then loads the samples for the VIN and groups them by signal name. It joins that map onto the
 * min/max list, so each report entry carries its range and its samples. A failed VIN, sample or
 * min/max lookup ends run with that error, while a missing user id is tolerated.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.sendreport.models.DataWithTimeStamp
import com.brasanix.mfg.diagnostic.domain.sendreport.models.GenericReportDataModel
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.IGetTimeAndValueListRepository
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISharedPrefRepository
import com.brasanix.mfg.grpc.domain.IGrpcSharedPrefRepository
import com.brasanix.mfg.logging.AppLogger
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class CreateLiveSignalReportDataUseCase(
    private val timeAndValueListRepository: IGetTimeAndValueListRepository,
    private val sharedPrefRepository: ISharedPrefRepository,
    private val grpcSharedPrefRepository: IGrpcSharedPrefRepository
) : UseCase<Unit, GenericReportDataModel<DataWithTimeStamp>>() {
    override suspend fun run(params: Unit): Either<IFailure, GenericReportDataModel<DataWithTimeStamp>> = coroutineScope {
        val getUserIdTask = async {
            sharedPrefRepository.getUserId()
        }

        val getVinNoTask = async {
            grpcSharedPrefRepository.getVinNo()
        }

        val getMinMaxValueOrderedBySignalNameTask = async {
            timeAndValueListRepository.getMinMaxValueOrderedBySignalName()
        }

        // The min/max result is awaited here but its error is only checked after the samples are
        // loaded, so a VIN failure or a sample failure is returned in preference to a min/max
        // failure.
        val minMaxList = getMinMaxValueOrderedBySignalNameTask.await()
        AppLogger.d("CreateLiveSignalReportDataUseCase", "MinMaxList is $minMaxList")
        val vinNo = getVinNoTask.await()
        val vin = when (vinNo) {
            is Either.Error -> return@coroutineScope vinNo
            is Either.Success -> vinNo.successVal
        }
        // This read needs the VIN, so it runs only after the VIN task has succeeded and never
        // alongside the three concurrent tasks.
        val timeAndValueSignalList = when (val timeAndValueResult = timeAndValueListRepository.getTimeAndValueListRepository(vin)) {
            is Either.Error -> return@coroutineScope timeAndValueResult
            is Either.Success -> timeAndValueResult.successVal
        }
        val map = convertSignalNameTimeValueListToHashMap(timeAndValueSignalList)
        val listOfLiveSignalData = when (minMaxList) {
            is Either.Error -> return@coroutineScope minMaxList
            is Either.Success -> convertSignalMapToLiveSignalReportData(map, minMaxList.successVal)
        }
        // If the user-id lookup gives no success value, the report still goes out with an empty
        // userId instead of failing.
        val userId = getUserIdTask.await().successValue() ?: ""
        Either.Success(
            GenericReportDataModel(
                vinNo = vin,
                userId = userId,
                reportData = DataWithTimeStamp(listOfLiveSignalData)
            )
        )

    }
    /**
     * Holds a mutable list that the grouping step appends samples into, one instance per signal
     * name.
     */
    data class TimeValueList(val timeValueList : ArrayList<Models.TimeValue>)

    /**
     * Groups samples by signalName and keeps input order within each group, e.g. A@1, B@2, A@3
     * gives A:[1,3] and B:[2]; the map's key order does not matter because the output follows the
     * min/max list.
     */
    private fun convertSignalNameTimeValueListToHashMap(timeValueSignalList: Models.LiveSignalTimeValueData) : HashMap<String, TimeValueList>{
        val mapOfSignalAndTimeValueList = HashMap<String, TimeValueList>()
        for(liveSignalTimeValue in timeValueSignalList.timeValueList){
            // pushing the value of all signalValue to map with key of signalName
            if(mapOfSignalAndTimeValueList.containsKey(liveSignalTimeValue.signalName)){
                mapOfSignalAndTimeValueList[liveSignalTimeValue.signalName]?.timeValueList?.add(liveSignalTimeValue.toTimeValue())

            }else{
                mapOfSignalAndTimeValueList[liveSignalTimeValue.signalName] = TimeValueList(arrayListOf())
                mapOfSignalAndTimeValueList[liveSignalTimeValue.signalName]?.timeValueList?.add(liveSignalTimeValue.toTimeValue())

            }
        }

        return mapOfSignalAndTimeValueList
    }

    /**
     * Emits one entry per min/max item in that list's order; a signal without samples gets a null
     * timeValueList, and a sampled signal missing from the min/max list is left out.
     */
    private fun convertSignalMapToLiveSignalReportData(signalMap: HashMap<String, TimeValueList>, minMaxList: Models.ISignalWiseMinMaxValueList) : List<Models.LiveSignalData> {
        val liveSignalReportList = ArrayList<Models.LiveSignalData>()
        for(signalWiseMinMaxValue in minMaxList.signalWiseMinMaxValueList){
            val liveSignal = signalMap[signalWiseMinMaxValue.signalName]
            liveSignalReportList.add(Models.LiveSignalData(signalName = signalWiseMinMaxValue.signalName , min = signalWiseMinMaxValue.minValue,max = signalWiseMinMaxValue.maxValue,timeValueList = liveSignal?.timeValueList) )
        }
        return liveSignalReportList
    }
    /**
     * Keeps only time and value, since the map key already holds the signal name.
     */
    private fun Models.LiveSignalTimeValue.toTimeValue() : Models.TimeValue{
        return Models.TimeValue(
            time,value
        )
    }

}
