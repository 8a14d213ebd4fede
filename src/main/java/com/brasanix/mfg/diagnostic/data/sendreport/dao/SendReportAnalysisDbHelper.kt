/*
 * Holds the database name, which is the same string the entity uses as its table name.
 */
package com.brasanix.mfg.diagnostic.data.sendreport.dao

object SendReportAnalysisDbHelper {
    const val DB_NAME = "db_send_software_update"
}
