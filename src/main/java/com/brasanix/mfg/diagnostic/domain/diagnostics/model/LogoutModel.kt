/*
 * Wraps an Android Context in a data holder with a single value.
 */
package com.brasanix.mfg.diagnostic.domain.diagnostics.model

import android.content.Context

data class LogoutModel(val context: Context)
