package com.brasanix.mfg.diagnostic.data.vehicle.repository.ecutest

/**
 * Holds the database file name and the table name that the Room classes share.
 */
object EcuReportsDbHelper {

    const val DB_NAME = "db_ecu"
    const val TABLE_ECU_TEST_REPORT = "ecu_test_report"
}
