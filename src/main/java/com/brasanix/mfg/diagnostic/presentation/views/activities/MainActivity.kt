/*
 * Hosts the app's navigation graph, bottom bar and side drawer, and ties screen changes to the
 * vehicle link services. onCreate builds the data binding first, because every later step and both
 * broadcast receivers read it; then it sets up navigation, listeners and view model observers.
 * Disconnect, logout and onDestroy each stop the gRPC and TCP services, release the network and
 * delete the key and certificate files, in slightly different orders. Receivers are registered in
 * onResume and unregistered in onPause, so menu titles update only while the activity is in the
 * foreground. Back presses go to whichever fragment the nav host currently holds; the view model
 * gets the press only if that fragment passes it on.
 */
package com.brasanix.mfg.diagnostic.presentation.views.activities

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.brasanix.cidm.webview.CidmWebViewFragment
import com.brasanix.dataparserengine.uds.UdsParserEngine
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.base.utils.BaseUtils
import com.brasanix.mfg.base.utils.NetWorkUtil
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.core.BaseActivity
import com.brasanix.mfg.diagnostic.presentation.databinding.ActivityMainBinding
import com.brasanix.mfg.diagnostic.presentation.extension.hide
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.show
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.diagnostic.presentation.views.fragments.cappsetup.CAppSetupFragment
import com.brasanix.mfg.diagnostic.presentation.views.fragments.connection.ConnectionFragment
import com.brasanix.mfg.diagnostic.presentation.views.fragments.connection.VcuConnectionFragment
import com.brasanix.mfg.diagnostic.presentation.views.fragments.diagnostics.DiagnosticsFragment
import com.brasanix.mfg.diagnostic.presentation.views.fragments.ecutest.ecuTestHome.ECUTestsFragment
import com.brasanix.mfg.diagnostic.presentation.views.fragments.ecutest.ecuTestHome.EcuFirstTemplateFragment
import com.brasanix.mfg.diagnostic.presentation.views.fragments.ecutest.ecuTestHome.EcuReportFragment
import com.brasanix.mfg.diagnostic.presentation.views.fragments.ecutest.ecuTestHome.EcuSecondTemplateFragment
import com.brasanix.mfg.diagnostic.presentation.views.fragments.home.HomeFragment
import com.brasanix.mfg.diagnostic.presentation.views.fragments.livesignals.views.LiveSignalEcusFragment
import com.brasanix.mfg.diagnostic.presentation.views.fragments.livesignals.views.LiveSignalPerformanceFragment
import com.brasanix.mfg.diagnostic.presentation.views.fragments.livesignals.views.LiveSignalReportFragment
import com.brasanix.mfg.diagnostic.presentation.views.fragments.login.CidmSelectionFragment
import com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement.IMotorReplacementFragment
import com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement.MotorMcuReplacementFragment
import com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement.MotorReplacementFragment
import com.brasanix.mfg.diagnostic.presentation.views.fragments.passcode.ScanPasscodeFragment
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacement.PartsReplacementFragment
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacement.ReplacementFragment
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacement.SoftwareInstallationFragment
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementAutoTestFragment
import com.brasanix.mfg.diagnostic.presentation.views.fragments.report.VcuReplacementReportFragment
import com.brasanix.mfg.diagnostic.presentation.views.fragments.s1XConnectionSetup.HotspotInstructionFragment
import com.brasanix.mfg.diagnostic.presentation.views.fragments.softwaredownload.views.DIAGAppFlowsContainerFragment
import com.brasanix.mfg.diagnostic.presentation.views.fragments.softwaredownload.views.SoftwareDownloadingFragment
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.UpdateFragment
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.ota.SoftwareUpdateFragment
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.terminalaccess.TerminalAccessFragment
import com.brasanix.mfg.grpc.GrpcService
import com.brasanix.mfg.grpc.TcpService
import com.brasanix.mfg.grpc.managers.GrpcManager
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.scanner.fragments.QrCodeScanFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

/**
 * onClickDrawer is the DrawerCallback entry point and is also used by the drawer's own menu items
 * to close the drawer after a tap.
 */
class MainActivity : BaseActivity(), DrawerCallback {

    companion object { val TAG: String = MainActivity::class.java.simpleName }

