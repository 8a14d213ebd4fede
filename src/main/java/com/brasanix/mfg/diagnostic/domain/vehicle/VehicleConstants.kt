/*
 * Gathers shared string constants and small enums for the vehicle diagnostic screens: status and
 * ECU labels, prompt texts, action titles, role and membership identifiers, root-check file paths,
 * and lookup tables for battery variants and vehicle types. Nothing here holds state or runs
 * logic. Callers compare against these values, so changing a string changes what matches
 * elsewhere.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle

object VehicleConstants {

    const val STATUS = "Status"
    /**
     * This full su path, together with FIRST through TENTH, gives ten fixed locations to check,
     * and one of them is an APK rather than a binary.
     */
    const val SIXTH_PATH = "/data/local/bin/su"
    /**
     * These are directory prefixes to which BINARY_NAME is appended; for example, "/sbin/" + "su"
     * gives "/sbin/su", the same string as SECOND_PATH.
     */
    const val FIND_BINARY_FIRST_PATH = "/sbin/"
    const val FIND_BINARY_SECOND_PATH = "/system/bin/"
    const val FIND_BINARY_THIRD_PATH = "/system/xbin/"
    const val FIND_BINARY_FOURTH_PATH = "/data/local/xbin/"
    const val FIND_BINARY_FIFTH_PATH = "/system/sd/xbin/"
    const val FIND_BINARY_SIXTH_PATH = "system/bin/failsafe/"
    const val FIND_BINARY_SEVENTH_PATH = "/data/local/"
    const val SYSTEM_PATH = "/system/xbin/which"
    /**
     * This is the Android build-tag value that marks a build signed with test keys.
     */
    const val TEST_KEYS = "test-keys"
    const val BINARY_NAME = "su"
    const val FIRST_PATH = "/system/app/Superuser.apk"
    const val SECOND_PATH = "/sbin/su"
    const val THIRD_PATH = "/system/bin/su"
    const val FOURTH_PATH = "/system/xbin/su"
    const val FIFTH_PATH = "/data/local/xbin/su"
    const val SEVENTH_PATH = "/system/sd/xbin/su"
    const val EIGHTH_PATH = "/system/bin/failsafe/su"
    const val NINTH_PATH = "/data/local/su"
    const val TENTH_PATH = "/su/bin/su"
    const val FAIL = "Fail"
    const val PASS = "Pass"
    const val INSTALL_BUTTON_CLICK = "Please click on Yes if software installation was initiated, No otherwise"
    const val DOWNLOAD_BUTTON_CLICK= "Please click on Yes if software download was initiated, No otherwise"
    const val MCU = "MCU"
    const val VCU = "VCU"
    const val CAN = "CAN"
    const val BMS = "BMS"
    const val POST_INSTALLATION = "Post Installation"
    const val SOFTWARE_UPDATE = "Software Update"
    const val TERMINAL_ACCESS = "Terminal Access"
    const val TRIGGER_FEEDBACK = "Please check whether an OTA upgrade trigger was received on the scooter HMI. Please click on Yes if the trigger was received, No if trigger was not received (please wait for 2-3 mins)"
    const val DISABLED = "Disabled"
    const val UPDATE_HOME = "Update Home"
    const val DEFAULT = "Default"
    const val RETURN_CONTROL = "Return_Control"
    const val EXECUTE = "Execute"
    const val SOFTWARE_UPDATE_TRIGGER = "Software Update Trigger"
    const val PROGRAMMING = "Programming"
    const val CONFIG_UPDATE = "Config Update"
    const val ESCL_TEST = "ESCL Test"
    const val TRACK_SOM_DETAILS = "Track Som Details"
    const val SEND_DETAILS = "Fetch and send VIN and vehicle version details"
    const val REFRESH = "Refresh"
    const val GTM_TRIGGER = "GTM trigger"
    const val RUN_HEALTH_CHECK = "Run Health Check"
    const val CONFIGURE_ODOMETER = "Configure Odometer"
    const val CONFIGURE_VERSION = "Configure Vehicle Type"
    const val CONFIGURE_VIN = "Configure VIN"
    const val CONFIGURE_HYPER_CHARGER = "Configure Hyper Charger"
    const val READ_VEHICLE_CONFIGS = "Read Vehicle Configs"
    /**
     * A colon-joined pair whose first part equals one UserMembership member string and whose
     * second part names the admin role.
     */
    const val USER_ROLE_ADMIN="brasanix_india:diagnostic_admin"
    const val ENABLED = "Enabled"
    const val EXTENDED_SESSION="Extended Session"
    const val ENGINEERING_MODE="Engineering Mode"
    /**
     * These values use upper-case BMS, VCU and MCU, while the matching UdsDbAction values use
     * "Bms", "Vcu" and "Mcu", so a case-sensitive equality between the two sets is false.
     */
    const val READ_BMS_CONFIG_PARAMETERS ="Read BMS Config Params"
    const val READ_VCU_CONFIG_PARAMETERS ="Read VCU Config Params"
    const val READ_MCU_CONFIG_PARAMETERS ="Read MCU Config Params"
    const val MOTOR_CONTROL_UNIT="Motor Control Unit"
    const val BATTERY_MANAGEMENT_SYSTEM="Battery Management System"
    const val VEHICLE_CONTROL_SYSTEM="Vehicle Control System"
    const val ECU_TYPE="EcuType"

    /**
     * Each membership maps to the raw string it carries, and that string differs from the enum
     * name, so look entries up by member.
     */
    enum class UserMembership(val member: String) {
        ENGINEER_L1("diagnostic_tool_engineering_l1"),
        SERVICE_L1("diagnostic_tool_service_l1"),
        ENGINEER_L2("diagnostic_tool_engineering_l2"),
        SERVICE_L2("diagnostic_tool_service_l2"),
        MANUFACTURING_L1("diagnostic_tool_manufacturing_l1"),
        MANUFACTURING_L2("diagnostic_tool_manufacturing_l2"),
        PARTNER_TEAM("nepal_diagnostic_tool_service"),
        OLA_ELECTRIC_MEMBERSHIP("brasanix_india"),
        OLA_PLANT_MEMBERSHIP("olaplant_india"),
        EXTERNAL_L1("diagnostic_tool_external_l1")
    }

    /**
     * Ties a variant number to a battery value, but variant is not unique: 4 and 6 each appear
     * three times. Even the pair is shared, since ROADSTER_X_PLUS_4_5KWH and M3X_PLUS_4_5KWH both
     * hold (5, 4.5), so a reverse lookup by these fields cannot tell them apart.
     */
    enum class VehicleBatteryType(var variant: Int, var batteryType: Double) {
        S1_PRO_4KWH(2, 4.0),
        S1_PRO_PLUS_4KWH(1, 4.0),
        S1X_PLUS_4KWH(3, 4.0),
        S1X_4KWH(4, 4.0),
        S1X_3KWH(4, 3.0),
        S1X_2KWH(4, 2.0),
        ROADSTER_X_PLUS_4_5KWH(5, 4.5),
        M3X_2_5KWH(6, 2.5),
        M3X_3_5KWH(6, 3.5),
        M3X_4_5KWH(6, 4.5),
        M3X_PLUS_4_5KWH(5, 4.5),
        S1_PRO_PLUS_5_2KWH(1, 5.2);


    }

    enum class GrpcConnectionLevel{
        L1,
        L2,
        L3,
    }

    enum class VcuType{
        PHASE1,
        PHASE2
    }

    /**
     * The value field is neither the ordinal nor in order: the tenth entry has ordinal 9 but value
     * 10, and numbers such as 8, 9 and 11 are unused. Store and match on value, not ordinal.
     */
    enum class Type(var value: Int) {
        OLA_S1(1),
        OLA_S1_PRO(2),
        OLA_S1_PRO_UPGRADE(3),
        OLA_S1_2KW(4),
        OLA_S1_AIR(5),
        OLA_S1_PRO_GEN2(6),
        OLA_S1_X_PLUS_3KWH(7),
        OLA_S1_X_PLUS_4KWH(12),
        OLA_S1_X_PLUS_PHASE_2_4KWH(13),
        OLA_S1_X_PLUS_PHASE_2_3KWH(10),
        OLA_S1X_GEN3_2KWH(20),
        OLA_S1X_GEN3_3KWH(21),
        OLA_S1X_GEN3_4KWH(22),
        OLA_S1X_PLUS_GEN3_4KWH(23),
        OLA_S1_PRO_GEN3_3KWH(24),
        OLA_S1_PRO_GEN3_4KWH(25),
        OLA_S1_PRO_PLUS_GEN3_4KWH(26),
        OLA_S1_PRO_PLUS_GEN3_5KWH(31);
    }
}
