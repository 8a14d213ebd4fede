/*
 * Gson model for the user details response; each property reads the JSON key named in its
 * SerializedName, and its fields mirror the user details contract without implementing it.
 */
package com.brasanix.cidm.user.models

import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields reflectively, so a key missing from the JSON can leave these non-null
 * properties null at runtime.
 */
data class UserDetailsResult(
    @SerializedName("id")
    val userid: String,
    @SerializedName("internalId")
    val internalId: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("name")
    val username: String,
    @SerializedName("display_name")
    val display_name: String,
    @SerializedName("has_perms")
    val userPermissionsAccess_list: List<String>,
    @SerializedName("hs_roles")
    val userRoles: List<String>,
    @SerializedName("hs_nt_roles")
    val rolesUserNotPlay: List<String>,
    @SerializedName("is_mmbr")
    val userGroupMemberList: List<String>
)
