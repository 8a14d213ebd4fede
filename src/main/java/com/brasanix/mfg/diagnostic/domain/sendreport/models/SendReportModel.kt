/*
 * Generic envelope that pairs a version and vehicle number with a payload of any type.
 */
package com.brasanix.mfg.diagnostic.domain.sendreport.models

data class SendReportModel<T>(val version: String, val vinNo: String, val data: T)
