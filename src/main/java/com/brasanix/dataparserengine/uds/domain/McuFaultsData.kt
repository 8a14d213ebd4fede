/*
 * Groups fault records into one list so they travel as one value.
 */
package com.brasanix.dataparserengine.uds.domain

data class McuFaultsData(
    val message: List<DbcFaultsDataModel>
)
