/*
 * Keeps process-wide mutable settings in a companion object, next to enums for diagnostic command
 * names, connection kind and scooter battery variant. Every reader sees whatever value was last
 * assigned, and nothing synchronizes the writes.
 */
package com.brasanix.mfg.grpc

class Constants {
    /**
     * Each constant's model string repeats its own name, so reading model gives the same text as
     * name.
     */
    enum class DiagAutoTestEnum(val model: String) {
        RMT_CMD_PROV("RMT_CMD_PROV"),
        RMT_SUB_CMD_PROV_NONE("RMT_SUB_CMD_PROV_NONE"),
        RMT_SUB_CMD_PROV_START("RMT_SUB_CMD_PROV_START"),
        RMT_SUB_CMD_PROV_STOP("RMT_SUB_CMD_PROV_STOP"),
        RMT_CMD_VIN("RMT_CMD_VIN"),
        RMT_SUB_CMD_VIN_NONE("RMT_SUB_CMD_VIN_NONE"),
        RMT_SUB_CMD_VIN_GET("RMT_SUB_CMD_VIN_GET"),
        RMT_SUB_CMD_VIN_SET("RMT_SUB_CMD_VIN_SET"),
        VEHICLE_OP_STATE_NONE("VEHICLE_OP_STATE_NONE"),
        VEHICLE_OP_STATE_MFG("VEHICLE_OP_STATE_MFG"),
        VEHICLE_OP_STATE_CUST("VEHICLE_OP_STATE_CUST"),
        VEHICLE_OP_STATE_SERVICE("VEHICLE_OP_STATE_SERVICE"),
        VEHICLE_OP_STATE_DECOMMISSIONED("VEHICLE_OP_STATE_DECOMMISSIONED"),
        RMT_CMD_NONE("RMT_CMD_NONE")
    }

    enum class ConnectionType {
        GRPC,
        TCP
    }

    enum class S1XScooterTypeWithBatteryPack {
        PHASE1_3kWH,
        PHASE1_4kWH,
        PHASE2_3kWH,
        PHASE2_4kWH
    }

    companion object {
        @JvmStatic
        var TYPE_OF_SERVICE = ConnectionType.GRPC
        /**
         * Stays false until setVehicleGen3 or a direct assignment changes it.
         */
        var isVehicleGen3 = false
        var S1XScooterType = S1XScooterTypeWithBatteryPack.PHASE1_3kWH // default

        // The accessor forms callers use for the three values.
        @JvmName("assignTypeOfService") fun setTYPE_OF_SERVICE(value: ConnectionType) { TYPE_OF_SERVICE = value }
        @JvmName("vehicleGen3") fun isVehicleGen3() = isVehicleGen3
        @JvmName("assignVehicleGen3") fun setVehicleGen3(value: Boolean) { isVehicleGen3 = value }
        @JvmName("assignS1XScooterType") fun setS1XScooterType(value: S1XScooterTypeWithBatteryPack) { S1XScooterType = value }
        /**
         * A read-only mirror of S1XScooterType; its getter is renamed because getS1XScooterType is
         * already taken by that property.
         */
        @get:JvmName("s1XScooterTypeValue") val s1XScooterType get() = S1XScooterType
    }
}