    /**
     * Resolved lazily through Koin, so the view model exists from its first read in onCreate and
     * outlives configuration changes.
     */
    private val viewModel: MainViewModel by viewModel()
    /**
     * Assigned in onCreate; any read before that, including from a receiver, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityMainBinding
    /**
     * The dialog currently owned by showErrorDialog, or null when none is tracked; it lets
     * repeated calls close an open dialog instead of stacking a second one.
     */
    private var errorDialog: AlertDialog? = null

    /**
     * Must not be read before setContentView, since the nav host fragment only exists once the
     * layout is inflated; the cast throws if that id holds some other fragment.
     */
    private val navHostFragment: NavHostFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    }

    /**
     * First read in setUpBottomBar during onCreate, which fixes this controller for the activity's
     * lifetime.
     */
    val navController: NavController by lazy {
        navHostFragment.navController
    }

    /** A fresh graph on each read: setGraph resets the back stack only for a graph unlike the current one. */
    val navGraph: NavGraph
        get() = navController.navInflater.inflate(R.navigation.presentation_nav)

    /**
     * Held in one lazy instance, so every onResume hands the same listener object to the
     * controller; it keeps the bottom bar's checked item in step with destinations reached without
     * a bottom-bar tap.
     */
    private val destinationChangeListener: NavController.OnDestinationChangedListener by lazy {
        return@lazy NavController.OnDestinationChangedListener { _, destination, _ ->
            checkMenu(destination.id)
        }
    }

    /**
     * The drawer stays locked closed until a caller invokes enableNavigationDrawer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        binding.setViewModel(viewModel)
        binding.setLifecycleOwner(this)
        disableNavigationDrawer()
        setUpBottomBar()
        initListeners()
        initObservers()
        setVersionName()
        doInitialWork()
    }

    private fun doInitialWork() {
        viewModel.initLoginType()
    }

    /**
     * Each observer is tied to this activity's lifecycle through the observe extension.
     */
    private fun initObservers() {
        // The emitted value is ignored: every emission shows the same logout error text, and the
        // user cannot cancel the dialog.
        observe(viewModel.errorDialogData) {
            showErrorDialog(true, getString(R.string.logout_error), false)
        }

        observe(viewModel.serviceMode) {
            // A null mode counts as manufacturing, because only an exact true selects the service
            // label.
            setAppMode(it == true)
        }

        observe(viewModel.disconnectFromVehicle) {
            disconnectFromVehicle()
        }
    }

    /**
     * Stops TCP before gRPC; both stops clear the parser engine and the stored VIN. Key files are
     * deleted and the network released before the view model moves to the connection screen.
     */
    private fun disconnectFromVehicle() {
        stopTcpServer()
        stopGrpcServer()
        deleteAdbGrpcKeyCerts()
        NetWorkUtil.release()
        viewModel.goToConnectionScreen()
    }

    private fun reportAppIssue()
    {
        viewModel.goToReportAppIssue()
    }

    private fun showErrorDialog(show: Boolean, info: String, cancelable: Boolean) {
        // With show true and nothing tracked, or with a tracked dialog that is no longer showing,
        // a new dialog is built. Otherwise any showing dialog is dismissed. So two calls with show
        // true in a row open and then close the dialog.
        if ((show && errorDialog == null) || (errorDialog?.isShowing == false)) {
            errorDialog = showAlertDialog(
                infoMsg = info,
                onPositiveClick = { dialog, _ ->
                    dialog.dismiss()
                    errorDialog = null
                },
                positiveButtonText = getString(R.string.str_ok),
                isCancelable = cancelable
            )
        } else {
            errorDialog?.dismiss()
            errorDialog = null
        }
    }

    private fun initListeners() {
        // Unlike disconnect, this deletes the files and releases the network before stopping the
        // services, and it stops gRPC before TCP.
        binding.logout.setOnClickListener {
            deleteAdbGrpcKeyCerts()
            NetWorkUtil.release()
            viewModel.logout(this)
            stopGrpcServer()
            stopTcpServer()
            // The item sits inside the open drawer, so this toggle closes it.
            onClickDrawer()
        }

        binding.disconnect.setOnClickListener {
            disconnectFromVehicle()
            onClickDrawer()
        }

        binding.reportAppIssue.setOnClickListener {
            // The drawer is closed before the view model navigates away.
            onClickDrawer()
            reportAppIssue()
        }
    }

    private fun setVersionName() {
        binding.version.text = BaseUtils.getAppVersion(this)
    }

    internal fun setUserName(userName: String?) {
        // Null and empty names both fall back to the guest string; the header then reads the
        // greeting string, a space, and the name.
        val user: String = if (userName.isNullOrEmpty()) getString(R.string.str_guest) else userName
        binding.drawerNavView.getHeaderView(0).findViewById<TextView>(R.id.user_name)?.text = "${getString(
            R.string.str_hi)} $user"
    }

    internal fun setAppMode(serviceMode: Boolean) {
        // Reads the first header view of the drawer; the safe call skips the update if the header
        // has no app_mode view.
        binding.drawerNavView.getHeaderView(0).findViewById<TextView>(R.id.app_mode)?.text =
            getString(if (serviceMode) R.string.str_service else R.string.str_manufacturing)
    }

    private fun setUpBottomBar() {
        // Bottom items navigate to the destination whose id matches the item id. Clearing the tint
        // list keeps each icon's own colours.
        NavigationUI.setupWithNavController(binding.navView, navController)
        binding.navView.itemIconTintList = null
    }

    fun disableNavigationDrawer() {
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    fun enableNavigationDrawer() {
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        AppLogger.i(TAG, "onRestoreInstanceState")
        // The first child fragment of the nav host is taken as the visible screen.
        val fragments: List<Fragment> = navHostFragment.childFragmentManager.fragments
        if (fragments.isNotEmpty()) {
            val currentFragment = fragments.first()
            AppLogger.i(TAG, "currentFragment $currentFragment")
            // Restart the gRPC server everywhere except the connection, CIDM, login and passcode screens
            when (currentFragment) {
                is CidmSelectionFragment -> {}

                is ConnectionFragment -> {}

                is CidmWebViewFragment -> {}

                is ScanPasscodeFragment -> {}

                else -> {
                    // Every other screen assumes a running gRPC server, so the server is started
                    // again after state restore.
                    startGrpcServer()
                }
            }
        }
    }

    private fun startGrpcServer() {
        // Starts only when GrpcManager has a non-empty IP and a port other than -1; otherwise
        // nothing happens.
        GrpcManager.getIpAddress()?.let {
            if (it.isNotEmpty() && GrpcManager.getPortNo() != -1) {
                GrpcService.start(this@MainActivity, it, GrpcManager.getPortNo())
                AppLogger.i(TAG, "startGrpcServer 2")
            }
        }
    }

    fun stopGrpcServer() {
        // Both stop methods reset the same shared state before stopping their own service, so
        // either one alone leaves the parser, previous fragment and VIN cleared.
        UdsParserEngine.clear()
        viewModel.setPreviousFragment(null)
        viewModel.clearVinNo()
        GrpcService.stopService(this@MainActivity)
    }

    fun stopTcpServer() {
        UdsParserEngine.clear()
        viewModel.setPreviousFragment(null)
        viewModel.clearVinNo()
        TcpService.stopService(this@MainActivity)
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause, which unregisters both receivers, so each registration is matched
        // by one unregistration.
        navController.addOnDestinationChangedListener(destinationChangeListener)
        // One receiver listens for the gRPC service's action, the other for the TCP service's; both
        // set the menu title. `RECEIVER_NOT_EXPORTED` limits delivery to broadcasts from this app.
        registerReceiver(grpcConnectionReceiver, IntentFilter("com.brasanix.mfg.action.ACTION_BROADCAST_SERVICE"),
            RECEIVER_NOT_EXPORTED
        )
        registerReceiver(tcpConnectionReceiver, IntentFilter("com.brasanix.mfg.action.ACTION_BROADCAST_SERVICE_TCP"),
            RECEIVER_NOT_EXPORTED
        )
    }

    private fun checkMenu(menuId: Int) {
        // Destinations not listed leave the current bottom-bar selection unchanged.
        when (menuId) {
            R.id.homeFragment -> markSelected(R.id.navigation_home)
            R.id.diagnosticsEcusFragment -> markSelected(R.id.navigation_diagnostics)
            R.id.ecuTestsFragment -> markSelected(R.id.navigation_ecu_tests)
            R.id.liveSignalEcusFragment -> markSelected(R.id.navigation_live_signals)
            R.id.updateFragment -> markSelected(R.id.navigation_update)
        }
    }

    private fun markSelected(itemId: Int) {
        // Requires each mapped id to exist in the bottom menu, since the result of findItem is
        // used without a null check.
        binding.navView.menu.findItem(itemId).isChecked = true
    }

    private val grpcConnectionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A missing extra reads as false. Because this is a plain let, a null intent yields
            // null here, and that also sets the connect title.
            intent?.getBooleanExtra("CONNECTED", false).let { connected ->
                binding.disconnect.setTitle(getString(if (connected == true) R.string.str_disconnect else R.string.connect))
            }
        }
    }

    private val tcpConnectionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Same mapping as the gRPC receiver: only an explicit true shows the disconnect title.
            intent?.getBooleanExtra("CONNECTED", false).let { connected ->
                binding.disconnect.setTitle(getString(if (connected == true) R.string.str_disconnect else R.string.connect))
            }
        }
    }

    override fun onClickDrawer() {
        // A toggle: callers use the same method to open or close the drawer, depending on its
        // state.
        if (!binding.drawerLayout.isDrawerOpen(GravityCompat.START))
            binding.drawerLayout.openDrawer(GravityCompat.START)
        else
            binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    fun refreshUpdate() {
        val fragments: List<Fragment> = navHostFragment.childFragmentManager.fragments
        if (fragments.isNotEmpty()) {
            val currentFragment = fragments.first()
            // Acts only when the update screen is current and asks it to fetch the VIN with the
            // flag set to true; on any other screen the call does nothing.
            if (currentFragment is UpdateFragment) {
                currentFragment.fetchVinFromVehicle(true)
            }
        }
    }

    fun registerVinReceiver() {
        val fragments: List<Fragment> = navHostFragment.childFragmentManager.fragments
        if (fragments.isNotEmpty()) {
            val currentFragment = fragments.first()
            // Forwards only to the update screen; on other screens it has no effect.
            if (currentFragment is UpdateFragment) {
                currentFragment.registerVinReceiver()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Unregistering a receiver that is not registered throws, so this relies on onResume
        // having run first.
        unregisterReceiver(grpcConnectionReceiver)
        unregisterReceiver(tcpConnectionReceiver)
    }

    /**
     * super.onBackPressed is never called, so the system never pops the back stack directly.
     * Fragments either handle back themselves, or return true to let viewModel.onBackPressed run.
     */
    override fun onBackPressed() {

        val fragments: List<Fragment> = navHostFragment.childFragmentManager.fragments
        if (fragments.isNotEmpty()) {
            val currentFragment = fragments.first()

            AppLogger.d(TAG, "Current fragment -> $currentFragment")

            // Branches are tested top to bottom and the first matching type wins, so a fragment
            // matching two listed types takes the earlier branch.
            when (currentFragment){
                is LiveSignalReportFragment -> {
                    currentFragment.onBackPressed()
                }

                is LiveSignalPerformanceFragment -> {
                    currentFragment.onBackPressed()
                }

                is VcuConnectionFragment -> {
                    currentFragment.onBackPressed()
                }

                is EcuFirstTemplateFragment -> {
                    if (currentFragment.onBackPressed()) {
                        viewModel.onBackPressed()
                    }
                }

                is EcuSecondTemplateFragment -> {
                    if (currentFragment.onBackPressed()) {
                        viewModel.onBackPressed()
                    }
                }

                is SoftwareInstallationFragment -> {
                    currentFragment.onBackPressed()
                }

                is ECUTestsFragment -> {
                    if (currentFragment.onBackPressed()) {
                        viewModel.onBackPressed()
                    }
                }

                is TerminalAccessFragment -> {
                    if (currentFragment.onBackPressed()) {
                        viewModel.onBackPressed()
                    }
                }

                is DiagnosticsFragment -> {
                    if (currentFragment.onBackPressed()) {
                        viewModel.onBackPressed()
                    }
                }

                is EcuReportFragment -> {
                    currentFragment.onBackPressed()
                }

                is LiveSignalEcusFragment -> {
                    if (currentFragment.onBackPressed()) {
                        viewModel.onBackPressed()
                    }
                }

                is HomeFragment -> {
                    if (currentFragment.onBackPressed()) {
                        viewModel.onBackPressed()
                    }
                }

                is SoftwareUpdateFragment -> {
                    if (currentFragment.onBackPressed()) {
                        viewModel.onBackPressed()
                    }
                }

                is DIAGAppFlowsContainerFragment -> {
                    if (currentFragment.onBackPressed()) {
                        viewModel.onBackPressed()
                    }
                }

                is ReplacementAutoTestFragment -> {
                    currentFragment.onBackPressed()
                }

                is VcuReplacementReportFragment -> {
                    currentFragment.onBackPressed()
                }

                is CAppSetupFragment -> {
                    currentFragment.onBackPressed()
                }

                is PartsReplacementFragment -> {
                    currentFragment.onBackPressed()
                }

                is MotorMcuReplacementFragment -> {
                    currentFragment.onBackPressed()
                }

                is MotorReplacementFragment -> {
                    currentFragment.onBackPressed()
                }

                is IMotorReplacementFragment -> {
                    currentFragment.onBackPressed()
                }

                is ReplacementFragment -> {
                    currentFragment.onBackPressed()
                }

                is HotspotInstructionFragment -> {
                    currentFragment.onBackPressed()
                }

                is SoftwareDownloadingFragment -> {
                    // Back does not leave this screen. The dialog is cancelable, so the user can
                    // dismiss it while the download continues.
                    showErrorDialog(true, "Download In Progress, please don't close the app", true)
                }

                is QrCodeScanFragment -> {
                    // The broadcast tells the scanner module the back press is confirmed. It is
                    // sent through the fragment's context and skipped if the fragment is detached;
                    // navigation then proceeds through the view model either way.
                    val responseIntent =
                        Intent("com.brasanix.mfg.scanner.fragments.ACTION_QR_CODE")
                    responseIntent.putExtra(
                        "BACK_PRESSED", "BACK_PRESSED_CONFIRM"
                    )
                    currentFragment.context?.let {
                        it.sendBroadcast(
                            responseIntent
                        )
                    }
                    viewModel.onBackPressed()
                }

                else -> {
                    viewModel.onBackPressed()
                }
            }
        } else {
            // With no child fragment, the view model handles back directly.
            viewModel.onBackPressed()
        }
    }

    private fun deleteAdbGrpcKeyCerts() {
        // All five files live directly under the app's private files directory.
        val publicKeyFile = File(filesDir.path + "/public.key")
        val privateKeyFile = File(filesDir.path + "/private.key")
        val grpcCrtFile = File(filesDir.path + "/grpc.crt")
        val grpcKeyKeyFile = File(filesDir.path + "/grpc.key")
        val grpcChainCrtFile = File(filesDir.path + "/grpcChain.crt")
        // Get rid of key and certificates
        val publicKeyDeleted = publicKeyFile.delete()
        val privateKeyDeleted = privateKeyFile.delete()
        val grpcCrtDeleted = grpcCrtFile.delete()
        val grpcKeyDeleted = grpcKeyKeyFile.delete()
        val grpcChainCrtDeleted = grpcChainCrtFile.delete()
        if (publicKeyDeleted && privateKeyDeleted && grpcCrtDeleted && grpcKeyDeleted && grpcChainCrtDeleted) {
            try {
                AppLogger.d("MYTAG", "KEYS & AUTH CERTS DELETED SUCCESSFULLY!!")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        // Services are stopped and the network released before super.onDestroy; the key and
        // certificate files are deleted last.
        stopGrpcServer()
        stopTcpServer()
        NetWorkUtil.release()
        super.onDestroy()
        deleteAdbGrpcKeyCerts()
    }

    fun hideConnectMenu(){
        // Hides the connect or disconnect drawer item through the project's hide extension.
        binding.disconnect.hide()
    }

    fun showConnectMenu(){
        // Shows the connect or disconnect drawer item again through the show extension.
        binding.disconnect.show()
    }
}
