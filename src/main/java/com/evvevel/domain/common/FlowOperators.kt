package com.evvevel.domain.common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.map

/**
 * Emits nothing until all five sources have emitted once; then any new value reruns transform with
 * the latest values, flow1 to flow5 at indices 0 to 4.
 */
public fun combineAny(
    flow1: Flow<Any?>,
    flow2: Flow<Any?>,
    flow3: Flow<Any?>,
    flow4: Flow<Any?>,
    flow5: Flow<Any?>,
    transform: (Array<Any?>) -> Any?
): Flow<Any?> {
    // Each source is passed through unchanged so all of them can be combined as one array
    return combine(
        flow1.map { it },
        flow2.map { it },
        flow3.map { it },
        flow4.map { it },
        flow5.map { it }
    ) { args: Array<Any?> -> transform(args) }
}

/**
 * Same array as combineAny, but transform emits through the collector, so one combination may
 * yield zero or several values.
 */
public fun combineTransformAny(
    flow1: Flow<Any?>,
    flow2: Flow<Any?>,
    flow3: Flow<Any?>,
    flow4: Flow<Any?>,
    flow5: Flow<Any?>,
    transform: suspend FlowCollector<Any?>.(Array<Any?>) -> Unit
): Flow<Any?> {
    // Each source is passed through unchanged so all of them can be combined as one array
    return combineTransform(
        flow1.map { it },
        flow2.map { it },
        flow3.map { it },
        flow4.map { it },
        flow5.map { it }
    ) { arr: Array<Any?> ->
        transform(arr)
    }
}
