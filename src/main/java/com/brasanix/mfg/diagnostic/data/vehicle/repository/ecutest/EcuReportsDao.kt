/*
 * Room DAO that reads, inserts and deletes ECU test report rows, selecting them by test name.
 */
package com.brasanix.mfg.diagnostic.data.vehicle.repository.ecutest

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface EcuReportsDao {

    @Query("SELECT * FROM ecu_test_report WHERE testName = :testName")
    fun getEcuTestReports(testName: String): List<EcuTestReport>

    /**
     * A row whose id already exists overwrites the stored one; an id of 0 counts as unset, so Room
     * gives it a fresh generated key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addEcuTestReport(ecuTestReport: EcuTestReport)

    /**
     * Removes every row of this test name.
     */
    @Query("DELETE FROM ecu_test_report WHERE testName = :testName")
    fun deleteSignalDetails(testName: String);
}
