/*
 * Adapts a Kotlin lambda so it can be passed wherever an androidx Observer is expected, handing
 * each delivered value to the lambda unchanged.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a lambda as a LiveData Observer; equality and hash follow the wrapped function.
class ObserverFunctionAdapter<T : Any?>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    /**
     * Accepts any Observer that also implements FunctionAdapter, so an adapter of another class
     * wrapping the same lambda also compares equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
