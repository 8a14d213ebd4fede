/*
 * One-constant enum naming a default error message; it holds no text.
 */
package com.brasanix.mfg.retrofit.network.networkerror

enum class ErrorDefaultMessage{
    DEFAULT_ERROR_MSG
}
