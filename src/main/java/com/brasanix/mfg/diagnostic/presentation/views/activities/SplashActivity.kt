/*
 * Shows the splash screen and decides from the view model's device check whether the app may
 * continue. A rooted or virtual device gets a blocking alert whose button sends the user to the
 * home screen. Any other result ensures Firebase is set up, fetches remote config through
 * SplashViewModel, then opens MainActivity and finishes. Shared state lives in
 * PresentationConstants: flash fields are reset on create, and version bounds and the current
 * version are written before navigation.
 */
package com.brasanix.mfg.diagnostic.presentation.views.activities

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.FirebaseApp
import com.brasanix.mfg.base.utils.BaseUtils
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.utils.PresentationConstants
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : AppCompatActivity() {

    //Declaring View Model
    private val viewModel: SplashViewModel by viewModel()

    //onCreate method of activity to perform functionalities
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Resets the flash state before the device check result can lead anywhere, so each launch
        // of this screen starts with an empty log and the first-flash flag set.
        initConstantValues()
        // The `by viewModel()` delegate is lazy, so the first access here creates SplashViewModel,
        // whose init starts the device check. LiveData keeps the last posted value, so a result
        // posted before observing is still delivered.
        initObservers()
        viewModel.setAppVersionAndNameOnMoengage()
    }

    private fun initObservers() {
        /**
         * SplashViewModel live data is added to activity scope
         * adds observer to live data
         */
        observe(this, viewModel.virtualAndRootedDevice) {
            // Only an explicit true blocks the app; false continues to the remote config fetch.
            if (it == true)
                showAlertDialogAndExitApp(getString(R.string.rooted_and_virtual_device))
            else
                doInitialWork()
        }
    }

    private fun doInitialWork() {
        //load firebase remote-config
        initRemoteConfig()
    }

    /** Initialize remote configs from firebase. */
    private fun initRemoteConfig() {
        val firebaseAppList = FirebaseApp.getApps(this)
        // Firebase.remoteConfig needs a default FirebaseApp, so the else branch initializes one
        // first. After that, both branches run the same fetch flow.
        if (firebaseAppList.isNotEmpty()) {
            viewModel.initializeRemoteConfig()
            viewModel.remoteConfig.fetchAndActivate()
                .addOnCompleteListener(this) {
                    viewModel.setRemoteConfigData(it)
                    startMainActivity()
                }
                .addOnFailureListener(this){
                    viewModel.setDefaultRemoteConfigData()
                    startMainActivity()
                }


        }
        else {
            FirebaseApp.initializeApp(this.applicationContext)
            viewModel.initializeRemoteConfig()
            viewModel.remoteConfig.fetchAndActivate()
                .addOnCompleteListener(this) {
                    viewModel.setRemoteConfigData(it)
                    startMainActivity()
                }
                .addOnFailureListener(this){
                    viewModel.setDefaultRemoteConfigData()
                    startMainActivity()
                }
        }
    }


    //Method to navigate to main activity
    private fun startMainActivity() {
        // A failed fetch triggers both the completion and the failure listener
        if (isFinishing) return
        // Set just before leaving, so MainActivity finds the current version next to the min and
        // max versions that the listeners have just stored.
        PresentationConstants.APP_CURR_VERSION =
            BaseUtils.getAppVersion(this)
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        // Removes the splash from the back stack and makes isFinishing true, which the guard above
        // relies on when a second listener fires.
        finish()
    }

    private fun showAlertDialogAndExitApp(message: String) {
        val alertDialog: AlertDialog = AlertDialog.Builder(this).create()
        alertDialog.setTitle(getString(R.string.alert))
        alertDialog.setMessage(message)
        alertDialog.setButton(
            AlertDialog.BUTTON_NEUTRAL, getString(R.string.str_ok)
        ) { dialog, _ ->
            dialog.dismiss()
            // A launcher (home) intent sends the user out of the app; NEW_TASK is needed for the
            // home task.
            val startMain = Intent(Intent.ACTION_MAIN)
            startMain.addCategory(Intent.CATEGORY_HOME)
            startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(startMain)
        }
        // With both cancel paths disabled, the OK button is the only way to leave the dialog.
        alertDialog.setCancelable(false)
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
    }

    private fun initConstantValues() {
        PresentationConstants.softwareFlashLog = ""
        PresentationConstants.firstTimeFlash = true

    }
}
