/*
 * Adds errorModel to the domain IFailure, which supplies the errorMessage that Failure types
 * override.
 */
package com.brasanix.mfg.retrofit.network.networkerror

interface IFailure :  com.evvevel.domain.error.IFailure {
    val errorModel : ErrorModel
}
