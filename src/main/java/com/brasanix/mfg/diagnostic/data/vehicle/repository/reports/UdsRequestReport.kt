package com.brasanix.mfg.diagnostic.data.vehicle.repository.reports

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With autoGenerate, id 0 counts as unset, so every insert creates a new row rather than replacing
 * one.
 */
@Entity(tableName = AllReportsDbHelper.TABLE_NAME_UDS_REQUESTS)
data class UdsRequestReport(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo(name = "dateTime") var dateTime: String,
    @ColumnInfo(name = "vinNo") var vinNo: String,
    @ColumnInfo(name = "userName") var userName: String,
    @ColumnInfo(name = "userId") var userId: String,
    @ColumnInfo(name = "udsAction") var udsAction: String,
    @ColumnInfo(name = "udsCommand") var udsCommand: String
)
