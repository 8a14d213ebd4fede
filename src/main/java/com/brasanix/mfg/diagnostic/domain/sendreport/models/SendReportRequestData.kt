/*
 * Implements ISendReportRequestData by holding a version, timestamped data and a session id.
 */
package com.brasanix.mfg.diagnostic.domain.sendreport.models

data class SendReportRequestData(override val version:String, override val data:IDataWithTimeStamp, override val sessionId:String):ISendReportRequestData
