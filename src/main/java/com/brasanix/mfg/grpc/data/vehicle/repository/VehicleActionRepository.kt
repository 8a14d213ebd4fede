/*
 * Sends a vehicle command string through either a TCP or a gRPC manager, chosen by a global
 * connection-type constant, and wraps the manager's reply in a VehicleAction. Both transport
 * methods follow the same steps: log, call the manager, then convert exceptions into an
 * Either.Error carrying a displayable message. As a result, exceptions from the manager call reach
 * callers as values rather than propagating.
 */
package com.brasanix.mfg.grpc.data.vehicle.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.grpc.Constants
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleAction
import com.brasanix.mfg.grpc.domain.vehicle.repository.IVehicleActionRepository
import com.brasanix.mfg.grpc.managers.GrpcManager
import com.brasanix.mfg.grpc.managers.TcpManager
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.retrofit.network.networkerror.Failure
import com.brasanix.mfg.retrofit.network.networkerror.IFailure
import com.brasanix.mfg.retrofit.network.wrapper.getErrorMsg
import io.grpc.StatusRuntimeException
import java.io.PrintWriter
import java.io.StringWriter
import java.util.concurrent.atomic.AtomicInteger

/**
 * A implementation of the [IVehicleActionRepository] that sends vehicle action commands
 * over TCP or gRPC.
 *
 */
class VehicleActionRepository(
    private val retryCount: AtomicInteger = AtomicInteger(1)
) : IVehicleActionRepository {
    /**
     * Reads Constants.TYPE_OF_SERVICE on every call, so a change to it applies to the next
     * command. Any value other than TCP is routed to gRPC.
     */
    override suspend fun getVehicleAction(command: String): Either<IFailure, VehicleAction> {
        return if (Constants.TYPE_OF_SERVICE == Constants.ConnectionType.TCP)
            getVehicleActionTCP(command)
        else getVehicleActionGRPC(command)
    }

    override suspend fun getVehicleActionTCP(command: String): Either<IFailure, VehicleAction> {
        return try {
            AppLogger.d(TAG, "getVehicleSuccess usecase")
            // If this call throws, the Success wrapping is skipped and one of the catch blocks
            // builds the result instead.
            val result = TcpManager.operateVehicle(command)
            Either.Success(
                VehicleAction(result)
            )
        } catch (ex: StatusRuntimeException) {
            // This catch must come before the generic Exception catch, which would otherwise take
            // the gRPC status exception. The full stack trace is rendered into a string and logged
            // at info level.
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            ex.printStackTrace(pw)
            AppLogger.i(TAG, String.format("Failed... : %n%s", sw))
            val errorMsg = getErrorMsg(ex.message.toString())
            Either.Error(
                Failure.DisplayableErrors.Other(
                    errorMsg
                )
            )
        } catch (ex: Exception) {
            // Other exceptions get no stack-trace log. A null message becomes the text "null"
            // through toString before getErrorMsg sees it.
            val errorMsg = getErrorMsg(ex.message.toString())
            Either.Error(
                Failure.DisplayableErrors.Other(
                    errorMsg
                )
            )
        }
    }

    /**
     * Same flow as the TCP path, including both catch blocks, but the command goes through
     * GrpcManager.
     */
    override suspend fun getVehicleActionGRPC(command: String): Either<IFailure, VehicleAction> {
        return try {
            AppLogger.d(TAG, "getVehicleSuccess usecase")
            val result = GrpcManager.operateVehicle(command)
            Either.Success(
                VehicleAction(result)
            )
        } catch (ex: StatusRuntimeException) {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            ex.printStackTrace(pw)
            AppLogger.i(TAG, String.format("Failed... : %n%s", sw))
            val errorMsg = getErrorMsg(ex.message.toString())
            Either.Error(
                Failure.DisplayableErrors.Other(
                    errorMsg
                )
            )
        } catch (ex: Exception) {
            val errorMsg = getErrorMsg(ex.message.toString())
            Either.Error(
                Failure.DisplayableErrors.Other(
                    errorMsg
                )
            )
        }
    }

    companion object {
        /**
         * simpleName is nullable, so toString keeps TAG non-null.
         */
        private val TAG = VehicleActionRepository::class.simpleName.toString()
    }
}
