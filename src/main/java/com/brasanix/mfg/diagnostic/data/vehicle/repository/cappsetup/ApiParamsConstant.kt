/*
 * Collects the HTTP header names as compile-time constants so that request builders share one
 * spelling.
 */
package com.brasanix.mfg.diagnostic.data.vehicle.repository.cappsetup

class ApiParamsConstant {
   companion object {
      const val REQUEST_VIN_HEADER = "X-REQ-VIN"
      const val REQUEST_ID_HEADER = "X-Request-ID"
      const val DEVICE_ID_HEADER = "X-Device-ID"
      const val UTM_UUID_HEADER = "X-UTM-UUID"
      const val TENANT_HEADER = "tenant"
      const val EMAIL_HEADER = "email"
      /**
       * The whitelist interceptor imports this header and DEVICE_APP_HEADER to tag each request
       * with the app's version and name.
       */
      const val APP_VERSION_HEADER = "X-APP-VERSION"
      const val DEVICE_APP_HEADER = "X-Device-APP"
      const val WHITELIST_VALUE_HEADER="X-WHITELIST-VALUE"
      const val OEM_AUTH_TOKEN_HEADER="X-OEM-AUTH-TOKEN"
   }
}
