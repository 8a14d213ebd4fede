package com.brasanix.mfg

import android.app.Application
import android.os.Build
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.brasanix.mfg.base.SingleLiveData
import com.brasanix.mfg.diagnostic.data.livesignals.repository.VirtualAndRootedDeviceRepository
import com.brasanix.mfg.diagnostic.data.utils.DeviceUtils
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.CheckVirtualAndRootedDeviceUseCase
import com.brasanix.mfg.retrofit.network.networkerror.ErrorDefaultMessage
import com.brasanix.mfg.retrofit.network.wrapper.getErrorMsg
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

/** Rules of the shared core that need Android classes: one-shot events, error bodies, the device check. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharedCoreRulesTest {

    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun singleLiveDataDeliversEachValueOnceAndNotToALaterObserver() {
        val event = SingleLiveData<String>()
        val first = mutableListOf<String>()
        val second = mutableListOf<String>()
        event.observe(Owner()) { first += it }

        event.value = "navigate"
        event.observe(Owner()) { second += it }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("navigate"), first)
        assertEquals(emptyList<String>(), second)
    }

    @Test
    fun errorBodyGivesItsMessageAndIsKeptWhole() {
        val body = """{"status":409,"message":"Session already exists","data":{"args":["abc"]}}"""

        val fromJson = getErrorMsg(body)
        val fromText = "Bad Gateway".getErrorMsg()
        val fromNothing = getErrorMsg(null)

        assertEquals("Session already exists", fromJson.errorMsg)
        assertEquals(body, fromJson.errorDebugMsg)
        assertEquals(ErrorDefaultMessage.DEFAULT_ERROR_MSG.name, fromText.errorMsg)
        assertEquals("Bad Gateway", fromText.errorDebugMsg)
        assertEquals(ErrorDefaultMessage.DEFAULT_ERROR_MSG.name, fromNothing.errorMsg)
    }

    @Test
    fun deviceCheckAnswersFromTheBuildOfTheDevice() = runBlocking {
        val check = CheckVirtualAndRootedDeviceUseCase(VirtualAndRootedDeviceRepository(DeviceUtils()))

        val onThisDevice = check.run(Unit).successValue()
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1.201013.001/6903271:user/release-keys")
        val onAnEmulator = check.run(Unit).successValue()
        ShadowBuild.reset()
        ShadowBuild.setTags("test-keys")
        val onATestKeysBuild = check.run(Unit).successValue()

        assertFalse("Robolectric's device: ${Build.FINGERPRINT} ${Build.TAGS}", onThisDevice!!)
        assertTrue(onAnEmulator!!)
        assertTrue(onATestKeysBuild!!)
    }
}
