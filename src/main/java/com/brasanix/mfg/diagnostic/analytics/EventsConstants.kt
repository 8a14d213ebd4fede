/*
 * Collects the string names of analytics events in one companion object, grouped by screen or
 * flow. It also holds the keys for user, vehicle and version attributes. Most are compile-time
 * constants, so their values are inlined wherever they are used. Only the string values leave the
 * code, so a constant can be renamed without changing what it names.
 */
package com.brasanix.mfg.diagnostic.analytics

/**
 * Holds no instance state, because every value lives in the companion object and is read as
 * EventsConstants.NAME.
 */
class EventsConstants {

    /*
     * Event Constants
     */

    companion object{
        //APPID
        const val APPID = "YOUR_APP_ID"

        //USER details
        const val USER_NAME = "user_name"
        const val USER_EMAIL_ID = "user_email_id"
        const val INTERNAL_ID = "internal_id"
        const val USER_PROFILE = "user_profile"

        //Scooter details
        const val VIN = "vehicle_vin"
        const val SCOOTER_VERSION = "vehicle_software_version"
        const val SCOOTER_VARIANT = "vehicle_variant"

        /**
         * These keys carry no vehicle_ prefix, which keeps them distinct from SCOOTER_VERSION's
         * vehicle_software_version.
         */
        const val VERSION_NAME = "version_name"
        const val VERSION_CODE = "version_code"

        //LOGIN Screens
        const val LOGIN_FAILURE = "login_failure"
        const val LOGIN_SCREEN_VIEWED = "login_screen_viewed"
        const val LOGIN_SCREEN_SIGN_IN_CLICK = "login_screen_sign_in_click"
        const val LOGIN_SUCCESSS = "login_success"

        // Homepage
        const val HOME_PAGE_VIEWED = "home_page_viewed"
        /**
         * Its value is the plural home_page_options_clicked, a different string from
         * OPTION_SELECTED_IN_HOME_PAGE's home_page_option_selected.
         */
        const val HOME_PAGE_OPTION_CLICKED = "home_page_options_clicked"

        //Connect to scooter screen
        const val CONNECT_TO_SCOOTER_PAGE_VIEW = "connect_to scooter_page_view"
        const val CONNECT_TO_SCOOTER_OPTION_SELECTED = "connect_to_scooter_option_selected"

        //Upgrade to move OS screen
        const val UPGRADE_TO_MOVE_OS_VIEWED = "upgrade_to_move_os_viewed"
        const val UPGRADE_TO_MOVE_OS_OPTION_SELECTED = "upgrade_to_move_os_option_selected"

        //Diagnostics clearFault
        const val DIAGNOSTICS_CLEAR_FAULTS_CLICKED = "diagnostics_clear_faults_clicked"
        val OPTION_SELECTED_IN_DIAGNOSTICS_CLEAR_FAULTS = "option_selected_in_diagnostics_clear_faults"

        //Update VIN page
        const val UPDATE_VIN_SETUP_COMPLETE_OK_CLICKED = "update_vin_setup_complete_ok_clicked"
        const val UPDATE_VIN_DELETE_VIN_CONFIRM_CLICKED = "update_vin_delete_vin_confirm clicked"

        //SoftwareUpdate Screen
        const val SOFTWARE_UPDATE_SUBMIT_REPORT_CLICK = "software_update_submit_report_click"
        /**
         * Each report flow has a click name and a success name that share the same prefix, here
         * software_update_.
         */
        const val SOFTWARE_UPDATE_REPORT_SUCCESS = "software_update_report_success"

        //VCU Replacement screen
        const val VCU_REPLACEMENT_SUBMIT_REPORT_CLICK = "vcu_replacement_submit_report_click"
        const val VCU_REPLACEMENT_REPORT_SUCCESS = "vcu_replacement_report_success"

        //ConnectingDevice
        const val SCOOTER_CONNECT_SCREEN_PROCEED_CTA_CLICKED = "scooter_connect_screen_proceed_cta_clicked"
        const val SCOOTER_CONNECT_SCREEN_SCAN_CODE_CTA_CLICKED = "scooter_connect_screen_scan_code_cta_clicked"

        //Options
        const val OPTION_SELECTED_IN_HOME_PAGE = "home_page_option_selected"
        const val OPTION_SELECTED_IN_CONNECT_TO_SCOOTER_PAGE= "connect_to_scooter_page_option_selected"
        const val OPTION_SELECTED_IN_UPRGARDE_TO_MOVEOS_PAGE= "upgrade_to_moveos_page_option_selected"
        const val DAPP = "dapp_"

        /**
         * The success value here ends in successful, not in success like the report events above.
         */
        const val CENTER_STAND_SOFTWARE_FLOW_STARTED = "center_stand_software_flow_started"
        const val CENTER_STAND_SOFTWARE_SUCCESS_EVENT = "center_stand_software_successful"
        const val LIVE_SIGNALS_SUBMIT_CLICKED = "live_signals_submit_clicked"
    }

}
