/*
 * Groups a report file name with its time, date and scooter variant.
 */
package com.brasanix.mfg.diagnostic.domain.sendreport.models

data class RoomDBItems(val time: String,val date:String,val fileName:String,
    val scooterVariant:String)
