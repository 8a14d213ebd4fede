/*
 * Request for a named file in a target directory, with adbVersion defaulting to "1.1.2" when not
 * given.
 */
package com.brasanix.mfg.diagnostic.domain.update.model

import java.io.File

data class AdbKeyRequestData(override val adbVersion: String = "1.1.2",
                             override val fileName: String,
                             override val targetDirectory: File) : IAdbKeyRequestData
