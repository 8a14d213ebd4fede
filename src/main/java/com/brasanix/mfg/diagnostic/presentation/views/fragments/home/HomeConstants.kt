/*
 * Defines the string keys for motor RPM, battery pack voltage and temperature, motor and MCU
 * temperature, overall state of charge, vehicle type and discharge mode.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.home

object HomeConstants {
    const val RPM_KEY = "Motor_RPM"
    const val BAT_VOLT_KEY = "BMS00_Battery_Pack_Voltage_Measured"
    const val BAT_TEMP_KEY = "Effective_Battery_Temperature_00"
    const val MOTOR_TEMP_KEY = "Motor_Temprature"
    const val SOC_KEY = "Overall_SOC"
    const val VEHICLE_VERSION_KEY = "Vehicle_type"
    const val VEHICLE_VERSION_EXTENDED_KEY = "Vehicle_Type_Extended"
    const val MCU_TEMP_KEY = "MCU_Temperatute"
    const val DISCHARGE_MODE_KEY = "Discharge_Mode"
}
