/*
 * Bundles report targets, an Android Context and one RoomDBSoftwareUpdateItems value from Models.
 */
package com.brasanix.mfg.diagnostic.domain.sendreport.models

import android.content.Context
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models

data class SendSoftwareUpdateReportRequestModel(
    val targetReportList: List<String>,
    val context: Context,
    val data: Models.RoomDBSoftwareUpdateItems
)
