package com.brasanix.mfg.diagnostic.data.livesignals.repository

import com.brasanix.mfg.diagnostic.data.livesignals.LiveSignalsDao
import com.brasanix.mfg.diagnostic.data.livesignals.SignalTimeValue
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ILiveSignalsDbRepository
import com.brasanix.mfg.retrofit.network.networkerror.IFailure
import com.evvevel.domain.common.Either
import com.evvevel.domain.common.unitSuccess

/**
 * Stores live signal samples in signals_time_list and reads back each signal's minimum and maximum.
 */
class LiveSignalsDbRepository(private val liveSignalsDao: LiveSignalsDao) : ILiveSignalsDbRepository {

    override suspend fun addSignalDetails(signalLiveSignalTimeValueData: Models.LiveSignalTimeValueData): Either<IFailure, Unit> {
        liveSignalsDao.addTimeValueList(signalLiveSignalTimeValueData.timeValueList.map {
            SignalTimeValue(time = it.time, vin = it.vin, value = it.value, signalName = it.signalName)
        })
        return unitSuccess
    }

    override suspend fun collectAllSignalDetails(): Either<IFailure, Models.ISignalWiseMinMaxValueList> =
        Either.Success(Models.SignalWiseMinMaxValueList(liveSignalsDao.getMinMaxValueFromTimeValueList().map {
            Models.SignalWiseMinMaxValue(signalName = it.signalName, maxValue = it.maxValue, minValue = it.minValue)
        }))
}
