/*
 * Shared database file and table names used by the entities and the DAO query strings.
 */
package com.brasanix.mfg.diagnostic.data.vehicle.repository.reports

object AllReportsDbHelper {
    const val DB_NAME = "all_reports.db"
    const val TABLE_NAME_UDS_REQUESTS = "uds_requests_reports"
    const val TABLE_NAME_SOFTWARE_UPDATE = "software_update_reports"

}
