package com.evvevel.domain

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The rules use cases rest on: an Either is folded to exactly one side, and a use case routes it. */
class EitherAndUseCaseTest {

    private class Failed(override val errorMessage: String) : IFailure

    /** Halves even numbers; odd ones are a failure. */
    private class HalveUseCase : UseCase<Int, Int>() {
        override suspend fun run(params: Int): Either<IFailure, Int> =
            if (params % 2 == 0) Either.Success(params / 2) else Either.Error(Failed("odd: $params"))
    }

    @Test
    fun eitherFoldsOntoTheSideItHolds() {
        val success: Either<IFailure, Int> = Either.Success(4)
        val error: Either<IFailure, Int> = Either.Error(Failed("no"))

        assertEquals("right 4", success.either({ "left ${it.errorMessage}" }, { "right $it" }))
        assertEquals("left no", error.either({ "left ${it.errorMessage}" }, { "right $it" }))
        assertEquals(4, success.successValue())
        assertNull(error.successValue())
        assertEquals("no", error.errorValue()?.errorMessage)
    }

    @Test
    fun useCaseSendsSuccessAndFailureToTheirCallbacksUnderEitherName() {
        val results = mutableListOf<String>()
        val halve = HalveUseCase()

        // runBlocking returns once the use cases' coroutines, callbacks included, have finished.
        runBlocking {
            halve(this, 10, { results += "ok $it" }, { results += "failed ${it.errorMessage}" })
            halve(this, 3, onSuccess = { results += "ok $it" }, onError = { results += "failed ${it.errorMessage}" })
            halve(this, 8, success = { results += "ok $it" }, failure = { results += "failed ${it.errorMessage}" })
        }

        assertEquals(listOf("ok 5", "failed odd: 3", "ok 4"), results)
    }
}
