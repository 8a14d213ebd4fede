/*
 * Runs a subclass's suspending run in a coroutine scope and hands its Either result to a success
 * or failure callback; the two invokeOn helpers only build a scope and forward to invoke.
 */
package com.evvevel.domain.interactor

import com.evvevel.domain.common.Either
import com.evvevel.domain.common.background
import com.evvevel.domain.error.IFailure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

abstract class UseCase<in Params, out Type> {
    abstract suspend fun run(params: Params): Either<IFailure, Type>

    operator fun invoke(
        scope: CoroutineScope,
        params: Params,
        onSuccess: (Type) -> Unit = {},
        onFailure: (IFailure) -> Unit = {},
        // The other names callers give the two callbacks.
        success: ((Type) -> Unit)? = null,
        failure: ((IFailure) -> Unit)? = null,
        onError: ((IFailure) -> Unit)? = null,
        onFailed: ((IFailure) -> Unit)? = null
    ) {
        val onSuccess = success ?: onSuccess
        // The first non-null alias wins: failure, then onError, then onFailed, then onFailure.
        val onFailure = failure ?: onError ?: onFailed ?: onFailure
        scope.async { run(params) }.also {
            // Awaits the async result, then passes it to either with the failure callback first.
            scope.launch { it.await().either(onFailure, onSuccess) }
        }
    }

    fun invokeOnMain(
        params: Params,
        onSuccess: (Type) -> Unit = {},
        onFailure: (IFailure) -> Unit = {}
    ) {
        // Each call builds a fresh scope, so cancelling a caller's own scope does not stop this
        // work.
        invoke(CoroutineScope(Dispatchers.Main), params, onSuccess, onFailure)
    }

    fun invokeOnBackground(
        params: Params,
        onSuccess: (Type) -> Unit = {},
        onFailure: (IFailure) -> Unit = {}
    ) {
        invoke(CoroutineScope(background), params, onSuccess, onFailure)
    }
}
