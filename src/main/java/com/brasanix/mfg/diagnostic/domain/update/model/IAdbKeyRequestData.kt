/*
 * Inputs for a key request: version string, file name and destination directory.
 */
package com.brasanix.mfg.diagnostic.domain.update.model

import java.io.File

interface IAdbKeyRequestData {
    val adbVersion: String
    val fileName: String
    val targetDirectory: File
}
