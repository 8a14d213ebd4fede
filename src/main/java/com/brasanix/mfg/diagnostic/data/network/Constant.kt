/*
 * Gathers shared string keys, report type labels, sizes and device-name strings for the diagnostic
 * data layer as compile-time constants.
 */
package com.brasanix.mfg.diagnostic.data.network

class Constant {
    companion object {
        const val ALL_ECU_REPORT = "ALL_ECU_REPORT"
        const val ALL_REPORT = "ALL_REPORT"
        /**
         * The VCU and general report inputs use different keys, so their input data is kept apart
         * under distinct names.
         */
        const val VCU_REPORT_INPUT_DATA_KEY = "vcu_input_data"
        const val REPORT_INPUT_DATA_KEY = "input_data"
        const val TARGET_REPORT_LIST_DATA_KEY = "TARGET_REPORT_LIST_DATA_KEY"
        const val SINGLE_REPORT_SIZE = 1
        const val ALL_ECU_SIZE = 3
        const val LIVE_SIGNAL_REPORT = "LIVE_SIGNAL_REPORT"
        const val TIME_INTERVAL = 15L
        const val UNKNOWN = "unknown"
        const val GENERIC = "generic"
        const val GENYMOTION = "Genymotion"
        const val ANDROID_SDK = "Android SDK built for x86"
        const val Emulator = "Emulator"
        const val SDK = "google_sdk"
    }
}
