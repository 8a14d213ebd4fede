package com.brasanix.mfg.diagnostic.presentation.views.fragments.validationversion

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnosticapp.App
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import java.io.File

/**
 * Version validation: upgrade menu → Validate versions → connected scooter → Upload: the camera
 * permissions are asked first, then the filepicker's camera intent; its result (Robolectric's stands in for the
 * camera app) leaves the photo with the screen as Base64, which is all the code does with it.
 */
@RunWith(RobolectricTestRunner::class)
class VersionValidationTest {
    @After
    fun tearDown() = App.close()

    @Test
    fun thePhotoFromTheCameraIsHeldAsBase64() {
        App.startBackend()
        val ports = App.startScooter(Backend.store.vehicles.keys.first())
        val main = App.launch()
        App.signInToHome(main)
        App.connectFromUpgradeMenu(main, ports, "Validate versions", "validationVersionParamsFragment")
        val screen = App.currentFragment(main) as VersionValidationParamsFragment

        App.click(main, R.id.upload_button)
        val permissions = listOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        assertEquals(permissions, shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
        shadowOf(main.application).grantPermissions(*permissions.toTypedArray())
        App.click(main, R.id.upload_button)

        val camera = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        @Suppress("DEPRECATION") val output = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("${main.packageName}.provider", output.authority)
        // The camera app writes its photo where it was told (the cache, as the FileProvider path names it) and returns OK.
        val photo = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 1, 2, 3, 0xFF.toByte(), 0xD9.toByte())
        File(main.cacheDir, output.lastPathSegment!!).writeBytes(photo)
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, Intent())
        App.idle()
        val held = VersionValidationParamsFragment::class.java.getDeclaredField("imageUri").apply { isAccessible = true }.get(screen) as String
        assertArrayEquals(photo, Base64.decode(held, Base64.DEFAULT))
    }
}
