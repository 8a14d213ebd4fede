/*
 * Wraps a list of DbcFaultsDataModel entries under the property message.
 */
package com.brasanix.dataparserengine.uds.domain

data class BmsFaultsData(
    val message: List<DbcFaultsDataModel>
)
