/*
 * Pairs a type string with an integer value; both fields are mutable vars.
 */
package com.brasanix.mfg.grpc.domain.download.models

data class SoftwareUpdateItem(
    var type: String,
    var value: Int
)
