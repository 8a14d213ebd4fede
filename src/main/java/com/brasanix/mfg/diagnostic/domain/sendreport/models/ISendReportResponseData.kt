/*
 * Response fields for a sent report; all are nullable, so callers must handle absence.
 */
package com.brasanix.mfg.diagnostic.domain.sendreport.models

interface ISendReportResponseData {

    val isCompressed: Boolean?
    val url: String?
    val size: String?
    val ext: String?
    val hash: String?
    val id: String?
    val sessionId: String?
}
