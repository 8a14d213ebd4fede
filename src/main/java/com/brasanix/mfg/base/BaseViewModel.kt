package com.brasanix.mfg.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase

/**
 * Base of the app's view models: runs use cases in the view model's scope, so their work stops
 * when the view model is cleared.
 */
open class BaseViewModel : ViewModel() {
    fun <Params, Type> invoke(
        useCase: UseCase<Params, Type>,
        params: Params,
        onSuccess: (Type) -> Unit = {},
        onError: (IFailure) -> Unit = {},
        // The other names callers give the two callbacks.
        success: ((Type) -> Unit)? = null,
        failure: ((IFailure) -> Unit)? = null,
        onFailure: ((IFailure) -> Unit)? = null,
        // Last, so a lambda after the call binds to a success callback here too.
        onResult: ((Type) -> Unit)? = null
    ) = useCase(viewModelScope, params, success ?: onResult ?: onSuccess, failure ?: onFailure ?: onError)

    /** A lambda after the call, `invoke(useCase, params) { }`, handles the success. */
    fun <Params, Type> invoke(useCase: UseCase<Params, Type>, params: Params, onSuccess: (Type) -> Unit) =
        invoke(useCase, params, onSuccess, {})
}
