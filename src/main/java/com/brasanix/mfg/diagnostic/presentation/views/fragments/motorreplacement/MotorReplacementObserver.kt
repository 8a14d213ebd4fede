/*
 * Adapts a plain Kotlin function into a LiveData Observer that passes each changed value straight
 * to it. Equality and hashing go through the wrapped function, so adapters built around the same
 * lambda are interchangeable.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class MotorReplacementObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
