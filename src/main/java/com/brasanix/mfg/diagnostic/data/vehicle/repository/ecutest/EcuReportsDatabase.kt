/*
 * Room database holding the ECU test report table, built lazily as one process-wide instance. It
 * is tied to the application context, so it does not keep a caller's Activity alive.
 */
package com.brasanix.mfg.diagnostic.data.vehicle.repository.ecutest

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [EcuTestReport::class],
    version = 1,
    exportSchema = false
)
abstract class EcuReportsDatabase : RoomDatabase() {

    abstract fun ecuTestReport(): EcuReportsDao

    companion object {

        @Volatile
        private var instance: EcuReportsDatabase? = null

        fun getEcuReportsDataBase(context: Context): EcuReportsDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext, EcuReportsDatabase::class.java,
                    EcuReportsDbHelper.DB_NAME
                )
                    .allowMainThreadQueries()
                    .build().also {
                        instance = it
                    }

            }

    }
}
