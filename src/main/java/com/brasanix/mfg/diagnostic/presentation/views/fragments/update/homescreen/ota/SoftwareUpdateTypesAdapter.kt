/*
 * Shows update-type strings as one-line text rows in the platform's simple list item layout.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.ota

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class SoftwareUpdateTypesAdapter(context: Context, swUpdateTypes: List<String>) :
        ArrayAdapter<String?>(context, android.R.layout.simple_list_item_1, swUpdateTypes) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val tv = super.getView(position, convertView, parent) as TextView
        // Sets the text from getItem directly, so a null entry gives an empty row.
        tv.text = getItem(position)
        return tv
    }

}
