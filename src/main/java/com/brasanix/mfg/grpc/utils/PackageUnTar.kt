package com.brasanix.mfg.grpc.utils

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import org.apache.commons.compress.archivers.tar.TarArchiveEntry
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream
import org.apache.commons.compress.utils.IOUtils

object PackageUnTar {
    /**
     * Returns true on success; any read or write failure is thrown as IOException instead.
     */
    @Throws(IOException::class)
    fun unTarBundle(srcPath: String, destPath: String): Boolean {
        val tarFile = File(srcPath)
        val destFile = File(destPath)
        // mkdir makes only the last level, so the parent of destPath must already exist.
        if (!destFile.exists()) {
            destFile.mkdir()
        }
        val fis = FileInputStream(tarFile)
        val tis = TarArchiveInputStream(
            fis
        )
        var tarEntry: TarArchiveEntry? = null

        // Extract all files
        while (tis.nextTarEntry.also { tarEntry = it } != null) {
            // Appending the separator to the canonical root rejects siblings that share its
            // prefix, e.g. "mcu_files2", and the root itself.
            val outputFile =
                File(destFile.toString() + File.separator + tarEntry!!.name)
            // Skip entries that would be written outside the destination directory
            if (!outputFile.canonicalPath.startsWith(destFile.canonicalPath + File.separator)) {
                continue
            }
            if (tarEntry!!.isDirectory) {
                // The current record is a directory
                if (!outputFile.exists()) {
                    // Create a directory
                    outputFile.mkdirs()
                }
            } else {
                // Create a file for the current record and write the file content
                outputFile.parentFile.mkdirs()
                val fos = FileOutputStream(outputFile)
                // The tar stream reports end of data at the entry boundary, so only this entry's
                // bytes are copied.
                IOUtils.copy(tis, fos)
                fos.close()
            }
        }

        tis.close()
        return true
    }
}
