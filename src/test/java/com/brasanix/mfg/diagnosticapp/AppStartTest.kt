package com.brasanix.mfg.diagnosticapp

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The program's start: the launcher activity leads to MainActivity showing the login-type choice.
 * Also the README's start command, which prints what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @After
    fun tearDown() = App.close()

    @Test
    fun launcherShowsTheLoginTypeChoice() {
        val main = App.launch()
        val screen = App.screen(main)
        println("SCREEN $screen")
        assertEquals("cidmSelectionFragment", App.destination(main))
        assertTrue(screen, screen.contains("Service") && screen.contains("Plant") && screen.contains("PROCEED", ignoreCase = true))
    }
}
