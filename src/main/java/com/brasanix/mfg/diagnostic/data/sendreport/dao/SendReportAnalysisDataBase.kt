/*
 * Builds the one Room database that holds the report table and hands out its DAO. The companion
 * keeps a shared instance, created on first use from the application context under the name in
 * SendReportAnalysisDbHelper.
 */
package com.brasanix.mfg.diagnostic.data.sendreport.dao

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.brasanix.mfg.diagnostic.data.sendreport.models.RoomDBSoftwareUpdateItems

@Database(
    entities = [RoomDBSoftwareUpdateItems::class],
    version = 1,
    exportSchema = false
)
abstract class SendReportAnalysisDataBase : RoomDatabase() {
    abstract fun sendReportAnalysisDetailsDao(): SendReportAnalysisDao

    companion object {
        @Volatile
        private var reportAnalysisInstance: SendReportAnalysisDataBase? = null

        fun getReportAnalysisDetails(context: Context): SendReportAnalysisDataBase =
            reportAnalysisInstance ?: synchronized(this) {
                reportAnalysisInstance ?: Room.databaseBuilder(
                    context.applicationContext,
                    SendReportAnalysisDataBase::class.java,
                    SendReportAnalysisDbHelper.DB_NAME
                ).allowMainThreadQueries().build().also {
                    reportAnalysisInstance = it
                }
            }
    }

}
