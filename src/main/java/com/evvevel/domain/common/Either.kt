package com.evvevel.domain.common

import com.evvevel.domain.error.IFailure

/**
 * Result of an operation: [Error] on the left, [Success] on the right.
 */
sealed class Either<out L, out R> {
    data class Error<out L>(val errorVal: L) : Either<L, Nothing>()
    data class Success<out R>(val successVal: R) : Either<Nothing, R>()

    val isSuccess: Boolean get() = this is Success<R>
    val isError: Boolean get() = this is Error<L>

    @JvmName("isSuccessResult")
    fun isSuccess(): Boolean = isSuccess

    fun successValue(): R? = (this as? Success<R>)?.successVal
    fun errorValue(): L? = (this as? Error<L>)?.errorVal

    /** Calls [fnL] with the error or [fnR] with the success value. */
    fun either(fnL: (L) -> Any, fnR: (R) -> Any): Any = when (this) {
        is Error -> fnL(errorVal)
        is Success -> fnR(successVal)
    }
}

/**
 * One shared instance serves every Unit success instead of a new one each time.
 */
val UnitSuccess = Either.Success(Unit)
@get:JvmName("unitSuccessValue")
val unitSuccess get() = UnitSuccess
@JvmName("unitSuccessResult")
fun getUnitSuccess() = UnitSuccess

fun <T> T.toSuccess() = Either.Success(this)

fun <F : IFailure> F.toError() = Either.Error(this)
