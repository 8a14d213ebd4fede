/*
 * Combining operators for coroutine Flows. The five-flow combineAny and combineTransformAny pass
 * the latest value of every source to the transform as one array. The two- and three-flow generic
 * versions start each source with null, so they fire as soon as any source has emitted and skip
 * only the all-null start. withLatestFrom and transformWithLatestFrom store the latest value of a
 * second flow from a launched child coroutine, pair each upstream item with it, and drop items
 * that arrive before that value is non-null.
 */
package com.evvevel.domain.common

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

/**
 * Follows combine rules: nothing is emitted until each of the five flows has emitted at least
 * once.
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

fun <A, B, R> Flow<A>.withLatestFrom(
    other: Flow<B>,
    transform: suspend (A, B) -> R,
): Flow<R> = flow {
    coroutineScope {
        // A failing collection of other does not cancel the upstream collection here. The scope
        // also waits for the launched child, so the result completes only after other completes
        // too.
        supervisorScope {
            // Null means no value yet, so a null emitted by other also makes upstream items be
            // dropped.
            var lastValue: B? = null

            launch {
                other.collect { value -> lastValue = value }
            }

            // Items are dropped while lastValue is null. For example, upstream 1 is dropped, other
            // emits "x", then upstream 2 gives transform(2, "x").
            this@withLatestFrom.collect { value ->
                lastValue?.also { lastValueNotNull ->
                    emit(transform(value, lastValueNotNull))
                }
            }
        }
    }
}

fun <A, B, R> Flow<A>.transformWithLatestFrom(
    other: Flow<B>,
    transform: suspend FlowCollector<R>.(A, B) -> Unit,
): Flow<R> = flow {
    // Inside coroutineScope, this is the scope, so the flow's collector is kept for the transform
    // receiver.
    val collector = this
    coroutineScope {
        supervisorScope {
            var lastValue: B? = null

            launch {
                other.collect { value -> lastValue = value }
            }

            this@transformWithLatestFrom.collect { value ->
                lastValue?.let { lastValueNotNull -> collector.transform(value, lastValueNotNull) }
            }
        }
    }
}

// Each flow starts with a null so the combination emits as soon as any one of them has a value.
fun <T1, T2, R> combineAny(flow1: Flow<T1>, flow2: Flow<T2>, transform: suspend (T1?, T2?) -> R): Flow<R> {
    // Mapping widens the type to T1? so onStart can emit the leading null.
    val nullableFlow1 = flow1.map<T1, T1?> { it }.onStart { emit(null) }
    val nullableFlow2 = flow2.map<T2, T2?> { it }.onStart { emit(null) }

    // If flow1 emits 5 before flow2 emits, the pair (5, null) reaches transform. Only the first
    // all-null pair is skipped, and later real nulls look the same as no value.
    return combineTransform(nullableFlow1, nullableFlow2) { a, b ->
        if (a == null && b == null) return@combineTransform

        emit(transform(a, b))
    }
}

fun <T1, T2, T3, R> combineAny(
    flow1: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    transform: suspend (T1?, T2?, T3?) -> R,
): Flow<R> {
    val nullableFlow1 = flow1.map<T1, T1?> { it }.onStart { emit(null) }
    val nullableFlow2 = flow2.map<T2, T2?> { it }.onStart { emit(null) }
    val nullableFlow3 = flow3.map<T3, T3?> { it }.onStart { emit(null) }

    return combineTransform(nullableFlow1, nullableFlow2, nullableFlow3) { a, b, c ->
        if (a == null && b == null && c == null) return@combineTransform

        emit(transform(a, b, c))
    }
}

/**
 * The transform emits by itself, so it can emit zero or many values for each combination.
 */
fun <T1, T2, R> combineTransformAny(
    flow1: Flow<T1>,
    flow2: Flow<T2>,
    transform: suspend FlowCollector<R>.(T1?, T2?) -> Unit,
): Flow<R> {
    val nullableFlow1 = flow1.map<T1, T1?> { it }.onStart { emit(null) }
    val nullableFlow2 = flow2.map<T2, T2?> { it }.onStart { emit(null) }

    return combineTransform(nullableFlow1, nullableFlow2) { a, b ->
        if (a == null && b == null) return@combineTransform

        transform(a, b)
    }
}

fun <T1, T2, T3, R> combineTransformAny(
    flow1: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    transform: suspend FlowCollector<R>.(T1?, T2?, T3?) -> Unit,
): Flow<R> {
    val nullableFlow1 = flow1.map<T1, T1?> { it }.onStart { emit(null) }
    val nullableFlow2 = flow2.map<T2, T2?> { it }.onStart { emit(null) }
    val nullableFlow3 = flow3.map<T3, T3?> { it }.onStart { emit(null) }

    return combineTransform(nullableFlow1, nullableFlow2, nullableFlow3) { a, b, c ->
        if (a == null && b == null && c == null) return@combineTransform

        transform(a, b, c)
    }
}
