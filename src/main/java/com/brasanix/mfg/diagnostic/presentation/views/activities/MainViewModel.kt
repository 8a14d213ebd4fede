/*
 * Keeps the navigation state for an activity's bottom menu and turns each menu choice into a
 * router destination and an analytics event. Each tab goes through navigateTo. It either routes
 * straight to a Destination or, once the ECU test or live-signal tab has set ecuBottomSheetFlag,
 * detours through openBottomSheet to EcuTestBottomSheetFragment with the new and previous tab
 * names. Login type, VIN, logout and VIN clearing run through BaseViewModel.invoke. Their outcomes
 * reach the UI only through the LiveData fields near the end of the class, which are exposed as
 * read-only views.
 */
package com.brasanix.mfg.diagnostic.presentation.views.activities

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.evvevel.domain.common.Either
import com.brasanix.cidm.logintype.usecases.GetCidmLoginTypeUseCase
import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.base.SingleLiveData
import com.brasanix.mfg.daignostic.analytics.EventParams
import com.brasanix.mfg.diagnostic.domain.analytics.usecases.AnalyticUseCase
import com.brasanix.mfg.diagnostic.domain.diagnostics.model.LogoutModel
import com.brasanix.mfg.diagnostic.domain.diagnostics.usecase.LogOutUseCase
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.router.Destination
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter
import com.brasanix.mfg.grpc.domain.vehicle.usecases.GetVinNoUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.SaveVinNoUseCase
import com.brasanix.mfg.retrofit.network.networkerror.ErrorModel
import com.brasanix.mfg.retrofit.network.networkerror.Failure
import com.brasanix.mfg.scanner.fragments.QrCodeScanFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainViewModel(
    private val router: NavigationRouter,
    private val logOutUsecase: LogOutUseCase,
    private val getVinNoUseCase: GetVinNoUseCase,
    private val saveVinNoUseCase: SaveVinNoUseCase,
    private val getCidmLoginTypeUseCase: GetCidmLoginTypeUseCase,
    private val analyticUseCase: AnalyticUseCase
) : BaseViewModel() {
    /**
     * Set to true by navigateTo when the ECU test or live-signal tab is opened. While it is true,
     * navigateTo hands every tab change to openBottomSheet instead of routing directly.
     */
    var ecuBottomSheetFlag = false
    var previousFragment: String? = null
    /**
     * The JvmName gives this function a separate JVM name, because a plain setPreviousFragment
     * would clash with the setter that the var previousFragment already generates.
     */
    @JvmName("assignPreviousFragment")
    fun setPreviousFragment(fragment: String?) { previousFragment = fragment }
    var isFilesDeletedFromDirectory: Boolean = false
    private var vehicleGen3: Boolean = false
    var isVehicleGen3: Boolean
        get() = vehicleGen3
        set(value) {
            // Setting true is not stored directly. The VIN is fetched, and vehicleGen3 becomes
            // true only if it is non-empty, so with an empty VIN the getter stays false. The
            // assignment happens inside the result callback, and no error handler is passed here.
            if (value){
                invoke(getVinNoUseCase, Unit, {
                    vehicleGen3 = if (it.isNotEmpty()) value else false
                })
            } else vehicleGen3 = value
        }

    /**
     * Publishes serviceMode from the stored login type. Every login type other than 20000, and any
     * failure to read it, leaves service mode on.
     */
    fun initLoginType() {
        invoke(getCidmLoginTypeUseCase, Unit,
            onResult = {
                // Login type 20000 turns service mode off
                if (it == 20000){
                    mServiceMode.postValue(false)
                }else{
                    mServiceMode.postValue(true)
                }
            },
            onError = {
                mServiceMode.postValue(true)
            }
        )
    }

    /**
     * One object per bottom-menu tab. navigateTo maps each one to the Destination of the same
     * name, and openBottomSheet maps each one to the Fragment_name string the sheet receives.
     */
    sealed class FragmentTargets {
        object HomeFragment : FragmentTargets()
        object DiagnosticsEcusFragment : FragmentTargets()
        object EcuTestsFragment : FragmentTargets()
        object LiveSignalEcusFragment : FragmentTargets()
        object UpdateFragment : FragmentTargets()
    }

    private fun navigateTo(
        destination: FragmentTargets,
        bundle: Bundle? = null,
        forceNav: Boolean = false,
    ) {
        // Example: after EcuTests was opened (flag true, previousFragment "Ecu_Fragment"),
        // selecting Home reaches openBottomSheet. It sends Fragment_name "Home_Fragment" and
        // Previous_fragment "Ecu_Fragment" to EcuTestBottomSheetFragment, and Home itself is not
        // routed to from here.
        if (ecuBottomSheetFlag) {
            openBottomSheet(destination)
        } else {
            // previousFragment is rewritten on each direct navigation, so going to Home,
            // Diagnostics or Update sets it to null. Only the ECU test and live-signal tabs set
            // the flag, and this branch never clears it.
            previousFragment = when (destination) {
                is FragmentTargets.EcuTestsFragment -> {
                    ecuBottomSheetFlag = true
                    "Ecu_Fragment"
                }

                is FragmentTargets.LiveSignalEcusFragment -> {
                    ecuBottomSheetFlag = true
                    "Live_Fragment"
                }

                else -> null
            }
            when (destination) {
                is FragmentTargets.HomeFragment -> {
                    router.goto_(Destination.HomeFragment, bundle, forceNav)
                }

                is FragmentTargets.DiagnosticsEcusFragment ->
                    router.goto_(Destination.DiagnosticsEcusFragment, bundle, forceNav)

                is FragmentTargets.EcuTestsFragment -> {
                    router.goto_(Destination.EcuTestsFragment, bundle, forceNav)
                }

                is FragmentTargets.LiveSignalEcusFragment -> {
                    router.goto_(Destination.LiveSignalEcusFragment, bundle, forceNav)
                }

                is FragmentTargets.UpdateFragment -> {
                    router.goto_(Destination.UpdateFragment, bundle, forceNav)
                }
            }
        }
    }

    /**
     * Called only from navigateTo while the flag is set. The bundle names the requested tab so the
     * sheet receives where the user was heading.
     */
    private fun openBottomSheet(
        destination: FragmentTargets
    ) {
        val bundle = Bundle()
        when (destination) {
            is FragmentTargets.HomeFragment -> bundle.putString("Fragment_name", "Home_Fragment")
            is FragmentTargets.LiveSignalEcusFragment -> bundle.putString(
                "Fragment_name",
                "Live_Fragment"
            )

            is FragmentTargets.UpdateFragment -> bundle.putString(
                "Fragment_name",
                "Update_Fragment"
            )

            is FragmentTargets.DiagnosticsEcusFragment -> bundle.putString(
                "Fragment_name",
                "Diagnostic_Fragment"
            )

            is FragmentTargets.EcuTestsFragment -> bundle.putString("Fragment_name", "Ecu_Fragment")
        }
        if (ecuBottomSheetFlag) {
            previousFragment?.let {
                bundle.putString("Previous_fragment", it)
                router.goto_(Destination.EcuTestBottomSheetFragment, bundle)
            } ?: run {
                // With no previous tab there is nothing for the sheet to refer to, so the flag is
                // cleared and navigateTo is re-entered. With the flag now false, that call routes
                // directly and cannot recurse again. It uses navigateTo's default bundle and
                // forceNav.
                ecuBottomSheetFlag = false
                navigateTo(destination)
            }
        } else {
            ecuBottomSheetFlag = false
            navigateTo(destination)
        }
    }

    /**
     * Opens the same sheet without a Fragment_name and reports whether it did. If previousFragment
     * is null, it is stored as a null string extra.
     */
    fun showEndTestBottomSheet(): Boolean {
        return if (ecuBottomSheetFlag) {
            val bundle = Bundle()
            bundle.putString("Previous_fragment", previousFragment)
            router.goto_(Destination.EcuTestBottomSheetFragment, bundle)
            true
        } else {
            false
        }
    }

    /**
     * Starts visible. setBottomNavVisibility uses setValue, so it must run on the main thread,
     * unlike the postValue calls elsewhere.
     */
    private val _bottomNavVisibility = MutableLiveData<Boolean>(true)
    val bottomNavVisibility: LiveData<Boolean> = _bottomNavVisibility
    fun setBottomNavVisibility(visibility: Boolean) {
        _bottomNavVisibility.value = visibility
    }

    val qrScanFragmentBackPressed = MutableLiveData<Boolean>()

    /**
     * Returns true for all five tab IDs, even when the tab is already checked; in that case
     * nothing is routed or logged. Unknown IDs return false.
     */
    fun onNavigationItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.navigation_home -> {
            if (!item.isChecked) {
                navigateTo(FragmentTargets.HomeFragment)
                connectToScooterOptionSelected("home")
            }
            true
        }

        R.id.navigation_diagnostics -> {
            if (!item.isChecked) {
                navigateTo(FragmentTargets.DiagnosticsEcusFragment)
                connectToScooterOptionSelected("diagnostic_codes")
            }
            true
        }

        R.id.navigation_ecu_tests -> {
            if (!item.isChecked) {
                navigateTo(FragmentTargets.EcuTestsFragment)
                connectToScooterOptionSelected("ecus_test")
            }
            true
        }

        R.id.navigation_live_signals -> {
            if (!item.isChecked) {
                navigateTo(FragmentTargets.LiveSignalEcusFragment)
                connectToScooterOptionSelected("live_signals")
            }
            true
        }

        R.id.navigation_update -> {
            if (!item.isChecked) {
                navigateTo(FragmentTargets.UpdateFragment)
                connectToScooterOptionSelected("update")
            }
            true
        }
        else -> false
    }

    fun connectToScooterOptionSelected(option_selected: String) {
        // The analytics call runs on Dispatchers.IO inside viewModelScope, so it stops if the
        // ViewModel is cleared. The tab label is the event's only property.
        viewModelScope.launch(Dispatchers.IO) {
            analyticUseCase.invoke(
                viewModelScope,
                EventParams().apply {
                    eventName = "connect_to_scooter_option_selected"
                    properties = hashMapOf<String, Any>().apply {
                        this["connect_to_scooter_page_option_selected"] = option_selected
                    }
                }
            )
        }

    }

    fun onBackPressed() {
        router.backPressed()
    }

    fun logout(context: Context) {
        // The loader is posted before invoke and cleared in both callbacks, so it stays up until
        // one of them runs. Success routes to CidmSelectionFragment; an error posts an
        // error-dialog event.
        mShowLoader.postValue(true)
        run {
            invoke(logOutUsecase, LogoutModel(context), onResult = {
                mShowLoader.postValue(false)
                navigateToLogin()
            }, onError = {
                mShowLoader.postValue(false)
                mErrorDialogData.postValue(Unit)
                Either.Error(Failure.FeatureFailure(ErrorModel("There was an error processing your request.")))
            })
        }
    }

    fun clearVinNo() {
        // Saves an empty VIN, the same value the isVehicleGen3 setter treats as not Gen3.
        invoke(saveVinNoUseCase, "")
    }
    private fun navigateToLogin() {
         router.goto_(Destination.CidmSelectionFragment,null)
    }

    fun goToConnectionScreen() {
        // Uses router.startDestination rather than goto_, unlike the other navigation helpers
        // here.
        router.startDestination(Destination.ScanPasscodeFragment)
    }

    fun goToDownloadSoftwareFragmentScreen() {
        router.goto_(Destination.DownloadSoftwareFragment, null)
    }

    fun launchQrCodeScan(scanType: Int) {
        val scanFragmentBundle: Bundle = QrCodeScanFragment.getScanTypeBundle(scanType)
        router.goto_(Destination.QrCodeScanFragment, scanFragmentBundle)
    }

    fun goToReportAppIssue() {
        router.goto_(Destination.ReportAppIssue, null)
    }

    /**
     * These backing fields sit below the methods that post to them, which works because methods
     * run after construction. Each public view must stay below its field, though: Kotlin
     * initializes properties top to bottom, so a view declared above its field would capture null.
     */
    private val mErrorDialogData = SingleLiveData<Unit>()
    private val mServiceMode = MutableLiveData<Boolean>()
    private val mDisconnectFromVehicle = SingleLiveData<Unit>()
    private val mShowLoader = MutableLiveData<Boolean>()
    val showLoader: LiveData<Boolean> = mShowLoader
    val errorDialogData: LiveData<Unit> = mErrorDialogData
    val serviceMode: LiveData<Boolean> = mServiceMode
    val disconnectFromVehicle: LiveData<Unit> = mDisconnectFromVehicle

    fun disconnectFromVehicle() {
        // Only posts the event. Any disconnect work is left to whatever observes
        // disconnectFromVehicle.
        mDisconnectFromVehicle.postValue(Unit)
    }

    companion object{
        private val TAG = MainViewModel::class.java.simpleName
    }


}
