package com.evvevel.domain.common

import com.evvevel.domain.error.IFailure

/**
 * One shared instance serves every Unit success instead of a new one each time.
 */
val UnitSuccess = Either.Success(Unit)

fun <T> T.toSuccess() = Either.Success(this)

fun <F : IFailure> F.toError() = Either.Error(this)
