/*
 * Lists the four-hex-digit data identifiers of BMS configuration parameters, together with the UDS
 * ReadDataByIdentifier service id 22 sent with them. It also defines a source-only StringDef
 * annotation that lets lint limit a String to these identifiers.
 */
package com.brasanix.dataparserengine.uds.data

import androidx.annotation.StringDef

/**
 * The values are const, so they are inlined at each use site, and callers must be recompiled when
 * a value changes.
 */
object BmsConfigParams {
    /**
     * This is a service id, not a parameter identifier, so it is left out of the Value set.
     */
    const val PARAM_READ_SID = "22"
    const val PARALLEL_CNT_CELL_STRING = "E4BA"
    const val CELL_TYPE = "E4C3"
    const val SOC_AH_USE_CAP_CELL = "E4C0"
    const val SLC_A_OVER_CURR_TOL_CHG = "E41F"
    const val SLC_MIN_CV_END_TIMER = "E4A4"
    const val SLC_MV_D_VOLT_CHARGE_END_CELL = "E4C5"
    const val SLC_MV_THD_VTG_CC_END_CELL = "E4C4"

    const val BCD_DEG_C_DIFF_TEMP_PDU_WARN = "E440"
    const val BCD_DEG_C_THD_TEMP_PDU_WARN = "E449"
    const val BCD_DEG_C_THD_TEMP_PDU_ERROR = "E44A"
    const val BCD_DEG_C_THD_TEMP_PDU_CUTOFF = "E44D"

    const val SAF_CNT_OVER_VLT_G_CHG_PERM = "E422"

    const val SAF_CNT_ERROR_CTR_SRT_CRT = "E473"


    const val SAF_DEG_C_OVER_TEMP_CUTOFF = "E413"
    const val SAF_DEG_C_OVER_TEMP_CHG_ERROR = "E465"
    const val SAF_DEG_C_OVER_TEMP_DRV_ERROR = "E469"
    const val SAF_DEG_C_OVER_TEMP_CHG_WARN = "E462"
    const val SAF_DEG_C_OVER_TEMP_DRV_WARN = "E467"
    const val SAF_DEG_C_TEMP_RISE_PDU = "E412"
    const val SAF_DEG_C_TEMP_RISE_CHR = "E464"
    const val SAF_DEG_C_TEMP_RISE_DRV = "E468"
    const val SAF_DEG_C_OVER_TEMP_SLEEP_WARN = "E4A8"
    const val SAF_DEG_C_TEMP_RISE_SLEEP = "E4A9"
    const val SAF_DEG_C_REGEN_ALLOWED = "E41D"
    const val SAF_PCT_SOC_REGEN_ALLOWED = "E4B8"

    // UV / OV
    const val SAF_MV_UNDER_VOLT_WARN = "E45C"
    const val SAF_MV_UNDER_VOLT_ERROR = "E460"
    const val SAF_MV_UNDER_VOLT_RESUME = "E45F"
    const val SAF_MV_CHG_OVER_VOLT_ERROR = "E457"
    const val SAF_MV_CHG_OVER_VG_HEAL = "E456"

    //cell dip / comp spike
    const val SAF_MV_CELL_DIP_THD_DELTA = "E4A3"
    const val SAF_CNT_ERROR_CTR_CELL_DIP = "E436"
    const val SAF_MV_COMP_SPIKE_THD = "E4AA"
    const val SAF_CNT_ERROR_CTR_COMP_SPIKE = "E435"

    const val ACC_I_MAX_DS_CH_CURR_LIM_16P = "E4D1"

    /**
     * SOURCE retention keeps the annotation out of compiled classes. The check therefore exists
     * only in lint at build time, and nothing is enforced at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(
        PARALLEL_CNT_CELL_STRING,
        CELL_TYPE,
        SOC_AH_USE_CAP_CELL,
        SLC_A_OVER_CURR_TOL_CHG,
        SLC_MIN_CV_END_TIMER,
        SLC_MV_D_VOLT_CHARGE_END_CELL,
        SLC_MV_THD_VTG_CC_END_CELL,

        BCD_DEG_C_DIFF_TEMP_PDU_WARN,
        BCD_DEG_C_THD_TEMP_PDU_WARN,
        BCD_DEG_C_THD_TEMP_PDU_ERROR,
        BCD_DEG_C_THD_TEMP_PDU_CUTOFF,

        SAF_CNT_OVER_VLT_G_CHG_PERM,
        SAF_CNT_ERROR_CTR_SRT_CRT,

        SAF_DEG_C_OVER_TEMP_CUTOFF,
        SAF_DEG_C_OVER_TEMP_CHG_ERROR,
        SAF_DEG_C_OVER_TEMP_DRV_ERROR,
        SAF_DEG_C_OVER_TEMP_CHG_WARN,
        SAF_DEG_C_OVER_TEMP_DRV_WARN,
        SAF_DEG_C_TEMP_RISE_PDU,
        SAF_DEG_C_TEMP_RISE_CHR,
        SAF_DEG_C_TEMP_RISE_DRV,
        SAF_DEG_C_OVER_TEMP_SLEEP_WARN,
        SAF_DEG_C_TEMP_RISE_SLEEP,
        SAF_DEG_C_REGEN_ALLOWED,
        SAF_PCT_SOC_REGEN_ALLOWED,

        SAF_MV_UNDER_VOLT_WARN,
        SAF_MV_UNDER_VOLT_ERROR,
        SAF_MV_UNDER_VOLT_RESUME,
        SAF_MV_CHG_OVER_VOLT_ERROR,
        SAF_MV_CHG_OVER_VG_HEAL,

        SAF_MV_CELL_DIP_THD_DELTA,
        SAF_CNT_ERROR_CTR_CELL_DIP,
        SAF_MV_COMP_SPIKE_THD,
        SAF_CNT_ERROR_CTR_COMP_SPIKE,
        ACC_I_MAX_DS_CH_CURR_LIM_16P
    )
    annotation class Value
}
