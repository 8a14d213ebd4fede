/*
 * Shape of a send-report request: version, session id and timestamped payload.
 */
package com.brasanix.mfg.diagnostic.domain.sendreport.models

interface ISendReportRequestData {

    val version: String
    val data: IDataWithTimeStamp
    val sessionId: String
}
