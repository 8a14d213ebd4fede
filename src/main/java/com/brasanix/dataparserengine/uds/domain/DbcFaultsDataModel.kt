/*
 * Groups a dlc, an integer id, a name and a Signal list.
 */
package com.brasanix.dataparserengine.uds.domain

data class DbcFaultsDataModel(
    val dlc: Int,
    val id: Int,
    val name: String,
    val signals: List<Signal>
)
