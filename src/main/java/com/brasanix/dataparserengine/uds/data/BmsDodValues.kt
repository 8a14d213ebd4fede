/*
 * Holds fixed uppercase hex strings used to build UDS requests: one write service id and
 * sub-function, then groups of identifier strings for the S1X, S1 2KW, S1, S1 Pro and S1 Pro
 * upgrade variants. There is no logic here; the code that reads these constants decides how they
 * are joined into a request. Many constants share a value, both across groups and within one
 * group, but each is a separate constant, so changing one never changes its look-alikes.
 */
package com.brasanix.dataparserengine.uds.data

/**
 * Every member is a const val, so Kotlin copies each value into the code that reads it at compile
 * time. After editing a value, recompile every module that uses it, or those modules keep the old
 * string.
 */
object BmsDodValues {
    /**
     * With SOURCE retention the compiler drops this annotation, so class files and runtime
     * reflection cannot see it.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Value

    /**
     * 2E is the UDS WriteDataByIdentifier service id. The two-character strings here are one byte
     * each; the identifier values below have 4 or 6 hex characters, so they are 2 or 3 bytes.
     */
    const val DOD_WRITE_SID: String = "2E"
    /**
     * This is one byte, like the service id, and is kept apart from the identifier constants, so
     * the caller sets the order in which the pieces are joined.
     */
    const val DOD_WRITE_SUB_FUN: String = "E4"

    //S1X 4KWh
    const val S1X_Plus_4KWH_ONE_DID: String = "BA1000"
    /**
     * It has the same value as the constant just above, as S1_PRO_ONE_DID and
     * S1_PRO_PARALLEL_CNT_CELL_STRING, and as their upgrade twins. The 3KWh and 2KWh groups use
     * BA0C00 and BA0800 under the same names.
     */
    const val S1X_4KW_PARALLEL_CNT_CELL_STRING: String = "BA1000"
    /**
     * The 4KWh and 3KWh groups share 483703 here. S1 2KW uses 483803, and S1 and S1 Pro use
     * 483C03, for their SLC_MV_THDVTG_CHRGRST_CELL_DID constants.
     */
    const val S1X_Plus_4KWH_PH2_SLC_MV_THDVTG_CHRGRST_CELL_DID: String = "483703"
    /**
     * D1DC00 is also S1_2KW_SIXTEEN_DID and the _16P constants of S1 and S1 Pro. The 3KWh group
     * uses D0A500, which is the _12P value.
     */
    const val S1X_Plus_4KWH_PH2_SIXTEEN_DID: String = "D1DC00"
    /**
     * Every group that defines SAF_FMC_MV_CELLVLTGONEC uses this same 440410.
     */
    const val S1X_Plus_4KWH_PH2_SAF_FMC_MV_CELLVLTGONEC: String = "440410"
    /**
     * This SOC reset constant has no model prefix, yet BD01 matches every group's SOC reset
     * constant, just as D202 matches every JTAGPORT_DISABLE constant.
     */
    const val SOC_RESET_OCV: String = "BD01"

    //S1X 3KWh
    const val S1X_Plus_3KWH_ONE_DID: String = "BA0C00"
    const val S1X_3KW_PARALLEL_CNT_CELL_STRING: String = "BA0C00"
    /**
     * The primary and _BAK values differ only in the last character, C301 against C302. C301 is
     * also every group's TENTH_DID and CELL_TYPE value.
     */
    const val S1X_Plus_3KWH_TENTH_DID: String = "C301"
    const val S1X_Plus_3KWH_TENTH_DID_BAK: String = "C302"
    const val S1X_Plus_3KWH_PH2_SLC_MV_THDVTG_CHRGRST_CELL_DID: String = "483703"
    const val S1X_Plus_3KWH_PH2_SIXTEEN_DID: String = "D0A500"
    const val S1X_Plus_3KWH_PH2_SAF_FMC_MV_CELLVLTGONEC: String = "440410"

    //S1X 2KWh
    const val S1X_2KW_PARALLEL_CNT_CELL_STRING: String = "BA0800"

