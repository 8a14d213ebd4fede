package com.evvevel.domain.common

import com.evvevel.domain.common.Either.Error
import com.evvevel.domain.common.Either.Success
import com.evvevel.domain.error.IFailure
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform

/**
 * Combines flows and transforms the values with the provided [transform] function when all flows
 * emits an Either.Success value.
 * To see the behavior of the combine function, see [kotlinx.coroutines.flow.combine]
 * If any of the flows emits an Either.Error at any point during the operation, the resulting flow
 * will emit that error.
 */
fun <T1, T2, R> Flow<Either<IFailure, T1>>.combineLatestWithError(
    other: Flow<Either<IFailure, T2>>,
    transform: suspend (t1: T1, t2: T2) -> Either<IFailure, R>
): Flow<Either<IFailure, R>> {
    // Nothing is emitted until both flows have produced a value. After that, every new value from
    // either side re-runs this block with the latest pair. So an Error held as the latest value of
    // one flow is re-emitted each time the other flow emits, until its own flow produces a
    // Success.
    return combine(other) { t1, t2 ->
        when (t1) {
            is Error<IFailure> -> t1
            is Success<T1> -> {
                // Reached only when t1 is a Success. If both sides hold an Error, t1's error is
                // emitted and t2's is dropped, so the left-most error always wins.
                when (t2) {
                    is Error<IFailure> -> t2
                    is Success<T2> -> {
                        // transform returns an Either itself, so it can still turn two successes
                        // into an Error.
                        transform(t1.successVal, t2.successVal)
                    }
                }
            }
        }
    }
}

/**
 * Combines three flows and transforms the values with the provided [transform] function when all
 * flows emits an Either.Success value.
 * To see the behavior of the combine function, see [kotlinx.coroutines.flow.combine]
 * If any of the flows emits an Either.Error at any point during the operation, the resulting flow
 * will emit that error.
 */
