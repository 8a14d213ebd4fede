/*
 * Loads service centers near a location page by page, and the VINs near a chosen center, and posts
 * the results through LiveData. getServiceCenterList checks isLoading and isLastPage, so only one
 * page request runs at a time and none run after an empty page. currentPage moves forward only
 * when a page is not empty. Both loads go through the base class's invoke with a use case and a
 * request. On failure, both parse the failure's debug message as an ErrorResponse and post its
 * application error message to showErrorLiveData.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.findmyscooter.viewmodels

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.base.SingleLiveData
import com.brasanix.mfg.diagnostic.domain.findmyscooter.model.ErrorResponse
import com.brasanix.mfg.diagnostic.domain.findmyscooter.model.FindMyScooterLocationRequest
import com.brasanix.mfg.diagnostic.domain.findmyscooter.model.LocationQuery
import com.brasanix.mfg.diagnostic.domain.findmyscooter.model.NearByVinList
import com.brasanix.mfg.diagnostic.domain.findmyscooter.model.NearByVinListRequest
import com.brasanix.mfg.diagnostic.domain.findmyscooter.model.Prediction
import com.brasanix.mfg.diagnostic.domain.findmyscooter.usecase.GetNearByVinListUseCase
import com.brasanix.mfg.diagnostic.domain.findmyscooter.usecase.GetServiceCenterSdcListUseCase
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

class FindMyScooterViewModel(
    private val navigationRouter: NavigationRouter,
    private val getServiceCenterSdcListUseCase: GetServiceCenterSdcListUseCase,
    private val getNearByVinListUseCase: GetNearByVinListUseCase,
) : BaseViewModel() {

    private val _predictionListLiveData = MutableLiveData<List<Prediction>>()
    val predictionListLiveData: MutableLiveData<List<Prediction>> = _predictionListLiveData

    private val _nearyByVinListLiveData = MutableLiveData<NearByVinList>()
    val nearyByVinListLiveData: MutableLiveData<NearByVinList> = _nearyByVinListLiveData

    private val _nextPageLoading = MutableLiveData<Boolean>()
    val nextPageLoading: MutableLiveData<Boolean> = _nextPageLoading

    private val _showErrorLiveData: SingleLiveData<String> = SingleLiveData()
    val showErrorLiveData: SingleLiveData<String> = _showErrorLiveData

    /**
     * The page number is 1-based and names the page the next request asks for.
     */
    private var currentPage = 1
    /**
     * getServiceCenterList reads this and sets it itself; because it is public, other code can
     * also change it.
     */
    var isLoading = false
    /**
     * Once an empty page sets this, no code here resets it, so later getServiceCenterList calls do
     * nothing.
     */
    var isLastPage = false
    var selectedCenterId:String? = null

    fun getServiceCenterList(
        latitude: String,
        longitude: String,
        centerType: String,
        context: Context,
    ) {
        // For example, page 1 returns 20 items and currentPage becomes 2. Page 2 returns nothing,
        // so isLastPage is set and nothing is posted. Every later call then skips the request.
        if (!isLoading && !isLastPage) {
            isLoading = true
            nextPageLoading.postValue(true)
            // Both callbacks clear isLoading and nextPageLoading. currentPage changes only on a
            // non-empty success, so a retry after an error asks for the same page.
            invoke(
                getServiceCenterSdcListUseCase,
                FindMyScooterLocationRequest(
                    location = LocationQuery(
                        latitude = latitude,
                        longitude = longitude,
                    ),
                    centerType = centerType,
                    page = currentPage,
                    limit = 20
                ),
                onSuccess = {
                    if (it.isNotEmpty()) {
                        // The end of the list is detected only by an empty page. A page shorter
                        // than the limit of 20 still leads to one more request.
                        currentPage += 1
                        // The posted value holds only this page, not the running total, so an
                        // observer has to add it to the rows it already has.
                        _predictionListLiveData.postValue(it)
                    } else {
                        // An empty page after page 1 posts nothing, so the rows already delivered
                        // stay as they are.
                        isLastPage = true
                        // No centres at all: the empty list shows the empty state.
                        if (currentPage == 1) _predictionListLiveData.postValue(it)
                    }
                    isLoading = false
                    nextPageLoading.postValue(false)
                },
                onError = { error ->
                    val failure = error as IFailure
                    val gson = Gson()
                    if (failure.errorModel.errorDebugMsg != null) {
                        // If the debug message is not valid JSON, the caught exceptions are only
                        // logged, no error is posted, and the loading flags are still cleared
                        // below.
                        try {
                            val errorResponse = gson.fromJson(
                                failure.errorModel.errorDebugMsg,
                                ErrorResponse::class.java
                            )
                            // A null result from Gson, or a missing data object or message, yields
                            // null and nothing is posted.
                            val message = errorResponse?.data?.applicationErrorMessage
                            // An empty message is skipped too, so the view sees an error only when
                            // the server supplies text.
                            if (!message.isNullOrEmpty()) {
                                _showErrorLiveData.postValue(message)
                            }
                        } catch (e: JsonSyntaxException) {
                            e.printStackTrace()
                        } catch (e: JsonParseException) {
                            e.printStackTrace()
                        } catch (e: IllegalStateException) {
                            e.printStackTrace()
                        }
                    }
                    isLoading = false
                    nextPageLoading.postValue(false)
                }
            )
        }
    }

    /**
     * There is no loading guard or paging here, so each call starts its own request, and each
     * success replaces the whole NearByVinList value.
     */
    fun getNearByVinList(centerId: String, centerType: String) {
        invoke(
            getNearByVinListUseCase,
            NearByVinListRequest(centerId = centerId, centreType = centerType),
            onSuccess = {
                nearyByVinListLiveData.postValue(it)
            },
            onError = { error ->
                val failure = error as IFailure
                val gson = Gson()
                if (failure.errorModel.errorDebugMsg != null) {
                    // This parsing matches the center-list error path, but there is no loading
                    // flag to reset here.
                    try {
                        val errorResponse = gson.fromJson(
                            failure.errorModel.errorDebugMsg,
                            ErrorResponse::class.java
                        )
                        val message = errorResponse?.data?.applicationErrorMessage
                        if (!message.isNullOrEmpty()) {
                            // Any failure without a readable message posts nothing, so the
                            // observer gets no signal at all.
                            _showErrorLiveData.postValue(message)
                        }
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                    } catch (e: JsonParseException) {
                        e.printStackTrace()
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                }
            },
        )
    }
}