    //S1 2KW
    const val S1_2KW_ONE_DID: String = "BA0800"
    /**
     * C0B001 is shared with S1X_PLUS_PH2_SOC_AH_USECAP_CELL_LG and S1_PRO_UPGRADE_TWO_DID. S1 uses
     * C08401 and S1 Pro uses C05001 for TWO_DID.
     */
    const val S1_2KW_TWO_DID: String = "C0B001"
    const val S1_2KW_THREE_DID: String = "5C3A02"
    const val S1_2KW_FOUR_DID: String = "5F5802"
    const val S1_2KW_FIVE_DID: String = "603002"
    const val S1_2KW_SIX_DID: String = "C52210"
    const val S1_2KW_SEVEN_DID: String = "574303"
    const val S1_2KW_EIGHT_DID: String = "C42210"
    const val S1_2KW_NINTH_DID: String = "563A03"
    const val S1_2KW_TENTH_DID: String = "C301"
    const val S1_2KW_ELEVEN_DID: String = "693E"
    const val S1_2KW_TWELVE_DID: String = "622E"
    const val S1_2KW_THIRTEEN_DID: String = "6537"
    const val S1_2KW_FOURTEEN_DID: String = "4955"
    const val S1_2KW_FIFTEEN_DID: String = "D06E00"
    const val S1_2KW_SIXTEEN_DID: String = "D1DC00"
    const val S1_2KW_SOC_Reset_OCV_DID: String = "BD01"
    /**
     * Both DRM values here differ from those of S1 and S1 Pro, which share 874010 and 850410.
     */
    const val S1_2KW_DRM_MV_REGEN_ST_DID: String = "872C10"
    const val S1_2KW_DRM_MV_REGEN_START_DID: String = "85F00F"
    const val S1_2KW_JTAGPORT_DISABLE_DID: String = "D202"
    const val S1_2KW_SAF_FMC_MV_CELLVLTGONEC: String = "440410"
    const val S1_2KW_SAF_MV_CHGOVERVG_WARN_DID: String = "473E03"
    const val S1_2KW_SAF_MV_OVERVGLT_REGEN_DID: String = "5A3A03"
    const val S1_2KW_SLC_MV_THDVTG_CHRGRST_CELL_DID: String = "483803"

    //S1X Plus PH2
    const val S1X_PLUS_PH2_SOC_AH_USECAP_CELL_LG: String = "C0B001"
    /**
     * The backup differs from the primary C0B001 only in its middle byte, C2 against B0.
     */
    const val S1X_PLUS_PH2_SOC_AH_USECAP_CELL_BAK: String = "C0C201"

    //S1X_EEPROM
    const val S1X_EEPROM_WRITE_REQUEST: String = "B501"
    /**
     * Open and close differ only in the last byte, 01 against 00. The 3KWh Unlock and lock
     * constants below repeat exactly these two values.
     */
    const val S1X_EEPROM_WRITE_REQUEST_CLOSE: String = "B500"
    const val S1X_Plus_3KWH_EEPROM_Unlock_DID: String = "B501"
    const val S1X_Plus_3KWH_EEPROM_lock_DID: String = "B500"

    // S1 DOD values
    const val S1_SOC_Reset_OCV_DID: String = "BD01"
    /**
     * Several numbered S1 constants equal named ones in this group: ONE and
     * PARALLEL_CNT_CELL_STRING; THREE, FOUR and FIVE and the UNDER_VG WARN, RES and ERROR
     * constants; SIX and EIGHT and CHG_END and CC_END; SEVEN and NINTH and CHG_OVER_VG ERROR and
     * HEAL; TENTH and CELL_TYPE.
     */
    const val S1_SEVEN_DID: String = "573E03"
    const val S1_NINTH_DID: String = "563403"
    const val S1_FOUR_DID: String = "5F5802"
    const val S1_FIVE_DID: String = "603002"
    const val S1_THREE_DID: String = "5C3A02"
    const val S1_ONE_DID: String = "BA0C00"
    const val S1_SIX_DID: String = "C50410"
    const val S1_EIGHT_DID: String = "C40410"
    const val S1_DRM_MV_REGEN_ST_DID: String = "874010"
    const val S1_DRM_MV_REGEN_START_DID: String = "850410"
    const val S1_JTAGPORT_DISABLE_DID: String = "D202"
    const val S1_TWO_DID: String = "C08401"
    const val S1_TENTH_DID: String = "C301"
    const val S1_CELL_TYPE: String = "C301"
    const val S1_SLC_MV_THD_VTG_CHG_END_CELL: String = "C50410"
    const val S1_SLC_MV_THD_VTG_CC_END_CELL: String = "C40410"
    const val S1_SLC_MV_THDVTG_CHRGRST_CELL_DID: String = "483C03"
    const val S1_BCD_DEG_C_THD_TEMP_PDU_WARN: String = "4955"
    const val S1_SAF_MV_UNDER_VG_ERROR: String = "603002"
    const val S1_SAF_MV_UNDER_VG_RES: String = "5F5802"
    const val S1_SAF_MV_UNDER_VG_WARN: String = "5C3A02"
    const val S1_SAF_MV_CHG_OVER_VG_HEAL: String = "563403"
    const val S1_SAF_MV_CHG_OVER_VG_ERROR: String = "573E03"
    const val S1_SAF_MV_CHGOVERVG_WARN_DID: String = "474003"
    const val S1_SAF_MV_OVERVGLT_REGEN_DID: String = "5A3E03"
    const val S1_SAF_DEG_C_OVER_TEMP_DRV_ERROR: String = "693E"
    const val S1_SAF_DEG_C_OVER_TEMP_CHG_WARN: String = "622E"
    const val S1_SAF_DEG_C_OVER_TEMP_CHG_ERROR: String = "6537"
    const val S1_SAF_FMC_MV_CELLVLTGONEC: String = "440410"
    const val S1_ACC_I_MAX_DS_CH_CURR_LIM_16P: String = "D1DC00"
    const val S1_ACC_I_MAX_DS_CH_CURR_LIM_12P: String = "D0A500"
    /**
     * S1 shares BA0C00 with the S1X 3KWh group, while S1 Pro and S1X 4KWh use BA1000.
     */
    const val S1_PARALLEL_CNT_CELL_STRING: String = "BA0C00"
    const val S1_SOC_AH_USE_CAP_CELL: String = "C09801"

