/*
 * Holds three string identifiers: vin, som_id and report_uuid.
 */
package com.brasanix.mfg.diagnostic.domain.sendreport.models

data class SendVcuReportResponseScooterDetails(val vin: String, val som_id: String, val report_uuid:String)
