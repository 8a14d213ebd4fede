/*
 * Handles the request step of connection setup: a proceed tap calls requestQr on the
 * SendWifiDetailsViewModel shared with the host activity, and two observers react to the results.
 * A true QR result passes the stored qrString to getPasscode, and a true OTP result shows a toast.
 * A false value from either observer shows the same retry dialog, and a null value is ignored. The
 * dialog is held in errorDialog until its OK button dismisses it.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.s1XConnectionSetup

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentRequestOtpBinding
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.logging.AppLogger

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class RequestOtpFragment : BaseFragment<FragmentRequestOtpBinding>() {
    private val sendWifiDetailsViewModel: SendWifiDetailsViewModel by sharedViewModel()
    private var drawerCallback: DrawerCallback? = null
    private var errorDialog: AlertDialog? = null

    override fun getDataBinding(): FragmentRequestOtpBinding {
        return FragmentRequestOtpBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initListeners()
        // Both setup calls run before super.onViewCreated, and the observers are tied to
        // viewLifecycleOwner rather than to the fragment itself.
        initObservers()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onBindView() {
    }

    override fun onNetworkAvailable() {
    }

    override fun onNetworkLost() {
    }

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
    }

    override fun initDrawerCallaBack() {
        drawerCallback = activity as DrawerCallback
    }

    private fun initListeners() {
        binding.btnProceed.setOnClickListener {
            sendWifiDetailsViewModel.requestQr()
        }
    }

    private fun initObservers() {
        observe(viewLifecycleOwner, sendWifiDetailsViewModel.getQrSuccess) {
            it?.let {
                if (it) {
                    AppLogger.d("QR String:", sendWifiDetailsViewModel.qrString)
                    // qrString is read only after getQrSuccess reports true, so the view model
                    // must have set it by that point.
                    sendWifiDetailsViewModel.getPasscode(sendWifiDetailsViewModel.qrString)
                } else {
                    errorDialog()
                }
            }
        }
        observe(viewLifecycleOwner, sendWifiDetailsViewModel.sendOtpSuccess) {
            it?.let {
                if (it) {
                    Toast.makeText(
                        context, "OTP sent successfully", Toast.LENGTH_SHORT
                    ).show()
                } else {
                    errorDialog()
                }
            }
        }
    }

    private fun errorDialog() {
        // If there is no context, for example after the fragment is detached, no dialog is shown.
        context?.let {
            errorDialog = showAlertDialog(
                it,
                "please Try again",
                { dialog, _ ->
                    dialog.dismiss()
                    // The reference is dropped once OK dismisses the dialog.
                    errorDialog = null
                },
                getString(R.string.str_ok),
                null,
                null,
                false
            )
        }
    }
}
