/*
 * Declares an open AppCompatActivity base for screens to extend; it adds no behavior of its own.
 */
package com.brasanix.mfg.diagnostic.presentation.core

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity:AppCompatActivity() {

}
