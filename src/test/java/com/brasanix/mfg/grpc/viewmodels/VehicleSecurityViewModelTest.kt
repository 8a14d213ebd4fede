package com.brasanix.mfg.grpc.viewmodels

import android.app.Application
import android.os.Looper
import com.brasanix.dataparserengine.can.ByteHelper
import com.brasanix.dataparserengine.uds.UdsParserEngine
import com.brasanix.dataparserengine.uds.data.EcuCanId
import com.brasanix.mfg.grpc.data.GrpcSharedPrefRepository
import com.brasanix.mfg.grpc.domain.ForeverFlowUseCase
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleAction
import com.brasanix.mfg.grpc.domain.vehicle.repository.IVehicleActionRepository
import com.brasanix.mfg.grpc.domain.vehicle.usecases.GetVinNoUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.VehicleActionUseCase
import com.brasanix.mfg.retrofit.network.networkerror.IFailure
import com.evvevel.domain.common.Either
import com.google.gson.Gson
import java.util.Collections
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Security access to an ECU: the extended session, the seed request, the key computed from the
 * seed, and access granted once the ECU accepts the key.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VehicleSecurityViewModelTest {

    /** The frames the app writes to the vehicle link, in order. */
    private val sent: MutableList<String> = Collections.synchronizedList(mutableListOf())

    private val link = object : IVehicleActionRepository {
        override suspend fun getVehicleActionTCP(command: String) = getVehicleAction(command)
        override suspend fun getVehicleActionGRPC(command: String) = getVehicleAction(command)
        override suspend fun getVehicleAction(command: String): Either<IFailure, VehicleAction> {
            sent += command
            return Either.Success(VehicleAction("Success"))
        }
    }

    private val viewModel = VehicleSecurityViewModel(
        VehicleActionUseCase(link),
        GetVinNoUseCase(GrpcSharedPrefRepository(RuntimeEnvironment.getApplication(), Gson())),
        ForeverFlowUseCase()
    )

    @After
    fun clear() = UdsParserEngine.clear()

    private var framesRead = 0

    /** Runs the main thread until the app has written its next frame, and returns that frame. */
    private fun nextFrame(): String {
        val deadline = System.currentTimeMillis() + 5000
        while (sent.size <= framesRead && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return sent.getOrElse(framesRead++) { "nothing" }
    }

    private fun bmsReplies(hex: String) =
        UdsParserEngine.parseResponseString(EcuCanId.BMS, ByteHelper.decodeHexString(hex))

    @Test
    fun keyFromTheSeedUnlocksTheEcu() {
        viewModel.sendExtendedRequest()
        assertEquals("0000078E08000000" + "0210030000000000", nextFrame())

        bmsReplies("0250030000000000")
        assertEquals("0000078E08000000" + "0227010000000000", nextFrame())

        bmsReplies("0667011122334400")
        // Seed 11 22 33 44 gives the key B5 84 97 EE.
        assertEquals("0000078E08000000" + "062702B58497EE00", nextFrame())

        bmsReplies("0267020000000000")
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(viewModel.securityAccess.value!!)
    }

    @Test
    fun refusedKeyIsASecurityError() {
        viewModel.sendExtendedRequest()
        nextFrame()
        bmsReplies("0250030000000000")
        nextFrame()
        bmsReplies("0667011122334400")
        nextFrame()

        bmsReplies("037F273500000000")
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(viewModel.securityError.value!!)
        assertEquals(false, viewModel.securityAccess.value)
    }
}