    //S1Pro DOD

    const val S1_PRO_SOC_Reset_OCV_DID: String = "BD01"
    /**
     * In this group ONE, THREE, FOUR, SIX, SEVEN, EIGHT, NINTH, TENTH and TWELFTH each equal a
     * named constant below. For example, SEVEN and SAF_MV_CHG_OVER_VG_ERROR are both 573E03.
     */
    const val S1_PRO_BCD_DEG_C_THD_TEMP_PDU_WARN: String = "4955"
    const val S1_PRO_BCD_DEG_C_THD_TEMP_PDU_ERROR: String = "4A64"
    const val S1_PRO_BCD_DEG_C_THD_TEMP_PDU_CUTOFF: String = "4D69"
    const val S1_PRO_BCD_DEG_C_DIFF_TEMP_PDU_WARN: String = "4014"
    const val S1_PRO_SEVEN_DID: String = "573E03"
    const val S1_PRO_NINTH_DID: String = "563403"
    const val S1_PRO_FOUR_DID: String = "5F5802"
    const val S1_PRO_FIVE_DID: String = "600802"
    const val S1_PRO_THREE_DID: String = "5C3A02"
    const val S1_PRO_ONE_DID: String = "BA1000"
    const val S1_PRO_SIX_DID: String = "C50410"
    const val S1_PRO_EIGHT_DID: String = "C40410"
    const val S1_PRO_FOURTEENTH_DID: String = "4950"
    const val S1_PRO_ELEVENTH_DID: String = "6941"
    const val S1_PRO_DRM_MV_REGEN_ST_DID: String = "874010"
    const val S1_PRO_DRM_MV_REGEN_START_DID: String = "850410"
    const val S1_PRO_JTAGPORT_DISABLE_DID: String = "D202"
    /**
     * C05001 is also the value of S1_PRO_SOC_AH_USE_CAP_CELL.
     */
    const val S1_PRO_TWO_DID: String = "C05001"
    const val S1_PRO_TENTH_DID: String = "C301"
    const val S1_PRO_TWELFTH_DID: String = "622E"
    const val S1_PRO_THIRTEENTH_DID: String = "6534"
    const val S1_PRO_CELL_TYPE: String = "C301"
    const val S1_PRO_SAF_MV_UNDER_VG_ERROR: String = "603002"
    const val S1_PRO_SAF_MV_UNDER_VG_RES: String = "5F5802"
    const val S1_PRO_SAF_MV_UNDER_VG_WARN: String = "5C3A02"
    const val S1_PRO_SAF_MV_CHG_OVER_VG_HEAL: String = "563403"
    const val S1_PRO_SAF_MV_CHG_OVER_VG_ERROR: String = "573E03"
    const val S1_PRO_SAF_MV_CHGOVERVG_WARN_DID: String = "474003"
    const val S1_PRO_SAF_MV_OVERVGLT_REGEN_DID: String = "5A3E03"
    const val S1_PRO_SAF_DEG_C_OVER_TEMP_SLEEP_WARN: String = "A83C"
    const val S1_PRO_SAF_DEG_C_OVER_TEMP_DRV_WARN: String = "6737"
    const val S1_PRO_SAF_DEG_C_OVER_TEMP_DRV_ERROR: String = "693E"
    const val S1_PRO_SAF_DEG_C_OVER_TEMP_CHG_WARN: String = "622E"
    const val S1_PRO_SAF_DEG_C_OVER_TEMP_CHG_ERROR: String = "6537"
    const val S1_PRO_SLC_MV_THD_VTG_CHG_END_CELL: String = "C50410"
    const val S1_PRO_SAF_DEG_C_OVER_TEMP_CUTOFF: String = "1343"
    const val S1_PRO_SLC_A_OVER_CURR_TOL_CHG: String = "1F32"
    const val S1_PRO_SLC_MV_THD_VTG_CC_END_CELL: String = "C40410"
    const val S1_PRO_SLC_MIN_CV_END_TIMER: String = "A41E"
    const val S1_PRO_SLC_MV_THDVTG_CHRGRST_CELL_DID: String = "483C03"
    const val S1_PRO_SAF_DEG_C_TEMP_RISE_SLEEP: String = "A964"
    const val S1_PRO_SAF_DEG_C_TEMP_RISE_CHG: String = "6464"
    const val S1_PRO_SAF_DEG_C_TEMP_RISE_DRV: String = "6864"
    const val S1_PRO_SAF_DEG_C_TEMP_RISE_PDU: String = "1264"
    const val S1_PRO_SAF_MV_CELL_DIP_THD_DELTA: String = "A3E803"
    const val S1_PRO_SAF_FMC_MV_CELLVLTGONEC: String = "440410"
    const val S1_PRO_SAF_MV_COMP_SPIKE_THD: String = "AAD007"
    const val S1_PRO_ACC_I_MAX_DS_CH_CURR_LIM_16P: String = "D1DC00"
    const val S1_PRO_ACC_I_MAX_DS_CH_CURR_LIM_12P: String = "D0A500"
    const val S1_PRO_PARALLEL_CNT_CELL_STRING: String = "BA1000"
    const val S1_PRO_SAF_CNT_ERROR_CTR_CELL_DIP: String = "360A"
    const val S1_PRO_SAF_CNT_ERROR_CTR_COMP_SPIKE: String = "350A"
    const val S1_PRO_SAF_CNT_OVER_VLT_G_CHG_PERM: String = "2205"
    const val S1_PRO_SAF_CNT_ERROR_CTR_SRT_CRT: String = "7305"
    const val S1_PRO_SOC_AH_USE_CAP_CELL: String = "C05001"
    const val S1_PRO_SAF_PCT_SOC_REGEN_ALLOWED: String = "B84B"
    const val S1_PRO_SAF_DEG_C_REGEN_ALLOWED: String = "1D2D"

