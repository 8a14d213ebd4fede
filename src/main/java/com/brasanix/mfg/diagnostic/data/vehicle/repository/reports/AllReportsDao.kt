package com.brasanix.mfg.diagnostic.data.vehicle.repository.reports

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

/**
 * This Dao Class for [AllReportsDatabase]  class
 * */
@Dao
interface AllReportsDao {
    @Insert
    fun addUdsRequestReport(udsRequestReport: UdsRequestReport)

    @Insert
    fun addSoftwareUpdateReport(softwareUpdateReport: SoftwareUpdateReport)

    /**
     * Descending id puts the latest inserted report first; an empty table yields an empty list.
     */
    @Query("SELECT * FROM ${AllReportsDbHelper.TABLE_NAME_UDS_REQUESTS} ORDER BY id DESC")
    fun getUdsRequestList(): List<UdsRequestReport>

    @Query("SELECT * FROM ${AllReportsDbHelper.TABLE_NAME_SOFTWARE_UPDATE} ORDER BY id DESC")
    fun getSoftwareUpdateReportList(): List<SoftwareUpdateReport>

    @Query("DELETE FROM ${AllReportsDbHelper.TABLE_NAME_UDS_REQUESTS}")
    fun deleteUdsRequestData()

    @Query("DELETE FROM ${AllReportsDbHelper.TABLE_NAME_SOFTWARE_UPDATE}")
    fun deleteSoftwareUpdateData()
}
