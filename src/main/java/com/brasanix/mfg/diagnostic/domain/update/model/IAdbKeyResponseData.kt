/*
 * Exposes the URL string from which a key can be fetched.
 */
package com.brasanix.mfg.diagnostic.domain.update.model

interface IAdbKeyResponseData {
    val adbKeyUrl: String
}
