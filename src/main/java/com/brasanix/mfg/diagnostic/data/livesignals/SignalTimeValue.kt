/*
 * One signal sample per VIN and time; inserting a row with the same vin, signalName and time
 * replaces the earlier row.
 */
package com.brasanix.mfg.diagnostic.data.livesignals

import androidx.room.Entity
import androidx.room.Index

@Entity(
    tableName = LiveSignalsDbHelper.TABLE_SIGNALS_TIME_LIST,
    primaryKeys = [
        "vin",
        "signalName",
        "time"
    ],
    indices = [Index(value = ["time"])]
)
data class SignalTimeValue(
    val time: String,
    val vin: String,
    val value: String,
    val signalName: String
)
