/*
 * Mirrors one page of center search results: predictions plus paging Meta, status and messages.
 */
package com.brasanix.mfg.diagnostic.domain.findmyscooter.model

data class FindMyScooterServiceCenterSdcListResponse(
    val error_message: String,
    val info_messages: List<String>,
    val meta: Meta,
    val predictions: List<Prediction>,
    val status: String
)
