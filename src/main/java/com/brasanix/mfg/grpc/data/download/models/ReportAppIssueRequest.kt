/*
 * Carries a free-text issue description along with the reporter's email and role.
 */
package com.brasanix.mfg.grpc.data.download.models

data class ReportAppIssueRequest(
    val description: String,
    val agent_email: String,
    val role: String
)
