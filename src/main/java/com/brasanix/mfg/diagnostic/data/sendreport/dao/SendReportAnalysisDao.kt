/*
 * Declares the Room queries on the db_send_software_update table: insert or replace one report
 * row, read one back, and delete every row.
 */
package com.brasanix.mfg.diagnostic.data.sendreport.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brasanix.mfg.diagnostic.data.sendreport.models.RoomDBSoftwareUpdateItems

@Dao
interface SendReportAnalysisDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addAnalysisReport(analysisReportItems: RoomDBSoftwareUpdateItems)

    /**
     * The query has no filter, so if the table holds several rows Room maps only the first one
     * into the returned entity.
     */
    @Query("SELECT * FROM db_send_software_update")
    fun getSoftwareUpdateDataFromRoomDB(): RoomDBSoftwareUpdateItems

    @Query("DELETE FROM db_send_software_update")
    fun deleteAnalysisReport()

}
