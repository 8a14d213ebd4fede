/*
 * Backs the centre stand software flashing screen: it holds the session flags and VIN that the
 * screen sets, relays upload progress to observers, resets the navigation start to the software
 * download screen, and sends analytics events for flow start and success. Progress goes in through
 * onProgressUpdate and out through the read-only uploadPercentage. Both analytics methods run on
 * the IO dispatcher. The success event reads vehicleVin, so that field must be assigned first.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.bcmFlashing

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.base.SingleLiveData
import com.brasanix.mfg.daignostic.analytics.EventParams
import com.brasanix.mfg.diagnostic.domain.analytics.usecases.AnalyticUseCase
import com.brasanix.mfg.diagnostic.presentation.router.Destination
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter
import com.brasanix.mfg.logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CentreStandSwViewModel(
    private val navigationRouter: NavigationRouter,
    private val analyticUseCase: AnalyticUseCase
) : BaseViewModel() {

    companion object {
        private val TAG = CentreStandSwViewModel::class.java.simpleName
    }

    var enteredSecuritySession = false
    lateinit var vehicleVin: String
    var vinWritePermission: Boolean = false

    private val _uploadPercentage: SingleLiveData<Int> = SingleLiveData()
    /**
     * Only this class can post progress; observers get the read-only LiveData view.
     */
    val uploadPercentage: LiveData<Int> = _uploadPercentage as LiveData<Int>

    fun navigateToDownloadSoftware() {
        navigationRouter.setStartDestination(Destination.DownloadSoftwareFragment)
    }

    fun onProgressUpdate(percentage: Int) {
        // postValue can be called from a background thread, and the value reaches observers on the
        // main thread. If several updates arrive before the main thread runs, observers may see
        // only the last one.
        _uploadPercentage.postValue(percentage)
        AppLogger.d("update percentage", "File Progress: $percentage")
    }

    fun bcmFlashingStartEvent(vinId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The use case is given viewModelScope as well, so any work it launches is cancelled
            // when this ViewModel is cleared.
            analyticUseCase(
                viewModelScope,
                EventParams().apply {
                    eventName = "center_stand_software_flow_started"
                    properties = HashMap<String, Any>().apply {
                        put("vehicle_vin", vinId)
                    }
                }
            )
        }
    }

    fun bcmFlashingSuccessEvent() {
        viewModelScope.launch(Dispatchers.IO) {
            analyticUseCase(
                viewModelScope,
                EventParams().apply {
                    eventName = "center_stand_software_successful"
                    properties = HashMap<String, Any>().apply {
                        // If vehicleVin has not been assigned, this lateinit read throws. The
                        // start event takes the VIN as an argument instead.
                        put("vehicle_vin", vehicleVin)
                    }
                }
            )
        }
    }
}
