package com.brasanix.dataparserengine.uds.data

import androidx.annotation.StringDef

object McuConfigParams {
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(
        NORMAL_TORQUE_LIMIT_AND_SPEED,
        SPORTS_TORQUE_LIMIT_AND_SPEED,
        HYPER_TORQUE_LIMIT_AND_SPEED,
        LIMPHOME_TORQUE_LIMIT_AND_SPEED,
        REVERSE_TORQUE_LIMIT_AND_SPEED,
        NORMAL_MODE_TORQUE_ACCEL_DECCEL_TIME,
        HYPER_MODE_TORQUE_ACCEL_DECCEL_TIME
    )
    annotation class Value

    /**
     * Each read is 22 followed by one DID, for example 22B131 for the normal-mode entry.
     */
    const val PARAM_READ_SID = "22"
    const val NORMAL_TORQUE_LIMIT_AND_SPEED = "B131"
    const val SPORTS_TORQUE_LIMIT_AND_SPEED = "B132"
    const val HYPER_TORQUE_LIMIT_AND_SPEED = "B133"
    const val LIMPHOME_TORQUE_LIMIT_AND_SPEED = "B134"
    const val REVERSE_TORQUE_LIMIT_AND_SPEED = "B136"
    const val NORMAL_MODE_TORQUE_ACCEL_DECCEL_TIME = "B137"
    const val HYPER_MODE_TORQUE_ACCEL_DECCEL_TIME = "B138"
}
