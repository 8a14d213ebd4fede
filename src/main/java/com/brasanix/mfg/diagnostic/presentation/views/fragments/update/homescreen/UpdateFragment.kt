/*
 * Shows the update home screen: a role-filtered list of diagnostic actions, the vehicle's VIN,
 * version and a countdown, plus up and down icons that scroll the list. On view creation it
 * registers observers and asks UpdateViewModel to load the list and scooter info, and each list
 * emission is filtered by enableBasedOnRole into a new UpdateAdapter. While the cached vehicle
 * status is connected, onResume and the gRPC or TCP state callbacks start HomeViewModel's timer
 * and request the VIN, which the observer shows and saves. A broadcast receiver registered by
 * registerVinReceiver takes one scanned QR code, unregisters itself and passes the details to
 * UpdateViewModel.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.domain.Constant
import com.brasanix.mfg.diagnostic.domain.vehicle.VehicleConstants
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentUpdateBinding
import com.brasanix.mfg.diagnostic.presentation.extension.getTimeFromDate
import com.brasanix.mfg.diagnostic.presentation.extension.hide
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.show
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.diagnostic.presentation.utils.BindingUtils
import com.brasanix.mfg.diagnostic.presentation.utils.PresentationConstants
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.home.HomeViewModel
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.grpc.managers.GrpcManager
import com.brasanix.mfg.grpc.viewmodels.VehicleViewModel
import com.brasanix.mfg.scanner.barcodescanner.VehicleQrCodeDetails
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class UpdateFragment : BaseFragment<FragmentUpdateBinding>(), UpdateAdapter.ItemClicked {
  private var drawerCallback: DrawerCallback? = null
  /**
   * Koin's sharedViewModel scopes this to the host activity, so its state outlives the fragment;
   * vehicleViewModel and homeViewModel below belong to this fragment alone.
   */
  private val viewModel: UpdateViewModel by sharedViewModel()
  private val vehicleViewModel: VehicleViewModel by viewModel()
  private val homeViewModel: HomeViewModel by viewModel()

  private val mainViewModel: MainViewModel by sharedViewModel()
  /**
   * Starts as CONNECTED so the first onResume fetches the VIN before any state callback has
   * arrived.
   */
  private var currVehicleStatus: VehicleStatus = VehicleStatus.CONNECTED

  /**
   * Assumes the list's layout manager is a LinearLayoutManager. Read from the current view each
   * time, so it must be read only while the binding exists.
   */
  private val linearLayoutManager: LinearLayoutManager
    get() = binding.rvUpdateHomeScreen.layoutManager as LinearLayoutManager

  /**
   * Computed once at construction: for gRPC it keeps the first line of swVersion, trimmed, so "1.2
   * \nbuild" gives "1.2"; any other connection type gives an empty string.
   */
  val base_sw_version =
    if (Constant.TYPE_OF_SERVICE == Constant.ConnectionType.GRPC) {
      GrpcManager.swVersion.split("\n")[0].trim()
    } else {
      ""
    }

  /**
   * Holds the dialog opened by showErrorDialog, or null when none is open.
   */
  private var errorDialog: AlertDialog? = null
  override fun getDataBinding(): FragmentUpdateBinding {
    return FragmentUpdateBinding.inflate(layoutInflater)
  }

  override fun onBindView() {
    binding.viewModel = viewModel
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setObserver()
    viewModel.configJsonValue.postValue(false)
    viewModel.loadUpdateHomeList()
    viewModel.loadScooterInfo()
    // Periodic messages are stopped only for TCP connections.
    if (Constant.TYPE_OF_SERVICE == Constant.ConnectionType.TCP) {
      viewModel.stopPeriodicMessage()
    }
    initListeners()
  }

  override fun onResume() {
    super.onResume()
    mainViewModel.setBottomNavVisibility(true)
    // When the last known status is not connected, nothing starts here; the state callbacks start
    // the timer and fetch once the vehicle reconnects.
    if (currVehicleStatus == VehicleStatus.CONNECTED) {
      homeViewModel.startCountDownTimer()
      fetchVinFromVehicle()
    }
  }

  fun fetchVinFromVehicle(forceVinUpdate: Boolean = true) {
    // Stored for the vinNumberData observer, which reads it when the VIN arrives and clears it
    // after handling that VIN.
    this.forceVinUpdate = forceVinUpdate
    if (forceVinUpdate) {
      context?.let {
        homeViewModel.submitExistingReports(it)
      }
    }
    // The UDS listener is set up before the request so the VIN response can be received.
    vehicleViewModel.initUdsListener()
    vehicleViewModel.fetchVinFromVehicle(forceVinUpdate, fetchSavedVin = true)
  }

  private var forceVinUpdate = false

  private fun initListeners() {
    binding.appHeader.setGrpcListener(getGrpcCallback())
    binding.upIcon.setOnClickListener {
      binding.rvUpdateHomeScreen.smoothScrollToPosition(0)
      // Called right away, this reads positions before the smooth scroll ends; the scroll listener
      // added in initRecyclerView updates the icons again as the scroll state changes.
      handleUpAndDownIcons()
    }

    binding.downIcon.setOnClickListener {
      // The last index is itemCount minus one; without an adapter the chain yields null and no
      // scroll happens.
      binding.rvUpdateHomeScreen.adapter?.itemCount?.minus(1)?.let { lastPosition ->
        binding.rvUpdateHomeScreen.smoothScrollToPosition(lastPosition)
      }
      handleUpAndDownIcons()
    }
  }

  private fun setObserver() {
    observe(viewLifecycleOwner, viewModel.updateHomeList) { updateHomeList ->
      updateHomeList?.let {
        // userRole must already hold a value, since initRecyclerView requires it to be non-null.
        initRecyclerView(updateHomeList, viewModel.userRole.value as String?)
      }
    }

    observe(viewLifecycleOwner, vehicleViewModel.vinNumberData) { vin ->
      binding.txtScooterId.text = if (!vin.isNullOrEmpty()) vin else getString(R.string.str_vin_not_config)
      viewModel.vinValue = vin
      homeViewModel.saveVinInfo(vin)
      if (forceVinUpdate) {
        homeViewModel.saveVinInfo(vin)
        // Clears the flag after the first VIN that arrives for a forced request, so later
        // emissions are not treated as forced.
        forceVinUpdate = false
      }
      // The VIN data is cleared after each value has been shown and saved.
      vehicleViewModel.clearAll()
    }
    // When scooterVersion is null, an empty MutableLiveData is observed instead; it never emits,
    // so the version text stays as it is.
    observe(viewLifecycleOwner, homeViewModel.scooterVersion ?: MutableLiveData()) {
      binding.version.text = BindingUtils.getVehicleType(context, it)
    }
    observe(viewLifecycleOwner, homeViewModel.seconds) {
      binding.updateTime.text = it?.getTimeFromDate().toString()
    }

    observe(viewLifecycleOwner, viewModel.toastString) {
      if (it != null) {
        showErrorDialog(true, getToastMessage(it))
      }
    }
  }

  private fun showErrorDialog(show: Boolean, info: String) {
    // An existing dialog that is no longer showing gets replaced by a new one
    if (!show || errorDialog != null) {
      // With show true and a dialog already showing, this dismisses it and returns without showing
      // info, so a second error while one is open closes the dialog.
      if (errorDialog == null || errorDialog?.isShowing == true) {
        errorDialog?.dismiss()
        errorDialog = null
        return
      }
    }
    context?.let {
      // The dialog cannot be cancelled, so only OK closes it, and OK also clears errorDialog so
      // the next error opens a fresh one.
      errorDialog = it.showAlertDialog(
        info,
        okCallBack = { dialog, _ ->
          dialog.dismiss()
          errorDialog = null
        },
        okButtonText = getString(R.string.str_ok),
        isCancelable = false
      )
    }
  }

  private fun getToastMessage(errorEnum: PresentationConstants.ErrorMessage): String {
    // The when is used as an expression over the enum, so every ErrorMessage constant needs a
    // branch here.
    return when (errorEnum) {
      PresentationConstants.ErrorMessage.NOT_ENGINEER_ERROR -> {
        getString(R.string.not_engineer_error)
      }
    }
  }

  /**
   * Keeps input order and drops any title outside both groups. Roles match by case-insensitive
   * substring, so a role containing the ENGINEER_L1 member keeps both groups, while one matching
   * only PARTNER_TEAM keeps just the second group.
   */
  private fun enableBasedOnRole(data: List<String>, userRole: String): List<String> {
    val newList: MutableList<String> = mutableListOf()
    data.forEach {
      when (it) {
        "Software Update",
        "Read BMS Config Params",
        "Software Update Trigger",
        "Read VCU Config Params",
        -> {
          if (userRole.contains(VehicleConstants.UserMembership.SERVICE_L2.member, true)
            || userRole.contains(VehicleConstants.UserMembership.ENGINEER_L1.member, true)
            || userRole.contains(VehicleConstants.UserMembership.ENGINEER_L2.member, true)
          ) {
            newList.add(it)
          }
        }
        "Engineering Mode",
        "Read Vehicle Configs",
        "Configure VIN",
        "Configure Hyper Charger",
        "Read MCU Config Params",
        "Configure Odometer",
        "Run Health Check",
        "ESCL Test",
        "Track Som Details",
        -> {
          if (userRole.contains(VehicleConstants.UserMembership.SERVICE_L2.member, true)
            || userRole.contains(VehicleConstants.UserMembership.ENGINEER_L1.member, true)
            || userRole.contains(VehicleConstants.UserMembership.ENGINEER_L2.member, true)
            || userRole.contains(VehicleConstants.UserMembership.PARTNER_TEAM.member, true)
          ) {
            newList.add(it)
          }
        }
      }
    }
    return newList
  }

  private fun initRecyclerView(updateHomeList: List<String>, userRole: String?) {
    // Filtering happens before the adapter is built, and the adapter also gets the role for its
    // click callbacks.
    val newList: List<String> = enableBasedOnRole(updateHomeList, userRole!!)

    binding.rvUpdateHomeScreen.adapter = UpdateAdapter(newList, this, userRole)
    // The listener recalculates icon visibility each time the scroll state changes.
    binding.rvUpdateHomeScreen.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        handleUpAndDownIcons()
      }
    })
    lifecycleScope.launch {
      // Waits DELAY_TO_RESUME (200 ms) so the new adapter has been laid out before positions are
      // read.
      kotlinx.coroutines.delay(DELAY_TO_RESUME)
      handleUpAndDownIcons()
    }


  }

  /**
   * This function manages the visibility of the up and down icons based on the scrolling position of the RecyclerView.
   * It makes the icons invisible when the first or last item is completely visible on the screen.
   */
  private fun handleUpAndDownIcons() {
    // This is the adapter's last index, not a visible position; with 10 items it is 9, and it is
    // null without an adapter.
    val lastVisibleItemPosition = binding.rvUpdateHomeScreen.adapter?.itemCount?.minus(1)
    val completelyVisibleLastPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition()

    // Check if the first and last items are completely visible
    if (lastVisibleItemPosition != null && completelyVisibleLastPosition == lastVisibleItemPosition
      && linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0
    ) {

      binding.upIcon.hide()
      binding.downIcon.hide()
    } else {
      // Manage up icon visibility
      if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
        binding.upIcon.hide()
      } else {
        binding.upIcon.show()
      }

      // Manage down icon visibility
      if (lastVisibleItemPosition == null || linearLayoutManager.findLastCompletelyVisibleItemPosition() != lastVisibleItemPosition) {
        binding.downIcon.show()
      } else {
        binding.downIcon.hide()
      }
    }
  }

  override fun onNetworkAvailable() {
  }

  override fun onNetworkLost() {
  }

  override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
    // The cached status decides whether onResume restarts the timer and fetches the VIN.
    currVehicleStatus = vehicleStatus
    binding.appHeader.setScooterStatus(vehicleStatus)

    // Only DISCONNECTED stops the timer; every other status starts it and runs a forced VIN fetch.
    if (vehicleStatus == VehicleStatus.DISCONNECTED) {
      homeViewModel.stopCountDownTimer()
    } else {
      homeViewModel.startCountDownTimer()
      fetchVinFromVehicle()
    }

  }

  override fun onTcpServerStateChange(vehicleStatus: VehicleStatus) {
    // Same handling as the gRPC callback, for TCP connections.
    currVehicleStatus = vehicleStatus
    binding.appHeader.setScooterStatus(vehicleStatus)
    if (vehicleStatus == VehicleStatus.DISCONNECTED) {
      homeViewModel.stopCountDownTimer()
    } else {
      homeViewModel.startCountDownTimer()
      fetchVinFromVehicle()
    }

  }

  override fun navigateToFragment(screen: String, userRole: String) {
    viewModel.navigateToFragment(screen, userRole)
  }

  override fun onPause() {
    super.onPause()
    // The timer runs only while resumed; onResume restarts it when the vehicle is connected.
    homeViewModel.stopCountDownTimer()
  }

  override fun initDrawerCallaBack() {
    // The host activity must implement DrawerCallback, or this cast throws.
    drawerCallback = activity as DrawerCallback
    binding.appHeader.setDrawerCallback(drawerCallback)
  }

  override fun onDestroyView() {
    // Clears the shared MCU version when the view goes away.
    PresentationConstants.VEHICLE_MCU_VERSION = null
    drawerCallback = null
    binding.appHeader.onDestroy()
    super.onDestroyView()
  }

  override fun onDestroy() {
    try {
      // The receiver may be unregistered already, because onReceive unregisters itself, or may
      // never have been registered; either case throws IllegalArgumentException, which is caught
      // here.
      activity?.unregisterReceiver(qrCodeReceiver)
    } catch (ex: IllegalArgumentException) {
      ex.printStackTrace()
    }
    super.onDestroy()
  }

  private val qrCodeReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      // Unregistering first means each registration handles a single broadcast.
      activity?.unregisterReceiver(this)
      intent?.let {
        // A missing or wrongly typed extra gives null, which onQrCodeScanned ignores.
        val vehicleQrCodeDetails = it.getSerializableExtra(
          "VEHICLE_QR_CODE_DETAILS"
        ) as? VehicleQrCodeDetails
        onQrCodeScanned(vehicleQrCodeDetails)
      }
    }
  }

  private fun onQrCodeScanned(qrCodeDetails: VehicleQrCodeDetails?) {
    qrCodeDetails?.let {
      viewModel.onQrCodeScanned(qrCodeDetails)
    }
  }

  fun registerVinReceiver() {
    // The bottom navigation is hidden while scanning and shown again by onResume.
    mainViewModel.setBottomNavVisibility(false)
    // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
    activity?.registerReceiver(
      qrCodeReceiver,
      IntentFilter("com.brasanix.mfg.scanner.fragments.ACTION_QR_CODE"),
      ContextCompat.RECEIVER_NOT_EXPORTED
    )
  }

  companion object {
    /**
     * Delay in milliseconds before initRecyclerView first sets the icon visibility.
     */
    const val DELAY_TO_RESUME = 200L
    const val ITEM_LIST = "ItemList"
    const val PARAMETER_VALUES = "ParameterValues"
    const val REPORT_LIST = "ReportList"
  }
}
