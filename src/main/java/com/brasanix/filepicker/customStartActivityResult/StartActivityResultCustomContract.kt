package com.brasanix.filepicker.customStartActivityResult

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.brasanix.filepicker.customStartActivityResult.contract.StartActivityContracts
import com.brasanix.filepicker.customStartActivityResult.contract.StartActivityCustomOnResult

/**
 * Starts the camera activity for a result and routes the result to [startActivityContracts].
 */
class StartActivityResultCustomContract(private val startActivityContracts: StartActivityContracts) {
    private var cameraLauncher: ActivityResultLauncher<Intent>? = null

    fun register(onResult: StartActivityCustomOnResult, lifecycle: Lifecycle, registry: ActivityResultRegistry) {
        startActivityContracts.startActivityCustomOnResult = onResult
        val launcher = registry.register(
            StartActivityForResultEnum.CAMERA_WITHOUT_COMPRESSION.name,
            ActivityResultContracts.StartActivityForResult()
        ) { startActivityContracts.setCamera(it) }
        cameraLauncher = launcher
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) launcher.unregister()
        })
    }

    fun launchCamera(intent: Intent) {
        cameraLauncher?.launch(intent)
    }
}
