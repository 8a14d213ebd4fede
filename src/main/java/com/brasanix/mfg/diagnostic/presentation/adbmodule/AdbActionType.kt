/*
 * Defines integer codes that name ADB actions, plus an IntDef annotation that lets lint flag
 * untyped integers where a code is expected.
 */
package com.brasanix.mfg.diagnostic.presentation.adbmodule

import androidx.annotation.IntDef

object AdbActionType {

    /**
     * Every constant below has a distinct value, so a code maps back to exactly one action. Most
     * are multiples of 10000, and FLASH_ID_IQ_FILE is set one above FLASH_MCU_FILE.
     */
    const val NONE = 0
    const val RAW_FILE_TRANSFER = 10000
    const val SSL_FILE_TRANSFER = 20000
    const val RAW_SIG_FILE_TRANSFER = 14000
    const val DECRYPT = 30000
    const val UPDATE = 40000
    const val FIND_SSL_FILE = 50000
    const val SOM_DETAILS = 60000
    const val TA100_DETAILS = 70000
    const val SOM_COMMAND_SSH = 80000
    const val SOM_UPDATE_ZIP = 90000
    const val FIND_MCU_100_PIN_FILE = 100000
    const val FIND_MCU_80_PIN_FILE = 110000
    const val FIND_BMS_FILE = 120000
    const val FIND_HU_FILE=130000
    const val RAW_SIG_FILE_VERIFICATION = 15000
    const val SOM_COMMAND_SSH_SIG = 160000
    const val SOM_UPDATE_ZIP_SIG = 170000
    const val SOM_COMMAND_SIG_FILE_VERIFICATION = 180000
    const val SOM_UPDATE_SIG_FILE_VERIFICATION = 190000
    const val DECRYPT_RAW_FILE = 200000
    const val DECRYPT_SOM_COMMAND_SSH = 210000
    const val DECRYPT_SOM_UPDATE_ZIP = 220000
    const val CHECK_INTERNET = 230000
    const val DELETE_MANIFEST_FILE = 240000
    const val SEND_CONFIG_FILE = 250000
    const val FIND_MANIFEST_FILE = 260000
    const val CLEAR_CCM = 270000
    const val FLASH_BCM_FILE = 280000
    const val FLASH_MCU_FILE = 290000
    const val FLASH_ID_IQ_FILE = 290001
    const val FLASH_BMS_FILE = 300000


    const val DELETE_ALL_LOGS_FILES = 310000
    const val DELETE_ALL_HF_FILES = 320000
    const val REBOOT_ADB = 330000

    @IntDef(
        NONE,
        RAW_FILE_TRANSFER,
        SSL_FILE_TRANSFER,
        RAW_SIG_FILE_TRANSFER,
        RAW_SIG_FILE_VERIFICATION,
        DECRYPT,
        UPDATE,
        FIND_SSL_FILE,
        SOM_DETAILS,
        TA100_DETAILS,
        SOM_COMMAND_SSH,
        SOM_UPDATE_ZIP,
        FIND_MCU_100_PIN_FILE,
        FIND_BMS_FILE,
        FIND_HU_FILE,
        RAW_SIG_FILE_VERIFICATION,
        SOM_COMMAND_SSH_SIG,
        SOM_UPDATE_ZIP_SIG,
        SOM_COMMAND_SIG_FILE_VERIFICATION,
        SOM_UPDATE_SIG_FILE_VERIFICATION,
        DECRYPT_RAW_FILE,
        DECRYPT_SOM_COMMAND_SSH,
        DECRYPT_SOM_UPDATE_ZIP,
        CHECK_INTERNET,
        DELETE_MANIFEST_FILE,
        SEND_CONFIG_FILE,
        FIND_MANIFEST_FILE,
        CLEAR_CCM,
        FLASH_BCM_FILE,
        FLASH_MCU_FILE,
        FLASH_ID_IQ_FILE,
        FLASH_BMS_FILE,
        DELETE_ALL_LOGS_FILES,
        DELETE_ALL_HF_FILES,
        REBOOT_ADB


    )
    /**
     * SOURCE retention drops the annotation after compilation, so nothing checks these codes at
     * runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(
        AnnotationTarget.PROPERTY,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.TYPE
    )
    /**
     * Apply to properties, parameters and types that hold an action code.
     */
    annotation class Value
}
