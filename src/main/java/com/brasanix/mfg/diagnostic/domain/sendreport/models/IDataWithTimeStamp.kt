/*
 * Contract for a report payload that carries a timestamp and an optional test name.
 */
package com.brasanix.mfg.diagnostic.domain.sendreport.models

interface IDataWithTimeStamp {
    val ecuTestName: String?
    val timeStamp: String
    val report: Any
}
