/*
 * Hands out local database accessors. Each function takes the Application, opens the matching
 * database through that database class's getter and returns one DAO from it. The object keeps no
 * state, so any reuse of database instances comes from those getters.
 */
package com.brasanix.mfg.diagnostic.data.network.services

import android.app.Application

import com.brasanix.mfg.diagnostic.data.livesignals.LiveSignalsDao
import com.brasanix.mfg.diagnostic.data.livesignals.LiveSignalsDatabase
import com.brasanix.mfg.diagnostic.data.sendreport.dao.SendReportAnalysisDao
import com.brasanix.mfg.diagnostic.data.sendreport.dao.SendReportAnalysisDataBase
import com.brasanix.mfg.diagnostic.data.vehicle.repository.ecutest.EcuReportsDao
import com.brasanix.mfg.diagnostic.data.vehicle.repository.ecutest.EcuReportsDatabase
import com.brasanix.mfg.diagnostic.data.vehicle.repository.reports.AllReportsDao
import com.brasanix.mfg.diagnostic.data.vehicle.repository.reports.AllReportsDatabase

object DBServices {
    fun create(application: Application): LiveSignalsDao {
        return LiveSignalsDatabase.getSignalDetailsList(application).signalDetailsDao()
    }

    fun createForEcu(application: Application) : EcuReportsDao {
        return EcuReportsDatabase.getEcuReportsDataBase(application).ecuTestReport()
    }

    /**
     * Returns the DAO of AllReportsDatabase, reached through its UDS-requests getter.
     */
    fun createForUdsRequests(application: Application) : AllReportsDao {
        return AllReportsDatabase.getUdsRequestsDatabase(application).udsRequestsDao()
    }

    /**
     * Gives access to the stored software-update report analysis, through
     * SendReportAnalysisDataBase.
     */
    fun createForSoftwareUpdate(application: Application) : SendReportAnalysisDao {
        return SendReportAnalysisDataBase.getReportAnalysisDetails(application).sendReportAnalysisDetailsDao()
    }

}
