/*
 * Stand-in for the MoEngage SDK (not served): the data centres an app can be assigned to.
 */
package com.moengage.core

enum class DataCenter { DATA_CENTER_1, DATA_CENTER_2 }
