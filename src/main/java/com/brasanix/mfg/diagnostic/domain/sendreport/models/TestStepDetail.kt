/*
 * Holds one test step's name, status and mode, all as plain strings.
 */
package com.brasanix.mfg.diagnostic.domain.sendreport.models

data class TestStepDetail(val TestName: String, val TestStatus: String, val TestMode: String)
