/*
 * Extracts the regular-file entries of a tar archive into a target directory for one firmware
 * component. decompress walks the entries in order and asks createNewFile for each entry's
 * destination. createNewFile calls getExistingFileName, which deletes a file already in the
 * directory whose name holds the component tag and whose .sig suffix matches the entry's, then
 * hands back that name for reuse. A destination must resolve inside the target directory before
 * any bytes are written.
 */
package com.brasanix.mfg.grpc.utils;

import com.brasanix.mfg.logging.AppLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.utils.IOUtils;

/**
 * Unpacks tar firmware archives; an existing file for the same component type and kind (.sig or
 * not) is deleted and its name reused instead of the entry's name.
 */
public class UntarUtil {
    private static final String TAG = "UntarUtil";
    /**
     * Tags looked for inside existing file names; getExistingFileName picks one from fileType,
     * e.g. "mcu-80-p" gives "MCU_80".
     */
    private static final String BCM = "BCM";
    private static final String BLE = "BLE";
    private static final String BMS = "BMS";
    private static final String SOM = "SOM";
    private static final String MCU80 = "MCU_80";
    private static final String MCU100 = "MCU_100";

    public static void decompress(String filePathWithFileName, File out, String fileType) throws IOException {
        AppLogger.INSTANCE.d(TAG, "Untaring file " + filePathWithFileName);

        try (TarArchiveInputStream fin = new TarArchiveInputStream(new FileInputStream(filePathWithFileName))) {
            TarArchiveEntry entry;
            while ((entry = fin.getNextTarEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }

                File curfile = createNewFile(entry, out, fileType);
                // Canonical paths resolve ".." and symbolic links, so an entry named "../x" fails
                // here, and the IOException ends the whole extraction.
                if (!isInsideDirectory(out, curfile)) {
                    throw new IOException("Tar entry is outside the target directory: " + entry.getName());
                }
                File parent = curfile.getParentFile();
                if (!parent.exists()) {
                    // Entry names can hold subdirectories such as "fw/a.bin", and that parent must
                    // exist before FileOutputStream can open the file.
                    parent.mkdirs();
                }

                try (FileOutputStream os = new FileOutputStream(curfile)) {
                    // The tar stream yields only the current entry's bytes, so copy stops at the
                    // entry's end and the next getNextTarEntry carries on from there.
                    IOUtils.copy(fin, os);
                }
            }
        }
    }

    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        // The trailing separator keeps "/x/fw2/a" from passing as inside "/x/fw"; a path equal to
        // the directory itself fails as well.
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    private static File createNewFile(TarArchiveEntry entry, File out, String fileType) {
        // null means the directory could not be listed or an exception occurred, "" means nothing
        // matched, and anything else is the deleted file's name; null and "" both fall back to the
        // entry's own name.
        String extractedFileName = getExistingFileName(out, fileType, entry.getName().endsWith(".sig"));
        if (extractedFileName == null || extractedFileName.isEmpty()) {
            AppLogger.INSTANCE.d(TAG, extractedFileName + " file does not already exists");
            return new File(out, entry.getName());
        }
        AppLogger.INSTANCE.d(TAG, extractedFileName + " file already exists");
        return new File(out, extractedFileName);
    }

    // Deletes the first file in dir whose name matches the component type and kind and returns its name for reuse
    private static String getExistingFileName(File dir, String fileType, boolean sig) {
        File[] fileList = dir.listFiles();
        if (fileList == null)
            return null;
        String compareWith = "";
        switch (fileType) {
            case "bcm-p":
                compareWith = BCM;
                break;
            case "ble-p":
                compareWith = BLE;
                break;
            case "bms-p":
                compareWith = BMS;
                break;
            case "som-p":
                compareWith = SOM;
                break;
            case "mcu-80-p":
                compareWith = MCU80;
                break;
            case "mcu-100-p":
                compareWith = MCU100;
                break;
        }
        try {
            for (File file : fileList) {
                try {
                    String fileName = file.getName();
                    // Example: fileType "bms-p", entry "BMS_v2.bin" (sig false), and a directory
                    // holding "BMS_v1.bin" and "BMS_v1.bin.sig". Only "BMS_v1.bin" matches, so it
                    // is deleted and the new content is written as "BMS_v1.bin". The first match
                    // in listFiles order wins.
                    if (fileName.contains(compareWith) && fileName.endsWith(".sig") == sig) {
                        boolean delSuccess = file.delete();
                        AppLogger.INSTANCE.d(TAG, "Deleted file " + file.getName() + " is success = " + delSuccess
                                + " ; Will create new one with same name");
                        return fileName;
                    }
                } catch (Exception e) {
                    AppLogger.INSTANCE.d(TAG, "Exception while deleting" + file.toString());
                    return null;
                }
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.d(TAG, "Exception while getting the files");
            return null;
        }
        return "";
    }

}
