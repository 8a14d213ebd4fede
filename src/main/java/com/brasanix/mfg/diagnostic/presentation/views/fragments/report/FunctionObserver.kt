package com.brasanix.mfg.diagnostic.presentation.views.fragments.report

import androidx.lifecycle.Observer

/**
 * Hands each value, null included, straight to the wrapped lambda.
 */
internal class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        function.invoke(value)
    }

    // Two observers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        return other is FunctionObserver<*> && function == other.function
    }

    /**
     * Hash follows the function so it stays consistent with equals.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
