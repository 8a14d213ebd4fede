/*
 * Loads JSON text, either from a packaged resource through JsonReaderHelper or from already
 * downloaded content, and parses it with Gson into the type carried by FetchJsonClass. Both
 * methods catch any exception and turn it into Either.Error wrapping
 * Failure.DisplayableErrors.Other, so parse or read problems never throw to callers. Each error is
 * logged under TAG together with the resource id.
 */
package com.brasanix.mfg.grpc.data.config.repository

import com.evvevel.domain.common.Either
import com.google.gson.Gson
import com.brasanix.mfg.grpc.domain.config.models.FetchJsonClass
import com.brasanix.mfg.grpc.domain.config.repostory.IFetchJsonClassRepository
import com.brasanix.mfg.grpc.helpers.JsonReaderHelper
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.retrofit.network.networkerror.Failure
import com.brasanix.mfg.retrofit.network.networkerror.IFailure
import com.brasanix.mfg.retrofit.network.wrapper.getErrorMsg

class FetchJsonClassRepository(private val gson: Gson) : IFetchJsonClassRepository {
    companion object {
        private val TAG = FetchJsonClassRepository::class.simpleName.toString()
    }

    override fun <T> fetchJsonClass(clazz: FetchJsonClass<T>): Either<IFailure, T> {
        return try {
            val jsonString = JsonReaderHelper(clazz.context, clazz.rawResId)
                .readJsonFromAssetsFolder()
            val data = Gson().fromJson(jsonString, clazz.classOfT)
            Either.Success(data)
        } catch (e: Exception) {
            // e.message can be null, and toString() then yields the text "null", which getErrorMsg
            // receives.
            val exception = Either.Error(
                Failure.DisplayableErrors.Other(
                    getErrorMsg(
                        e.message.toString()
                    )
                )
            )
            AppLogger.e(TAG, "error while parsing ${clazz.rawResId}", e)
            exception
        }
    }

    override fun <T> fetchJsonClassFromDownloadedFile(
        clazz: FetchJsonClass<T>,
        fileContent: String
    ): Either<IFailure, T> {
        return try {
            // Gson returns null for empty content, so Success may carry null here.
            val data = gson.fromJson(fileContent, clazz.classOfT)
            Either.Success(data)
        } catch (e: Exception) {
            val exception = Either.Error(
                Failure.DisplayableErrors.Other(
                    getErrorMsg(
                        e.message.toString()
                    )
                )
            )
            AppLogger.e(TAG, "error while parsing ${clazz.rawResId}", e)
            exception
        }

    }

}
