/*
 * Holds one value shared between threads through an AtomicReference; get returns null before the
 * first set.
 */
package com.evvevel.domain.common

import java.util.concurrent.atomic.AtomicReference

class AtomicRef<T> {
    private val atomicReference = AtomicReference<T>()

    fun set(value: T) = atomicReference.set(value)

    fun get(): T = atomicReference.get()
}
