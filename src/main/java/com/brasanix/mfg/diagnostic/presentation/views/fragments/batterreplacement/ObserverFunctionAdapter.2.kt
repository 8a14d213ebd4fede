package com.brasanix.mfg.diagnostic.presentation.views.fragments.batterreplacement

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Bridges Kotlin lambdas to AndroidX LiveData observers.
 */
internal class ObserverFunctionAdapter<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    // Adapters are equal when they wrap the same function.
    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter compares by delegate, so two adapters around
        // the same lambda count as one observer.
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    /**
     * Hashes by delegate to match equals.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
