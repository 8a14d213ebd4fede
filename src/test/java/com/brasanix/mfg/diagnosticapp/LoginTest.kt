package com.brasanix.mfg.diagnosticapp

import android.widget.TextView
import com.brasanix.cidm.domain.usecase.CidmLoggedInInfoUseCase
import com.brasanix.mfg.BuildConfig
import com.brasanix.mfg.diagnostic.presentation.R
import com.evvevel.domain.common.Either
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/** Login: the login-type choice, the web sign-in on stubs/backend, the home tiles and the drawer header (the app's version). */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @After
    fun tearDown() = App.close()

    private fun header(main: android.app.Activity, id: Int) =
        main.findViewById<NavigationView>(R.id.drawer_nav_view).getHeaderView(0).findViewById<TextView>(id).text.toString()

    @Test
    fun serviceSignInShowsTheHomeTilesAndGreetsTheUser() {
        App.startBackend()
        val main = App.launch()
        val session = App.signIn(main, "eng.l1@brasanix.example", "eng-l1-pass")
        App.waitFor("the home tiles") { App.destination(main) == "downloadSoftwareFragment" }
        App.waitFor("the greeting") { header(main, R.id.user_name) == "Hi, eng.l1@brasanix.example" }
        assertEquals("Service", header(main, R.id.app_mode))
        assertEquals(BuildConfig.VERSION_NAME, main.findViewById<TextView>(R.id.version).text.toString())
        assertNotNull("the home tiles' title", App.viewWithText(App.currentFragment(main).requireView(), main.getString(R.string.app_name)))
        assertTrue(Backend.requests.any { it.path.contains("/v1/tokens/$session/userinfo") })
        // The same chain refuses a session the sign-in service doesn't know.
        val userInfo = GlobalContext.get().get<CidmLoggedInInfoUseCase>()
        assertTrue(runBlocking { userInfo.run("unknown-session") } is Either.Error)
    }

    @Test
    fun aSignInPageThatSetsNoCookieStaysOnTheWebPage() {
        App.startBackend()
        val main = App.launch()
        val web = App.openSignInPage(main, plant = true)
        shadowOf(web).webViewClient.onPageStarted(web, shadowOf(web).lastLoadedUrl, null)
        App.waitFor("page start handled") { true }
        assertEquals("olaWebViewFragment", App.destination(main))
    }
}
