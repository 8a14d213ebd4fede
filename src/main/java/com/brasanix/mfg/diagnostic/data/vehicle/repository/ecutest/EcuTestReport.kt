/*
 * Room entity for one row of a named ECU test's report; the DAO selects and deletes rows by
 * testName.
 */
package com.brasanix.mfg.diagnostic.data.vehicle.repository.ecutest

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = EcuReportsDbHelper.TABLE_ECU_TEST_REPORT)
data class EcuTestReport(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val testName: String,
    val commandDescription: String?,
    val commandSequence: Int?,
    val commandName: String,
    val templateNumber: Int,
    val udsRequestType: String?,
    val routine: String?,
    val executeStatus: String?,
    val returnControl: String?,
    val resultStatus: String?,
    val refreshStatus: String?
)
