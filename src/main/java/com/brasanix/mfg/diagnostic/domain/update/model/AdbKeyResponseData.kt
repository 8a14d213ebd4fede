/*
 * Holds the URL string returned for a key request.
 */
package com.brasanix.mfg.diagnostic.domain.update.model

data class AdbKeyResponseData(override val adbKeyUrl: String):IAdbKeyResponseData
