/*
 * Wraps a one-argument function as a LiveData Observer whose equality and hash come from that
 * function. Two adapters around the same function therefore compare equal when observers are
 * matched.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class IMotorReplacementFragmentObserverAdapter(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) getFunctionDelegate() == other.getFunctionDelegate() else false
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) {
        // Each emitted value, including null, goes straight to the wrapped function.
        function(value)
    }
}
