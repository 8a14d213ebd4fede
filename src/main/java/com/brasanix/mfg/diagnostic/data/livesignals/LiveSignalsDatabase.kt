package com.brasanix.mfg.diagnostic.data.livesignals

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [SignalDetails::class, SignalTimeValue::class],
    version = 4,
    exportSchema = true
)
abstract class LiveSignalsDatabase : RoomDatabase() {
    //Define abstract function here for each DAO class
    abstract fun signalDetailsDao(): LiveSignalsDao

    companion object {
        @Volatile//Writes to this field are immediately visible to all other threads
        private var INSTANCE: LiveSignalsDatabase? = null

        //Multiple threads can ask for DB at the same time
        fun getSignalDetailsList(context: Context): LiveSignalsDatabase {
            // Reads the volatile field once so the null check and the return see the same
            // instance.
            val tempInstance = INSTANCE
            if (tempInstance != null) return tempInstance //If already created then return the same instance.

            synchronized(this) {//other functions may wait for this to execute
                INSTANCE?.let { return it }
                // Built from the application context so the singleton holds no Activity.
                val instance = Room.databaseBuilder(//If not created ,then build the DB
                    context.applicationContext,
                    LiveSignalsDatabase::class.java,
                    LiveSignalsDbHelper.DB_NAME
                )
                    .allowMainThreadQueries()
                    .build()
                INSTANCE = instance
                return instance
            }
        }
    }
}