    // S1Pro Upgrade
    const val S1_PRO_UPGRADE_SOC_Reset_OCV_DID: String = "BD01"
    /**
     * The upgrade group repeats every S1 Pro value under the S1_PRO_UPGRADE_ prefix, with two
     * exceptions: TWO_DID is C0B001 and SOC_AH_USE_CAP_CELL is C0A201. Both are C05001 in the S1
     * Pro group.
     */
    const val S1_PRO_UPGRADE_BCD_DEG_C_THD_TEMP_PDU_WARN: String = "4955"
    const val S1_PRO_UPGRADE_BCD_DEG_C_THD_TEMP_PDU_ERROR: String = "4A64"
    const val S1_PRO_UPGRADE_BCD_DEG_C_THD_TEMP_PDU_CUTOFF: String = "4D69"
    const val S1_PRO_UPGRADE_BCD_DEG_C_DIFF_TEMP_PDU_WARN: String = "4014"
    const val S1_PRO_UPGRADE_SEVEN_DID: String = "573E03"
    const val S1_PRO_UPGRADE_NINTH_DID: String = "563403"
    const val S1_PRO_UPGRADE_FOUR_DID: String = "5F5802"
    const val S1_PRO_UPGRADE_FIVE_DID: String = "600802"
    const val S1_PRO_UPGRADE_THREE_DID: String = "5C3A02"
    const val S1_PRO_UPGRADE_ONE_DID: String = "BA1000"
    const val S1_PRO_UPGRADE_SIX_DID: String = "C50410"
    const val S1_PRO_UPGRADE_EIGHT_DID: String = "C40410"
    const val S1_PRO_UPGRADE_FOURTEENTH_DID: String = "4950"
    const val S1_PRO_UPGRADE_ELEVENTH_DID: String = "6941"
    const val S1_PRO_UPGRADE_DRM_MV_REGEN_ST_DID: String = "874010"
    const val S1_PRO_UPGRADE_DRM_MV_REGEN_START_DID: String = "850410"
    const val S1_PRO_UPGRADE_JTAGPORT_DISABLE_DID: String = "D202"
    const val S1_PRO_UPGRADE_TWO_DID: String = "C0B001"
    const val S1_PRO_UPGRADE_TENTH_DID: String = "C301"
    const val S1_PRO_UPGRADE_TWELFTH_DID: String = "622E"
    const val S1_PRO_UPGRADE_THIRTEENTH_DID: String = "6534"
    const val S1_PRO_UPGRADE_CELL_TYPE: String = "C301"
    const val S1_PRO_UPGRADE_SAF_MV_UNDER_VG_ERROR: String = "603002"
    const val S1_PRO_UPGRADE_SAF_MV_UNDER_VG_RES: String = "5F5802"
    const val S1_PRO_UPGRADE_SAF_MV_UNDER_VG_WARN: String = "5C3A02"
    const val S1_PRO_UPGRADE_SAF_MV_CHG_OVER_VG_HEAL: String = "563403"
    const val S1_PRO_UPGRADE_SAF_MV_CHG_OVER_VG_ERROR: String = "573E03"
    const val S1_PRO_UPGRADE_SAF_MV_CHGOVERVG_WARN_DID: String = "474003"
    const val S1_PRO_UPGRADE_SAF_MV_OVERVGLT_REGEN_DID: String = "5A3E03"
    const val S1_PRO_UPGRADE_SAF_DEG_C_OVER_TEMP_SLEEP_WARN: String = "A83C"
    const val S1_PRO_UPGRADE_SAF_DEG_C_OVER_TEMP_DRV_WARN: String = "6737"
    const val S1_PRO_UPGRADE_SAF_DEG_C_OVER_TEMP_DRV_ERROR: String = "693E"
    const val S1_PRO_UPGRADE_SAF_DEG_C_OVER_TEMP_CHG_WARN: String = "622E"
    const val S1_PRO_UPGRADE_SAF_DEG_C_OVER_TEMP_CHG_ERROR: String = "6537"
    const val S1_PRO_UPGRADE_SLC_MV_THD_VTG_CHG_END_CELL: String = "C50410"
    const val S1_PRO_UPGRADE_SAF_DEG_C_OVER_TEMP_CUTOFF: String = "1343"
    const val S1_PRO_UPGRADE_SLC_A_OVER_CURR_TOL_CHG: String = "1F32"
    const val S1_PRO_UPGRADE_SLC_MV_THD_VTG_CC_END_CELL: String = "C40410"
    const val S1_PRO_UPGRADE_SLC_MIN_CV_END_TIMER: String = "A41E"
    const val S1_PRO_UPGRADE_SLC_MV_THDVTG_CHRGRST_CELL_DID: String = "483C03"
    const val S1_PRO_UPGRADE_SAF_DEG_C_TEMP_RISE_SLEEP: String = "A964"
    const val S1_PRO_UPGRADE_SAF_DEG_C_TEMP_RISE_CHG: String = "6464"
    const val S1_PRO_UPGRADE_SAF_DEG_C_TEMP_RISE_DRV: String = "6864"
    const val S1_PRO_UPGRADE_SAF_DEG_C_TEMP_RISE_PDU: String = "1264"
    const val S1_PRO_UPGRADE_SAF_MV_CELL_DIP_THD_DELTA: String = "A3E803"
    const val S1_PRO_UPGRADE_SAF_FMC_MV_CELLVLTGONEC: String = "440410"
    const val S1_PRO_UPGRADE_SAF_MV_COMP_SPIKE_THD: String = "AAD007"
    const val S1_PRO_UPGRADE_ACC_I_MAX_DS_CH_CURR_LIM_16P: String = "D1DC00"
    const val S1_PRO_UPGRADE_ACC_I_MAX_DS_CH_CURR_LIM_12P: String = "D0A500"
    const val S1_PRO_UPGRADE_PARALLEL_CNT_CELL_STRING: String = "BA1000"
    const val S1_PRO_UPGRADE_SAF_CNT_ERROR_CTR_CELL_DIP: String = "360A"
    const val S1_PRO_UPGRADE_SAF_CNT_ERROR_CTR_COMP_SPIKE: String = "350A"
    const val S1_PRO_UPGRADE_SAF_CNT_OVER_VLT_G_CHG_PERM: String = "2205"
    const val S1_PRO_UPGRADE_SAF_CNT_ERROR_CTR_SRT_CRT: String = "7305"
    /**
     * No other constant in this object holds C0A201.
     */
    const val S1_PRO_UPGRADE_SOC_AH_USE_CAP_CELL: String = "C0A201"
    const val S1_PRO_UPGRADE_SAF_PCT_SOC_REGEN_ALLOWED: String = "B84B"
    const val S1_PRO_UPGRADE_SAF_DEG_C_REGEN_ALLOWED: String = "1D2D"

}
