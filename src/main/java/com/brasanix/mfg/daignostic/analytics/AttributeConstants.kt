/*
 * Holds shared string constants: the OS name and attribute keys for user id, login state, device
 * id and subscriber email.
 */
package com.brasanix.mfg.daignostic.analytics

class AttributeConstants {
    companion object{
        const val OS_NAME: String = "Android"
        const val USER_ID: String = "oem_user_id"
        const val OEM_USER_LOGIN_STATE: String = "oem_user_login_state"
        const val OEM_DEVICE_ID: String = "oem_device_id_android"
        const val SUBSCRIBER_EMAIL_ID = "subscriber_email_id"
    }
}
