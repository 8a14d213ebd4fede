/*
 * Contract for a file existence check that may also return the file's content.
 */
package com.brasanix.mfg.grpc.domain.config.models

interface ICheckAndReadFileIfExistsResponse {
    val fileExists: Boolean
    val fileContent: String?
}
