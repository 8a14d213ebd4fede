/*
 * Room database over the UDS request and software update tables, built lazily once per process and
 * handed out through the companion accessor together with its single DAO.
 */
package com.brasanix.mfg.diagnostic.data.vehicle.repository.reports

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/*
* This database class used for storing all reports of diagnostic which hold sw update details and uds requests
* */
@Database(
    entities = [UdsRequestReport::class, SoftwareUpdateReport::class],
    version = 1,
    exportSchema = false
)
abstract class AllReportsDatabase : RoomDatabase() {
    companion object {
        @Volatile
        private var INSTANCE: AllReportsDatabase? = null

        fun getUdsRequestsDatabase(context: Context): AllReportsDatabase {

            // The volatile read skips the lock once the database is built, and the repeat check
            // inside the lock stops two racing threads from both building one.
            return INSTANCE ?: synchronized(this) {
                INSTANCE
                    ?: Room.databaseBuilder(
                        context.applicationContext,
                        AllReportsDatabase::class.java,
                        AllReportsDbHelper.DB_NAME
                    ).allowMainThreadQueries().build().also { INSTANCE = it }
            }

        }
    }

    abstract fun udsRequestsDao(): AllReportsDao

}
