/*
 * Enumerates the VSW version strings that the BMS lookup tables use as keys, and turns a raw
 * string back into an entry.
 */
package com.brasanix.mfg.diagnostic.presentation

/**
 * Declaration order is not release order (2.0.1 follows 3.0.3), so ordinal or compareTo cannot
 * rank versions.
 */
enum class VSWVersion(val version: String) {
    V1_0_4("1.0.4"),
    V1_0_8("1.0.8"),
    V1_0_16("1.0.16"),
    V1_0_30("1.0.30"),
    V2_0_BETA_1("2.0-beta-1"),
    V2_0_BETA_2("2.0-beta-2"),
    V2_0_BETA_3("2.0-beta-3"),
    V2_0_0("2.0.0"),
    V2_0_0A("2.0.0a"),
    V3_0_0_BETA_1("3.0.0-beta-1"),
    V3_0_0("3.0.0"),
    V3_0_1("3.0.1"),
    V3_0_3("3.0.3"),
    V2_0_1("2.0.1"),
    V2_0_1A("2.0.1a"),
    V2_0_1B("2.0.1b"),
    V4_0_0_BETA_1("4.0.0-Beta-1"),
    V4_0_0_BETA_2("4.0.0-Beta-2"),
    V4_0_0_BETA_3("4.0.0-Beta-3"),
    V4_0_0_BETA_4("4.0.0-Beta-4"),
    V4_0_0_BETA_4A("4.0.0-Beta-4.a"),
    V4_0_0("4.0.0"),
    V4_0_1a("4.0.1a"),
    V4_0_0a("4.0.0a"),
    V4_0_2("4.0.2"),
    V4_0_3("4.0.3"),
    V4_0_4("4.0.4"),
    V4_0_5("4.0.5"),
    V4_2_0("4.2.0"),
    V5_0_0_BETA_1("5.0.0-Beta-1"),
    V5_0_0("5.0.0"),
    V5_0_0A("5.0.0.a"),
    V3_1_4A("3.1.4.a"),
    V3_1_5("3.1.5"),
    V3_1_6("3.1.6"),
    V3_1_7("3.1.7"),
    V4_0_3B("4.0.3.b"),
    V5_0_1("5.0.1"),
    V4_2_0_M3_1105("4.2.0-M3-1105"),
    V4_2_0_M3_1228("4.2.0-M3-1228"),
    V4_2_0_M3_0117("4.2.0-M3-0117"),
    V4_3_0_M3_0129("4.3.0-M3-0129"),
    V4_6_0("4.6.0"),
    V5_6_0("5.6.0"),
    V5_6_1("5.6.1"),
    V5_6_2("5.6.2")


    ;

    companion object {
        /**
         * Matches on version text, ignoring case, and never on the constant name. For example,
         * "4.0.0-beta-1" finds V4_0_0_BETA_1, while "V4_0_0" returns null.
         */
        fun fromString(value: String): VSWVersion? {
            return values().find { it.version.equals(value, ignoreCase = true) }
        }
    }
}
