/*
 * Holds the image upload use case for the version validation screen and exposes captured-image
 * responses as read-only LiveData.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.validationversion

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.base.SingleLiveData
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.UploadImageUseCase

class VersionValidationParamsViewModel(
    private val uploadImageUseCase: UploadImageUseCase
) : BaseViewModel() {

    /**
     * The mutable SingleLiveData stays private, so only this ViewModel can publish values.
     */
    private val _imageCapturedResponse: MutableLiveData<String> = SingleLiveData<String>()
    val imageCapturedResponse: LiveData<String> = _imageCapturedResponse

}
