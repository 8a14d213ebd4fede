package com.brasanix.dataparserengine.uds.data

/**
 * Each value names one kind of write. The VERSION_* names echo the VersionControl constants, and
 * VIN echoes VinControl.
 */
enum class WriteType {
    VIN,
    VERSION_OLA_S1,
    VERSION_OLA_S1_PRO,
    VERSION_OLA_S1_PRO_UPGRADE,
    VERSION_OLA_S1_2KW,
    VERSION_OLA_S1_AIR,
    VERSION_OLA_S1_X,
    VERSION_OLA_S1_X_PLUS_PHASE_2,
    VERSION_OLA_S1_X_PLUS_PHASE_2_4kWH,
    VERSION_OLA_S1_PRO_GEN2,
    RAW_HEX_DATA,
    NEW_SEED_DATA,
    VERSION_OLA_S1_PRO_GEN3_3KW,
    VERSION_OLA_S1_PRO_GEN3_4KW,
    VERSION_OLA_S1_PRO_PLUS_GEN3;
}
