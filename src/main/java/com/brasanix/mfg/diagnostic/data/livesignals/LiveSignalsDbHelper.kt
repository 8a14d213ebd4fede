/*
 * Holds the database file name and the two table names used by the entities.
 */
package com.brasanix.mfg.diagnostic.data.livesignals

object LiveSignalsDbHelper {
    const val DB_NAME = "db_live_signals";
    const val TABLE_SIGNALS_TIME_LIST = "signals_time_list"
    const val TABLE_LIVE_SIGNALS = "live_signals";
}
