/*
 * Drives a login screen. It hides the bottom navigation, masks the password with asterisks and
 * lets the window resize for the soft keyboard. Two observers on the view model's password and
 * userId keep the login button enabled only while both hold non-empty text. Clicking login hides
 * the keyboard, dims the button background and hands off to the view model. Focusing an empty
 * field tints its hint green, while the network, drawer and gRPC-state hooks do nothing here.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.login

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentLoginBinding
import com.brasanix.mfg.diagnostic.presentation.extension.createColorState
import com.brasanix.mfg.diagnostic.presentation.extension.getColor
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.utils.AsteriskPasswordTransformation
import com.brasanix.mfg.diagnostic.presentation.utils.KeyboardUtils
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainViewModel
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginFragment : BaseFragment<FragmentLoginBinding>() {
    /**
     * Scoped to this fragment, while mainViewModel is shared with the host activity and other
     * fragments using it.
     */
    private val viewModel: CidmSelectionViewModel by viewModel()
    private val mainViewModel: MainViewModel by sharedViewModel()

    override fun getDataBinding() = FragmentLoginBinding.inflate(layoutInflater)

    override fun onBindView() {
        // Gives the layout's binding expressions access to the fragment-scoped view model.
        binding.viewModel = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Goes through the shared view model, so the change is visible to the activity that owns
        // the bottom navigation.
        mainViewModel.setBottomNavVisibility(false)
        binding.etPassword.transformationMethod = AsteriskPasswordTransformation()
        initClickListeners()
        // Sets the mode on the host activity's window, not on this fragment alone.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        initObservers()
    }

    override fun onNetworkAvailable() {

    }

    override fun onNetworkLost() {

    }

    override fun initDrawerCallaBack() {

    }

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {

    }

    private fun initObservers() {
        // Each observer checks the other field's current value, so the latest change decides. With
        // userId "a" and password "", the button is disabled; typing "x" into the password enables
        // it.
        observe(viewLifecycleOwner, viewModel.password) {
            if (it.isNullOrEmpty().not() && viewModel.userId.value.isNullOrEmpty().not()
            ) {
                enableSaveButton(true)
            } else {
                enableSaveButton(false)
            }
        }

        observe(viewLifecycleOwner, viewModel.userId) {
            if (it.isNullOrEmpty()
                    .not() && viewModel.password.value.isNullOrEmpty().not()
            ) {
                enableSaveButton(true)
            } else {
                enableSaveButton(false)
            }
        }
    }

    /**
     * Does nothing when the fragment has no context. Enabled means white text on the 86% opacity
     * black background; disabled uses the 36% opacity colours.
     */
    private fun enableSaveButton(flag: Boolean) {
        context?.also {
            if (flag) {
                binding.btnLogin.isEnabled = true
                binding.btnLogin.setTextColor(R.color.white.getColor(it))
                binding.saveButtonLayout.setBackgroundColor(R.color.black_86_opacity.getColor(it))
            } else {
                binding.btnLogin.isEnabled = false
                binding.btnLogin.setTextColor(R.color.white_36_opacity.getColor(it))
                binding.saveButtonLayout.setBackgroundColor(R.color.black_36_opacity.getColor(it))
            }
        }
    }

    private fun initClickListeners() {
        binding.btnLogin.setOnClickListener {
            activity?.let { it1 ->
                KeyboardUtils.hideKeyboard(
                    it1
                )
            }
            context?.let {
                // Only the background is dimmed; the button stays enabled and its text colour is
                // unchanged.
                binding.saveButtonLayout.setBackgroundColor(R.color.black_36_opacity.getColor(it))
            }
            viewModel.loginClicked()
        }

        binding.etPassword.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                context?.let {
                    // The hint is tinted only when the field is empty at the moment it gains
                    // focus.
                    if (viewModel.password.value.isNullOrEmpty()) {
                        binding.passwordLayout.setHintTextColor(R.color.green_edittext_border.createColorState(it))
                    }
                }
            }
        }

        binding.etUserid.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                context?.let {
                    if (viewModel.userId.value.isNullOrEmpty()) {
                        binding.useridLayout.setHintTextColor(R.color.green_edittext_border.createColorState(it))
                    }
                }
            }
        }
    }
}
