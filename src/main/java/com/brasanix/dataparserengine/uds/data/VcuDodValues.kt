package com.brasanix.dataparserengine.uds.data

import androidx.annotation.StringDef

object VcuDodValues {

    @Retention(AnnotationRetention.SOURCE)
    @StringDef(
        ONE_DOD,
        TWO_DOD,
        THREE_DOD,
        FOUR_DOD,
        FIVE_DOD,
        SIX_DOD,
        SEVEN_DOD,
        SMART_LIGHT_FEATURE,
        Smart_DRL_Light,
        HILL_HOLD_FEATURE_ENABLE,
        HILL_HOLD_FEATURE_ENABLE_S1_PRO,
        Prxi_Enable_S1,
        Prxi_Enable_S1_PRO,
        HL_FEATURE_ENABLE,
        JTAG_PORT_DISABLE,
        ACCIDENT_FEATURE
    )
    annotation class Value

    const val VCU_DOD_WRITE_SID = "2E"
    const val VCU_DOD_WRITE_SUB_FUN = "01"
    /**
     * Several payloads below begin with this same CF byte.
     */
    const val VCU_DOD_RANGE_WRITE_SUB_FUN = "CF"


    const val ONE_DOD = "0B9300"
    const val TWO_DOD = "0D9D00"
    const val THREE_DOD = "0FA500"
    const val FOUR_DOD = "065400"
    const val FIVE_DOD = "085D00"
    const val SIX_DOD = "0A6600"
    const val SEVEN_DOD = "CF974B"
    const val SMART_LIGHT_FEATURE = "3E00"
    const val Smart_DRL_Light = "3F01"
    /**
     * Both start with VcuConfigParams.HILL_HOLD_DID and differ only in the last byte.
     */
    const val HILL_HOLD_FEATURE_ENABLE = "CF6F00"
    const val HILL_HOLD_FEATURE_ENABLE_S1_PRO = "CF6F01"
    const val Prxi_Enable_S1_PRO = "CF6401"
    const val Prxi_Enable_S1 = "CF6401"
    const val HL_FEATURE_ENABLE = "2901"
    const val JTAG_PORT_DISABLE = "0102"
    const val ACCIDENT_FEATURE = "1D00"

    const val MTR_CUTOFF_ENABLE = "CF6800"
    const val BOOST_MODE_ENABLE = "CF3700"

}
