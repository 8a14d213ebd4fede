/*
 * Room entity for one row of db_send_software_update, the table that SendReportAnalysisDao writes,
 * reads and clears.
 */
package com.brasanix.mfg.diagnostic.data.sendreport.models

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "db_send_software_update")
data class RoomDBSoftwareUpdateItems(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val fileName: String,
    val currentDate: String,
    val currentTime: String,
    val fileVersion: String,
    val vinNo: String,
    val scooterVariant: String,
    var userID: String
)
