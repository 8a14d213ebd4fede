/*
 * Exposes the activity currently in the foreground, or null when none is.
 */
package com.brasanix.mfg.diagnostic.presentation.router

import androidx.appcompat.app.AppCompatActivity

interface IAppLifecycle {

    val foregroundActivity: AppCompatActivity?
}
