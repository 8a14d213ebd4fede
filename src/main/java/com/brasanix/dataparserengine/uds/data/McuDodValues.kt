package com.brasanix.dataparserengine.uds.data

import androidx.annotation.StringDef

object McuDodValues {

    @Retention(AnnotationRetention.SOURCE)
    @StringDef(
        ONE_DOD,
        TWO_DOD,
        TWO_DOD_OLA_MOTOR
    )
    annotation class Value

    const val MCU_DOD_WRITE_SID = "2E"
    const val MCU_DOD_WRITE_SUB_FUN = "B1"

    const val ONE_DOD = "344704C2019600E803"
    const val TWO_DOD = "3124082602960526027E0426023E034C04"
    const val TWO_DOD_OLA_MOTOR = "3124082602960526027E0426023E037E04"
    const val THREE_DOD = "332E09DA029605DA027E04AA053E030E06"
    const val FOUR_DOD = "381400"

}
