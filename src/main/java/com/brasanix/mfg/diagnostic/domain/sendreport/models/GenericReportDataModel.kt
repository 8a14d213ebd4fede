/*
 * Pairs a vehicle number and user id with typed, timestamped report data.
 */
package com.brasanix.mfg.diagnostic.domain.sendreport.models

data class GenericReportDataModel<T : IDataWithTimeStamp>(
    val vinNo: String,
    val userId: String,
    val reportData: T
)
