package com.evvevel.domain.error

/**
 * A failed result: the message a caller can show or log.
 */
interface IFailure {
    val errorMessage: String
}
