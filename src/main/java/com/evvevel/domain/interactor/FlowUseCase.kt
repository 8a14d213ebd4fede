/*
 * Runs a use case's flow of Either results and splits it into a success stream and a failure
 * stream. invoke hands both streams to the callbacks, then collects run's flow and routes each
 * item to its channel. Thrown errors become failures, and cancellation goes to onCancelled.
 * invokeOnMain and invokeOnBackground only pick the scope.
 */
package com.evvevel.domain.interactor

import com.evvevel.domain.common.Either
import com.evvevel.domain.common.background
import com.evvevel.domain.common.main
import com.evvevel.domain.error.IFailure
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

abstract class FlowUseCase<Params, Type> {

    /**
     * Subclasses supply the stream, and each item holds either a value or an IFailure.
     */
    abstract suspend fun run(params: Params): Flow<Either<IFailure, Type>>

    /**
     * - Result: Flow<Type>
     *
     * @param scope 執行的 CoroutineScope
     * @param params 執行 Use Case 所需的 Params
     * @param onResult 處理成功取得 Result 的地方
     * @param onFailure 處理失敗取得 Error 的地方
     */
    operator fun invoke(
        scope: CoroutineScope,
        params: Params,
        onResult: (Flow<Type>) -> Unit = {},
        onFailure: (Flow<IFailure>) -> Unit = {},
        onCancelled: (CancellationException) -> Unit = {}
    ) {
        scope.launch {
            // These channels have no buffer, so each send waits until a collector receives it, and
            // callers should collect both flows.
            val successChannel = Channel<Type>()
            val errorChannel = Channel<IFailure>()

            // The callbacks get their flows before run is collected. Each flow made by
            // consumeAsFlow can be collected only once.
            onResult(successChannel.consumeAsFlow())
            onFailure(errorChannel.consumeAsFlow())

            run(params)
                .onEach {
                    when (it) {
                        is Either.Success -> successChannel.send(it.successVal)
                        is Either.Error -> errorChannel.send(it.errorVal)
                    }
                }
                .catch {
                    // Cancellation is reported, not sent as a failure.
                    if (it is CancellationException) {
                        onCancelled(it)
                    } else {
                        // For example, an exception with a null message yields a failure reading
                        // "Unknown error".
                        errorChannel.send(object : IFailure {
                            override val errorMessage: String = it.message ?: "Unknown error"
                        })
                    }
                }
                .onCompletion {
                    // Closing the channels ends both consumer flows after success, error or
                    // cancellation.
                    successChannel.close()
                    errorChannel.close()
                }
                .collect()
        }
    }

    fun invokeOnMain(
        params: Params,
        onResult: (Flow<Type>) -> Unit = {},
        onFailure: (Flow<IFailure>) -> Unit = {},
        onCancelled: (CancellationException) -> Unit = {}
    ) {
        // Each call builds a new scope from main, so the caller holds no handle to cancel it.
        invoke(
            CoroutineScope(main),
            params,
            onResult,
            onFailure,
            onCancelled
        )
    }

    fun invokeOnBackground(
        params: Params,
        onResult: (Flow<Type>) -> Unit = {},
        onFailure: (Flow<IFailure>) -> Unit = {},
        onCancelled: (CancellationException) -> Unit = {}
    ) {
        invoke(
            CoroutineScope(background),
            params,
            onResult,
            onFailure,
            onCancelled
        )
    }
}