fun <T1, T2, T3, R> combineWithError(
    flow1: Flow<Either<IFailure, T1>>,
    flow2: Flow<Either<IFailure, T2>>,
    flow3: Flow<Either<IFailure, T3>>,
    transform: suspend (
        t1: T1, t2: T2, t3: T3
    ) -> Either<IFailure, R>
): Flow<Either<IFailure, R>> {
    // Checks run left to right and the first Error found is emitted, so an Error from flow1 hides
    // any Error in flow2 or flow3. transform runs only when all three latest values are Success.
    return combine(flow1, flow2, flow3) { t1, t2, t3 ->
        when (t1) {
            is Error<IFailure> -> t1
            is Success<T1> -> {
                when (t2) {
                    is Error<IFailure> -> t2
                    is Success<T2> -> {
                        when (t3) {
                            is Error<IFailure> -> t3
                            is Success<T3> -> transform(t1.successVal, t2.successVal, t3.successVal)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Combines four flows and transforms the values with the provided [transform] function when all
 * flows emits an Either.Success value.
 * To see the behavior of the combine function, see [kotlinx.coroutines.flow.combine]
 * If any of the flows emits an Either.Error at any point during the operation, the resulting flow
 * will emit that error.
 */
fun <T1, T2, T3, T4, R> combineWithError(
    flow1: Flow<Either<IFailure, T1>>,
    flow2: Flow<Either<IFailure, T2>>,
    flow3: Flow<Either<IFailure, T3>>,
    flow4: Flow<Either<IFailure, T4>>,
    transform: suspend (
        t1: T1, t2: T2, t3: T3, t4: T4
    ) -> Either<IFailure, R>
): Flow<Either<IFailure, R>> {
    // Same left-to-right precedence as the three-flow version. transform runs only when all four
    // latest values are Success.
    return combine(flow1, flow2, flow3, flow4) { t1, t2, t3, t4 ->
        when (t1) {
            is Error<IFailure> -> t1
            is Success<T1> -> {
                when (t2) {
                    is Error<IFailure> -> t2
                    is Success<T2> -> {
                        when (t3) {
                            is Error<IFailure> -> t3
                            is Success<T3> -> when (t4) {
                                is Error<IFailure> -> t4
                                is Success<T4> -> transform(
                                    t1.successVal, t2.successVal, t3.successVal, t4.successVal
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Combines five flows and transforms the values with the provided [transform] function when all
 * flows emits an Either.Success value.
 * To see the behavior of the combine function, see [kotlinx.coroutines.flow.combine]
 * If any of the flows emits an Either.Error at any point during the operation, the resulting flow
 * will emit that error.
 */
fun <T1, T2, T3, T4, T5, R> combineWithError(
    flow1: Flow<Either<IFailure, T1>>,
    flow2: Flow<Either<IFailure, T2>>,
    flow3: Flow<Either<IFailure, T3>>,
    flow4: Flow<Either<IFailure, T4>>,
    flow5: Flow<Either<IFailure, T5>>,
    transform: suspend (
        t1: T1, t2: T2, t3: T3, t4: T4, t5: T5
    ) -> Either<IFailure, R>
): Flow<Either<IFailure, R>> {
    // Same left-to-right precedence. With five flows, an Error in an earlier flow masks any later
    // one until that earlier flow emits a Success again.
    return combine(flow1, flow2, flow3, flow4, flow5) { t1, t2, t3, t4, t5 ->
        when (t1) {
            is Error<IFailure> -> t1
            is Success<T1> -> {
                when (t2) {
                    is Error<IFailure> -> t2
                    is Success<T2> -> {
                        when (t3) {
                            is Error<IFailure> -> t3
                            is Success<T3> -> when (t4) {
                                is Error<IFailure> -> t4
                                is Success<T4> -> when (t5) {
                                    is Error<IFailure> -> t5
                                    is Success<T5> -> transform(
                                        t1.successVal,
                                        t2.successVal,
                                        t3.successVal,
                                        t4.successVal,
                                        t5.successVal,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Combines flows and transforms the values with the provided [transform] function when all flows
 * emits an Either.Success value.
 * To see the behavior of the combineTransform function, see
 * [kotlinx.coroutines.flow.combineTransform]
 * If any of the flows emits an Either.Error at any point during the operation, the resulting flow
 * will emit that error.
 */
fun <T1, T2, R> combineTransformWithError(
    flow1: Flow<Either<IFailure, T1>>,
    flow2: Flow<Either<IFailure, T2>>,
    transform: suspend FlowCollector<Either<IFailure, R>>.(t1: T1, t2: T2) -> Unit
): Flow<Either<IFailure, R>> {
    // Unlike combine, transform here gets the collector and decides how many values to emit,
    // possibly none. An Error input always emits exactly that one Error and skips transform.
    return combineTransform(flow1, flow2) { t1, t2 ->
        when (t1) {
            is Error<IFailure> -> emit(t1)
            is Success<T1> -> {
                when (t2) {
                    is Error<IFailure> -> emit(t2)
                    is Success<T2> -> transform(
                        t1.successVal,
                        t2.successVal
                    )
                }
            }
        }
    }
}

/**
 * Combines three flows and transforms the values with the provided [transform] function when all
 * flows emits an Either.Success value.
 * To see the behavior of the combineTransform function, see
 * [kotlinx.coroutines.flow.combineTransform]
 * If any of the flows emits an Either.Error at any point during the operation, the resulting flow
 * will emit that error.
 */
fun <T1, T2, T3, R> combineTransformWithError(
    flow1: Flow<Either<IFailure, T1>>,
    flow2: Flow<Either<IFailure, T2>>,
    flow3: Flow<Either<IFailure, T3>>,
    transform: suspend FlowCollector<Either<IFailure, R>>.(t1: T1, t2: T2, t3: T3) -> Unit
): Flow<Either<IFailure, R>> {
    // Errors are checked in flow order. Only the first one is emitted, once per combined update.
    return combineTransform(flow1, flow2, flow3) { t1, t2, t3 ->
        when (t1) {
            is Error<IFailure> -> emit(t1)
            is Success<T1> -> when (t2) {
                is Error<IFailure> -> emit(t2)
                is Success<T2> -> when (t3) {
                    is Error<IFailure> -> emit(t3)
                    is Success<T3> -> transform(
                        t1.successVal,
                        t2.successVal,
                        t3.successVal,
                    )
                }
            }
        }
    }
}

/**
 * Combines flows and transforms the values with the provided [transform] function when all flows
 * emits a non-Error value. Non success values get converted to null in the emitting of this
 * Flow. If any of the flows emits an Either.Error at any point during the operation, the resulting
 * flow will emit that error.
 */
fun <T1, T2, R> combineTransformAnyWithError(
    flow1: Flow<Either<IFailure, T1>>,
    flow2: Flow<Either<IFailure, T2>>,
    transform: suspend FlowCollector<Either<IFailure, R>>.(t1: T1?, t2: T2?) -> Unit
): Flow<Either<IFailure, R>> {
    // t1 and t2 may be null here, since they are read with ?.; a null slot reaches transform as
    // null instead of stopping it. Errors are ruled out first, so successValue() is only called on
    // a slot that is not an Error.
    return combineTransformAny(flow1, flow2) { t1, t2 ->
        when {
            // The Error from flow1 takes precedence when both slots hold an Error.
            t1 is Error<IFailure> -> emit(t1)
            t2 is Error<IFailure> -> emit(t2)
            else -> transform(
                t1?.successValue(),
                t2?.successValue(),
            )
        }
    }
}

/**
 * Combines three flows and transforms the values with the provided [transform] function when all
 * flows emits a non-Error value. Non success values get converted to null in the emitting of this
 * Flow. If any of the flows emits an Either.Error at any point during the operation, the resulting
 * flow will emit that error.
 */
fun <T1, T2, T3, R> combineTransformAnyWithError(
    flow1: Flow<Either<IFailure, T1>>,
    flow2: Flow<Either<IFailure, T2>>,
    flow3: Flow<Either<IFailure, T3>>,
    transform: suspend FlowCollector<Either<IFailure, R>>.(t1: T1?, t2: T2?, t3: T3?) -> Unit
): Flow<Either<IFailure, R>> {
    // Same rule as the two-flow version: null slots pass through as null, and the first Error in
    // flow order is emitted instead of calling transform.
    return combineTransformAny(flow1, flow2, flow3) { t1, t2, t3 ->
        when {
            t1 is Error<IFailure> -> emit(t1)
            t2 is Error<IFailure> -> emit(t2)
            t3 is Error<IFailure> -> emit(t3)
            else -> transform(
                t1?.successValue(),
                t2?.successValue(),
                t3?.successValue(),
            )
        }
    }
}

/**
 * Combines two flows and transforms the values with the provided [transform] function when all
 * flows emits a non-Error value. Non success values get converted to null in the emitting of this
 * Flow. If any of the flows emits an Either.Error at any point during the operation, the resulting
 * flow will emit that error.
 */
fun <T1, T2, R> combineAnyWithError(
    flow1: Flow<Either<IFailure, T1>>,
    flow2: Flow<Either<IFailure, T2>>,
    transform: suspend (t1: T1?, t2: T2?) -> Either<IFailure, R>
): Flow<Either<IFailure, R>> {
    // A null slot is passed to transform as null, and transform may still return an Error. An
    // Error slot short-circuits, with flow1 checked before flow2.
    return combineAny(flow1, flow2) { t1, t2 ->
        when {
            t1 is Error<IFailure> -> t1
            t2 is Error<IFailure> -> t2
            else -> transform(t1?.successValue(), t2?.successValue())
        }
    }
}

/**
 * Combines three flows and transforms the values with the provided [transform] function when all
 * flows emits a non-Error value. Non success values get converted to null in the emitting of this
 * Flow. If any of the flows emits an Either.Error at any point during the operation, the resulting
 * flow will emit that error.
 */
fun <T1, T2, T3, R> combineAnyWithError(
    flow1: Flow<Either<IFailure, T1>>,
    flow2: Flow<Either<IFailure, T2>>,
    flow3: Flow<Either<IFailure, T3>>,
    transform: suspend (t1: T1?, t2: T2?, t3: T3?) -> Either<IFailure, R>
): Flow<Either<IFailure, R>> {
    // Errors are checked in flow order before any successValue() call. Null slots reach transform
    // as null.
    return combineAny(flow1, flow2, flow3) { t1, t2, t3 ->
        when {
            t1 is Error<IFailure> -> t1
            t2 is Error<IFailure> -> t2
            t3 is Error<IFailure> -> t3
            else -> transform(t1?.successValue(), t2?.successValue(), t3?.successValue())
        }
    }
}


/**
 * Combines [flow1] and [flow2] with [withLatestFrom] and transforms the values with the provided
 * [transform] function when both are an Either.Success value. If any of the flows emits an
 * Either.Error, the resulting flow will emit that error.
 */
fun <T1, T2, R> withLatestFromWithError(
    flow1: Flow<Either<IFailure, T1>>,
    flow2: Flow<Either<IFailure, T2>>,
    transform: suspend (T1, T2) -> Either<IFailure, R>
): Flow<Either<IFailure, R>> {
    // The same left-to-right rule applies. An Error from flow1 is emitted even if the value paired
    // from flow2 is also an Error, and transform runs only when both are Success.
    return flow1.withLatestFrom(flow2) { t1, t2 ->
        when (t1) {
            is Error<IFailure> -> t1
            is Success<T1> -> {
                when (t2) {
                    is Error<IFailure> -> t2
                    is Success<T2> -> {
                        transform(t1.successVal, t2.successVal)
                    }
                }

            }
        }
    }
}

/**
 * Combines [flow1] and [flow2] with [transformWithLatestFrom] and executes [transform] when both
 * are an Either.Success value. If any of the flows emits an Either.Error, the resulting flow will
 * emit that error.
 */
fun <T1, T2, R> transformWithLatestFromWithError(
    flow1: Flow<Either<IFailure, T1>>,
    flow2: Flow<Either<IFailure, T2>>,
    transform: suspend FlowCollector<Either<IFailure, R>>.(T1, T2) -> Unit
): Flow<Either<IFailure, R>> {
    // transform may emit any number of values, including none. An Error input emits exactly once,
    // with flow1's error taking precedence over flow2's.
    return flow1.transformWithLatestFrom(flow2) { t1, t2 ->
        when (t1) {
            is Error<IFailure> -> emit(t1)
            is Success<T1> -> {
                when (t2) {
                    is Error<IFailure> -> emit(t2)
                    is Success<T2> -> {
                        transform(t1.successVal, t2.successVal)
                    }
                }
            }
        }
    }
}
