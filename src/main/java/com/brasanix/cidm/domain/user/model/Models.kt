/*
 * Defines the user details contract that the auth repository's remote lookup returns; its four
 * list members are nullable, unlike its string members.
 */
package com.brasanix.cidm.domain.user.model

object Models {

    interface IUserDetails {
        val userid: String
        val internalId: String
        val email: String
        val username: String
        val displayName: String
        val userPermissionsAccessList: List<String>?
        val userRoles: List<String>?
        val rolesUserNotPlay: List<String>?
        val userGroupMemberList: List<String>?
    }

}
