package com.brasanix.mfg.diagnostic.presentation.koin

import com.brasanix.mfg.BuildConfig
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter
import com.brasanix.mfg.diagnostic.presentation.utils.PresentationConstants
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainViewModel
import com.brasanix.mfg.diagnostic.presentation.views.activities.SplashViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.batterreplacement.BatteryReplacementFlowViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.bcmFlashing.CentreStandSwViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.brakeByWireStatus.BrakeByWireStatusViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.cappsetup.CAppSetupViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.connection.ConnectionViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.diagnostics.DiagnosticsViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.ecutest.ecuTestHome.EcuTestViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.ecutest.ecutestbottomsheet.EcuTestBottomSheetViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.findmyscooter.viewmodels.FindMyScooterViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.home.HomeViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.home.feedback.FeedbackSubmittedViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.livesignals.viewmodels.LiveSignalsViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.login.CidmSelectionViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement.IMotorReplacementViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement.MotorReplacementViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.otatrigger.OtaTriggerViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.passcode.ScanPasscodeViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.profilesetup.ProfileSetupAdapter
import com.brasanix.mfg.diagnostic.presentation.views.fragments.profilesetup.ProfileSetupViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacement.PartsReplacementViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacement.ReplacementViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacement.SoftwareInstallationViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementAutoTestViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.report.VcuReplacementReportViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.reportissue.ReportAppIssueViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.s1XConnectionSetup.S1XConnectionViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.s1XConnectionSetup.S1XSetupConnectionViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.s1XConnectionSetup.SendWifiDetailsViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.softwaredownload.viewmodels.DIAGAppFlowsContainerViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.softwaredownload.viewmodels.SoftwareDownloadingViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configparams.bms.BmsConfigParamsViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configparams.mcu.McuConfigParamsViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configparams.vcu.VcuConfigParamsViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configupdateecu.ConfigUpdateEcuViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configupdatereport.ConfigUpdateReportViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configurationparameters.ConfigurationParametersViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configurationupdates.ConfigurationUpdatesViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configurationupdates.VehicleConfigurationViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configurationupdates.bottomsheet.ConfigurationUpdatesBottomSheetViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.engineeringmode.EngineeringModeViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.UpdateViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.adb.AdbCommandsViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.ota.PostInstallationViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.ota.SoftwareTriggerViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.ota.SoftwareUpdateViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.terminalaccess.TerminalAccessViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.updateVehicleConfigs.UpdateVehicleConfigsViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.validationversion.VersionValidationParamsViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.webview.WebViewViewModel
import com.brasanix.mfg.grpc.viewmodels.VehicleSecurityViewModel
import com.brasanix.mfg.grpc.viewmodels.VehicleViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The screens' view models, the navigation router and the profile adapter.
 */
val presentationKoinModule = module {
    viewModel { AdbCommandsViewModel(get(), get(), get(), get()) }
    viewModel { BatteryReplacementFlowViewModel(get(), get(), get()) }
    viewModel { BmsConfigParamsViewModel(get(), get()) }
    viewModel { BrakeByWireStatusViewModel(get()) }
    viewModel { CAppSetupViewModel(get(), get(), get(), get(), get(), get(), get()) }
    viewModel { CentreStandSwViewModel(get(), get()) }
    viewModel { CidmSelectionViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(named(PresentationConstants.CIDM_SERVICE_LOGIN)), get(named(PresentationConstants.CIDM_PLANT_LOGIN)), get()) }
    viewModel { ConfigUpdateEcuViewModel(get()) }
    viewModel { ConfigUpdateReportViewModel(get()) }
    viewModel { ConfigurationParametersViewModel(get(), get()) }
    viewModel { ConfigurationUpdatesBottomSheetViewModel(get()) }
    viewModel { ConfigurationUpdatesViewModel(get()) }
    viewModel { ConnectionViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { DIAGAppFlowsContainerViewModel(get(), get(), get(), get(), get(), get(), get(), get(), BuildConfig.VERSION_CODE.toString(), get()) }
    viewModel { DiagnosticsViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { EcuTestBottomSheetViewModel(get(), get(), get(), get()) }
    viewModel { EcuTestViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { EngineeringModeViewModel(get(), get()) }
    viewModel { FeedbackSubmittedViewModel(get()) }
    viewModel { FindMyScooterViewModel(get(), get(), get()) }
    viewModel { HomeViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { IMotorReplacementViewModel(get(), get(), get(), get(), get()) }
    viewModel { LiveSignalsViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { MainViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { McuConfigParamsViewModel(get(), get(), get()) }
    viewModel { MotorReplacementViewModel(get(), get(), get()) }
    viewModel { OtaTriggerViewModel(get(), get(), get(), get(), get()) }
    viewModel { PartsReplacementViewModel(get()) }
    viewModel { PostInstallationViewModel(get(), get(), get(), get()) }
    viewModel { ProfileSetupViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { ReplacementAutoTestViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { ReplacementViewModel(get(), get()) }
    viewModel { ReportAppIssueViewModel(get(), get(), get(), get()) }
    viewModel { S1XConnectionViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { S1XSetupConnectionViewModel(get()) }
    viewModel { ScanPasscodeViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { SendWifiDetailsViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { SoftwareDownloadingViewModel(get(), get(), get(), get()) }
    viewModel { SoftwareInstallationViewModel(get()) }
    viewModel { SoftwareTriggerViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { SoftwareUpdateViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { SplashViewModel(get(), get(), BuildConfig.VERSION_CODE.toString(), BuildConfig.VERSION_NAME) }
    viewModel { TerminalAccessViewModel(get(), get(), get(), get(), get(), get(), get()) }
    viewModel { UpdateVehicleConfigsViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { UpdateViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { VcuConfigParamsViewModel(get(), get(), get(), get()) }
    viewModel { VcuReplacementReportViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { VehicleConfigurationViewModel(get(), get(), get(), get(), get(), get(), get()) }
    viewModel { VehicleSecurityViewModel(get(), get(), get()) }
    viewModel { VehicleViewModel(get(), get()) }
    viewModel { VersionValidationParamsViewModel(get()) }
    viewModel { WebViewViewModel(get()) }
    single { NavigationRouter(get(), get()) }
    single { ProfileSetupAdapter() }
}
