/*
 * Row in live_signals storing one signal's min and max as text for a VIN; an id of 0 lets Room
 * assign one.
 */
package com.brasanix.mfg.diagnostic.data.livesignals

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = LiveSignalsDbHelper.TABLE_LIVE_SIGNALS)
data class SignalDetails(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val vin: String,
    val signalName: String,
    var min: String,
    var max: String
)
