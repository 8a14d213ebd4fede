package com.brasanix.mfg.diagnostic.data.vehicle.repository.reports

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With autoGenerate, id 0 counts as unset, so every insert creates a new row rather than replacing
 * one.
 */
@Entity(tableName = AllReportsDbHelper.TABLE_NAME_SOFTWARE_UPDATE)
data class SoftwareUpdateReport(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo(name = "dateTime") var dateTime: String,
    @ColumnInfo(name = "vinNo") var vinNo: String,
    @ColumnInfo(name = "userName") var userName: String,
    @ColumnInfo(name = "userId") var userId: String,
    @ColumnInfo(name = "ecuFlashed") var ecuFlashed: String,
    @ColumnInfo(name = "vehicleVariant") var vehicleVariant: String
)
