/*
 * Binds one screen title to a list row, enables or disables the row by matching the user's role
 * string against membership names, and reports taps through ItemClicked with the title and role.
 * bind must run on every reuse, since it resets the title, enabled state and listener together.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen

import androidx.recyclerview.widget.RecyclerView
import com.brasanix.mfg.diagnostic.domain.vehicle.VehicleConstants
import com.brasanix.mfg.diagnostic.presentation.databinding.UpdateSingleItemBinding

class UpdateViewHolder(
    val binding: UpdateSingleItemBinding,
    private val itemClicked: ItemClicked
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: String, userRole: String) {
        binding.item.setTitle(data)

        binding.item.setEnabledStatus(enableBasedOnRole(data, userRole))

        // Replacing the listener on each bind keeps a recycled row from reporting the title it
        // showed before.
        binding.item.setOnClickListener {
            itemClicked.navigateToFragment(data, userRole)
        }
    }

    /**
     * Matches by substring, so a role string naming several memberships enables the row if any one
     * of them appears; for example, a role containing the ENGINEER_L1 member enables "Software
     * Update" but not "Engineering Mode".
     */
    private fun enableBasedOnRole(item: String, role: String): Boolean {
        return when (item) {
            "Software Update", "Read BMS Config Params",
            "Software Update Trigger", "Read VCU Config Params" -> {
                role.contains(
                    VehicleConstants.UserMembership.SERVICE_L2.member,
                    ignoreCase = true
                ) ||
                        role.contains(
                            VehicleConstants.UserMembership.ENGINEER_L1.member,
                            ignoreCase = true
                        ) ||
                        role.contains(
                            VehicleConstants.UserMembership.ENGINEER_L2.member,
                            ignoreCase = true
                        ) ||
                        role.contains(
                            VehicleConstants.UserMembership.PARTNER_TEAM.member,
                            ignoreCase = true
                        )
            }

            "Engineering Mode" -> {
                // Unlike the other branches this match is case-sensitive, and only ENGINEER_L2
                // qualifies.
                role.contains(VehicleConstants.UserMembership.ENGINEER_L2.member)
            }

            else -> {
                // Any other title needs SERVICE_L2, ENGINEER_L1 or ENGINEER_L2, so PARTNER_TEAM
                // alone leaves the row disabled.
                role.contains(
                    VehicleConstants.UserMembership.SERVICE_L2.member,
                    ignoreCase = true
                ) ||
                        role.contains(
                            VehicleConstants.UserMembership.ENGINEER_L1.member,
                            ignoreCase = true
                        ) ||
                        role.contains(
                            VehicleConstants.UserMembership.ENGINEER_L2.member,
                            ignoreCase = true
                        )
            }
        }
    }

    interface ItemClicked {
        fun navigateToFragment(screen: String, userRole: String)
    }
}
