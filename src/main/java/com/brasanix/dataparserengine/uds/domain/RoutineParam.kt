package com.brasanix.dataparserengine.uds.domain

/**
 * One parameter of a routine result: its name from the ODX and its decoded value.
 */
data class RoutineParam(val name: String, val value: String)
