package com.brasanix.mfg.diagnostic.data.livesignals

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LiveSignalsDao {

    /**
     * Values are text, so they are cast to REAL to compare numerically; one row per signal name,
     * at most 200.
     */
    @Query("select signalName,  MIN( CAST(value AS REAL)) AS minValue ,MAX( CAST(value AS REAL)) AS maxValue from signals_time_list group by  signalName limit 200")
    fun getMinMaxValueFromTimeValueList(): List<SignalWiseMinMaxValue>

    @Query("select * from signals_Time_list where vin = :vin and time =0 order by vin limit 200")
    fun getTimeAndValueList(vin: String):List<SignalTimeValue>

    // Two tick timers of the live screen (resume and connection state) can give a signal the same second twice.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addTimeValueList(timeValueList: List<SignalTimeValue>)

    @Query("DELETE FROM live_signals")
    fun deleteSignalDetails()

    @Query("DELETE FROM signals_Time_list")
    fun deleteTimeAndValueList()
}
