package com.brasanix.mfg.grpc.domain

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.FlowUseCase
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Emits the current date and time forever, waiting the given number of
 * milliseconds between emissions.
 * */
class ForeverFlowUseCase : FlowUseCase<Long, String>() {

    /**
     * This will generate the seq of continuous flow.
     * */
    override suspend fun run(params: Long): Flow<Either<IFailure, String>> {
        // The flow is cold, so each collector starts its own loop and gets its own timing; nothing
        // runs until collect is called.
        return flow {
            // The loop never ends by itself; it stops only when the collecting coroutine is
            // cancelled, which delay observes.
            while (true) {
                emit(Either.Success(getCurrentDateTime()))
                // A zero or negative params makes delay return at once, so emissions follow each
                // other without pause.
                delay(params)
            }
        }
    }

    /**
     * Starts the ticks every [resultDelay] ms in [scope] and hands their flow to [onStartJob].
     */
    operator fun invoke(scope: CoroutineScope, resultDelay: Long, onStartJob: (Flow<String>) -> Unit) =
        super.invoke(scope, resultDelay, onStartJob, {}, {})

    companion object {
        // Date time format
        private const val DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"
    }

    /**
     * This will provide the current date and time of device.
     * */
    private fun getCurrentDateTime(): String {
        val currentDateTime = LocalDateTime.now()
        // HH is the 24-hour clock, and the time is local to the device's default zone.
        val formatter = DateTimeFormatter.ofPattern(DATE_TIME_FORMAT)
        return currentDateTime.format(formatter)
    }
}
