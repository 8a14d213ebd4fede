/*
 * Adapts a plain Kotlin lambda to a LiveData Observer, passing each changed value straight to the
 * lambda.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(value: Any?) = function(value)

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
    /**
     * Equality and hash come from the wrapped lambda, so two adapters around the same lambda
     * compare equal and collapse to one entry in any lookup by equals.
     */
    override fun equals(other: Any?): Boolean =
            other is Observer<*> && other is FunctionAdapter
                    && getFunctionDelegate() == other.getFunctionDelegate()
}
