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
        onError: (IFailure) -> Unit = {}
    ) = useCase(viewModelScope, params, onSuccess, onError)
}
