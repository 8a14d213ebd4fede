/*
 * Wraps any report payload with a timestamp.
 */
package com.brasanix.mfg.diagnostic.domain.sendreport.models

data class DataWithTimeStamp(
    override val report: Any,
    override val ecuTestName: String? = null,
    override val timeStamp: String = System.currentTimeMillis().toString(),
) : IDataWithTimeStamp
