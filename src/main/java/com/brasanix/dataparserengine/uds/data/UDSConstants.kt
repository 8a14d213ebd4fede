package com.brasanix.dataparserengine.uds.data

object UDSConstants {
    /**
     * A positive reply is the request SID plus 0x40, then the sub-function: 27 01 gives 6701, and
     * 10 03 gives 5003.
     */
    const val  UDS_SEED_KEY_SERVICE_ID ="6701"
    const val  UDS_SEED_KEY_SUCCESS_RESPONSE ="6702"
    const val  UDS_SWITCH_TO_EXTENDED_MODE_SUCCESS ="5003"
    const val  UDS_SWITCH_TO_DEFAULT_EXTENDED_MODE_SUCCESS ="5001"
    const val  securityLevel1 ="01"
    const val  securityLevel2 ="02"
    const val  securityLevel3 ="03"
}
