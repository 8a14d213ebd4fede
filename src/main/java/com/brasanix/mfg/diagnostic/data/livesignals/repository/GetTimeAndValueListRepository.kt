/*
 * Reads live signal samples and per-signal minimum and maximum values from the live signals DAO,
 * maps the Room rows to domain models, and clears both live signal tables. The DAO calls block and
 * run on whichever thread calls these suspend functions; every method wraps its result in a
 * success and lets exceptions propagate.
 */
package com.brasanix.mfg.diagnostic.data.livesignals.repository

import com.evvevel.domain.common.Either
import com.evvevel.domain.common.unitSuccess
import com.brasanix.mfg.diagnostic.data.livesignals.LiveSignalsDao
import com.brasanix.mfg.diagnostic.data.livesignals.SignalTimeValue
import com.brasanix.mfg.diagnostic.data.livesignals.SignalWiseMinMaxValue
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.IGetTimeAndValueListRepository
import com.brasanix.mfg.retrofit.network.networkerror.IFailure
import javax.inject.Inject

class GetTimeAndValueListRepository @Inject constructor(
    private val liveSignalsDao: LiveSignalsDao
) : IGetTimeAndValueListRepository {

    /**
     * The DAO returns at most 200 rows for this VIN whose time column equals 0.
     */
    override suspend fun getTimeAndValueListRepository(vin: String): Either<IFailure, Models.LiveSignalTimeValueData> {
        val output = liveSignalsDao.getTimeAndValueList(vin)
        return Either.Success(
            Models.LiveSignalTimeValueData(
                convertTimeValueList(
                    output
                )
            )
        )
    }

    /**
     * Values are cast to REAL before MIN and MAX, so a signal with samples "9" and "10" gets min 9
     * and max 10 rather than the text ordering; results are grouped per signal name and capped at
     * 200.
     */
    override suspend fun getMinMaxValueOrderedBySignalName(): Either<IFailure, Models.ISignalWiseMinMaxValueList> {
        return Either.Success(toISignalWiseMinMaxValueList(liveSignalsDao.getMinMaxValueFromTimeValueList()))
    }

    /**
     * The two deletes run as separate statements, so an exception in the second leaves
     * live_signals already emptied.
     */
    override suspend fun clearAll(): Either<IFailure, Unit> {
        liveSignalsDao.deleteSignalDetails()
        liveSignalsDao.deleteTimeAndValueList()
        return unitSuccess
    }

    private fun toISignalWiseMinMaxValueList(signalWiseMinMaxValues: List<SignalWiseMinMaxValue>): Models.ISignalWiseMinMaxValueList {
        return Models.SignalWiseMinMaxValueList(signalWiseMinMaxValues.map { toSignalWiseMinMaxValueDomain(it) })
    }

    private fun toSignalWiseMinMaxValueDomain(signalWiseMinMaxValue: SignalWiseMinMaxValue): Models.ISignalWiseMinMaxValue {
        return Models.SignalWiseMinMaxValue(
            signalName = signalWiseMinMaxValue.signalName,
            maxValue = signalWiseMinMaxValue.maxValue,
            minValue = signalWiseMinMaxValue.minValue
        )
    }

    /**
     * Copies each row field by field; an empty query result gives an empty mutable list.
     */
    private fun convertTimeValueList(convertedTimeValueList: List<SignalTimeValue>): MutableList<Models.LiveSignalTimeValue> =
        convertedTimeValueList.map { convertTimeValueListModel(it) }.toMutableList()

    private fun convertTimeValueListModel(convertedTimeValueListModel: SignalTimeValue): Models.LiveSignalTimeValue =
        Models.LiveSignalTimeValue(
            vin = convertedTimeValueListModel.vin,
            time = convertedTimeValueListModel.time,
            value = convertedTimeValueListModel.value,
            signalName = convertedTimeValueListModel.signalName
        )
}
