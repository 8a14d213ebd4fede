/*
 * A single-method callback that receives an ActivityResult tagged with a
 * StartActivityForResultEnum code.
 */
package com.brasanix.filepicker.customStartActivityResult.contract

import androidx.activity.result.ActivityResult

import com.brasanix.filepicker.customStartActivityResult.StartActivityForResultEnum

interface StartActivityCustomOnResult {
    fun onResult(resultECode: StartActivityForResultEnum, result: ActivityResult)
}
