/*
 * Shows the login-type screen, where the user picks plant or service sign-in before opening the
 * web login. Picking a radio button stores a web view bundle and a numeric type in the view model,
 * and Proceed passes control to the view model's onClickProceed. Observers map view model state
 * onto the screen: the checked radio button, the progress bar, an unauthorized-user dialog and app
 * update dialogs. A fragment result carries the session id back from the web login. Observers and
 * listeners are set up before initLoginType, so anything it publishes is received by both.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.login

import android.content.DialogInterface
import android.widget.RadioGroup
import androidx.fragment.app.setFragmentResultListener
import com.brasanix.cidm.webview.CidmWebViewFragment
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentCidmSelctionBinding
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.diagnostic.presentation.extension.toUpperCase
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainActivity
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.appupdate.DownloadApk
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CidmSelectionFragment : BaseFragment<FragmentCidmSelctionBinding>() {

    private val viewModel by viewModel<CidmSelectionViewModel>()
    private val mainViewModel by sharedViewModel<MainViewModel>()

    override fun getDataBinding() = FragmentCidmSelctionBinding.inflate(layoutInflater)

    override fun onBindView() {
        binding.viewModel = viewModel
        mainViewModel.setBottomNavVisibility(false)
        initObservers()
        initListeners()
        // Runs after observers and the radio listener are attached, so a serviceMode value checks
        // a button and also fires radioGroupListener.
        viewModel.initLoginType()
        binding.btnProceed.text = getString(R.string.str_proceed).toUpperCase()
        (activity as MainActivity).disableNavigationDrawer()
    }

    /**
     * Observers
     * */
    private fun showUpdateDialog(updateCondition: String) {
        // Only these two exact strings show a dialog; any other value is ignored.
        if (updateCondition == "softUpdate") {
            showSoftUpdateDialog()
        } else if (updateCondition == "forceUpdate") {
            showForceUpdateDialog()
        }
    }

    private fun showSoftUpdateDialog() {
        // Update starts the download and then dismisses; Cancel only dismisses and leaves the
        // screen usable.
        context?.showAlertDialog(getString(R.string.str_soft_update_msg),
            DialogInterface.OnClickListener { dialog, _ ->
                autoAppUpdateMethod()
                dialog.dismiss()
            },getString(R.string.update),
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
            },getString(R.string.cancel),
            false
        )?.show()
    }

    /**
     * Unlike the soft dialog, no negative button is passed, so Update is the only choice offered.
     */
    private fun showForceUpdateDialog() {
        context?.showAlertDialog(getString(R.string.str_force_update_msg),
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                autoAppUpdateMethod()
            },getString(R.string.update),
            null,null,
            false)?.show()
    }

    private fun autoAppUpdateMethod() {
        // With no attached context the download is skipped without any message.
        context?.let {
            DownloadApk(it).startDownloadingApk(viewModel.url)
        }
    }

    private fun exitApp() {
        activity?.finish()
    }

    private fun initObservers() {
        viewLifecycleOwner.observe(viewModel.serviceMode) {
            // Both null and false select the plant option.
            if(it == true) binding.typeService.isChecked = true else binding.typePlant.isChecked = true
        }
        viewLifecycleOwner.observe(viewModel.unAuthorizedUser) {
            if(it == true){
                // Only true shows the dialog; false and null are ignored.
                showErrorDialog(getString(R.string.not_authorized_user))
            }
        }

        viewLifecycleOwner.observe(viewModel.progress) {
            if(it == true) binding.progressBar.show() else binding.progressBar.hide()
        }

        viewLifecycleOwner.observe(viewModel.updateApp) { updateCondition ->
            updateCondition?.let {
                showUpdateDialog(it)
            }
        }
    }

    private fun showErrorDialog(info: String) {
        // The OK handler clears saved data and finishes the activity, so the user leaves the app
        // instead of retrying.
        context?.showAlertDialog(info,
            { dialog, _ ->
                context?.let {
                    viewModel.clearSavedData(it)
                }
                dialog.dismiss()
                activity?.finish()
            },
            getString(R.string.str_ok),
            null,null,
            false)
    }

    /**
     * Helper
     * */

    private val radioGroupListener = RadioGroup.OnCheckedChangeListener { group, checkedId ->
        when (checkedId) {
            R.id.type_plant -> {
                // Each branch sets the bundle for the chosen login and passes a fixed type value:
                // 20000 for plant, 10000 for service.
                viewModel.webViewBundle = CidmWebViewFragment.getWebViewBundle(viewModel.CIDM_PLANT_LOGIN)
                viewModel.onSelectLoginType(20000)
            }
            R.id.type_service -> {
                viewModel.webViewBundle = CidmWebViewFragment.getWebViewBundle(viewModel.CIDM_SERVICE_LOGIN)
                viewModel.onSelectLoginType(10000)
            }
        }
    }

    private fun initListeners() {
        binding.btnProceed.setOnClickListener {
            context?.let {
                // The bar is shown here before the call; hiding it is left to the progress
                // observer.
                binding.progressBar.show()
                viewModel.onClickProceed(it)
            }
        }
        binding.radioGroup.setOnCheckedChangeListener(radioGroupListener)
        // The session id may be missing from the bundle; the resulting null goes to
        // onCidmSessionId unchanged, right after cidmLoginSuccess.
        setFragmentResultListener("REQ_CIDM_SESSION"){ reqKey, bundle ->
            if(reqKey == "REQ_CIDM_SESSION"){
                viewModel.cidmLoginSuccess()
                val reportBundle: String? = bundle.getString("CIDM_SESSION_ID")
                viewModel.onCidmSessionId(reportBundle)
            }
        }
    }

    /**
     * Network, gRPC and drawer callbacks do nothing on this screen.
     */
    override fun onNetworkAvailable() {

    }

    override fun onNetworkLost() {

    }

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {

    }

    override fun initDrawerCallaBack() {

    }
}
