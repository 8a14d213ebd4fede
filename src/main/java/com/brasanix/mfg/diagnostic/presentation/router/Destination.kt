/*
 * Maps each screen or dialog the app can move to onto an Android id resource, as a closed set of
 * singleton objects under one sealed parent. A caller picks an object, reads layoutIdRes from it
 * and hands that id on. The objects carry no other state. Because the parent is sealed, a when
 * over Destination can be exhaustive, and adding an object forces every such exhaustive when to
 * gain a branch. Being Serializable lets a destination travel inside a Bundle or Intent extra.
 */
package com.brasanix.mfg.diagnostic.presentation.router

import androidx.annotation.IdRes
import com.brasanix.mfg.diagnostic.presentation.R
import java.io.Serializable

sealed class Destination (@IdRes val layoutIdRes: Int): Serializable {
    /**
     * The order of objects has no effect, since nothing in this class indexes or sorts them.
     */
    object HomeFragment: Destination(R.id.homeFragment)
    object ConnectionFragment: Destination(R.id.connectionFragment)
    object SoftwareUpdateFragment: Destination(R.id.softwareUpdateFragment)

    object SoftwareTriggerFragment: Destination(R.id.softwareTriggerFragment)

    /**
     * The id says Details where the object says Credentials, so search for sendWifiDetailsFragment
     * when tracing this target.
     */
    object SendWifiCredentialsFragment: Destination(R.id.sendWifiDetailsFragment)
    object LiveSignalsFragment: Destination(R.id.liveSignalsFragment)
    object LiveSignalReportFragment: Destination(R.id.liveSignalReportFragment)
    object LiveSignalEcusFragment: Destination(R.id.liveSignalEcusFragment)
    /**
     * The id uses the plural liveSignals, while the object name uses LiveSignal.
     */
    object LiveSignalLivePerformanceFragment: Destination(R.id.liveSignalsLivePerformanceFragment)
    object DownloadSoftwareFragment: Destination(R.id.downloadSoftwareFragment)
    object SoftwareDownloadingFragment: Destination(R.id.softwareDownloadingFragment)

    object TerminalAccessFragment: Destination(R.id.terminalAccessFragment)
    object TerminalAccessEcusFragment: Destination(R.id.terminalAccessEcusFragment)

    object ConfigurationUpdatesFragment: Destination(R.id.configurationUpdatesFragment)
    object UpdateVehicleConfigsFragment: Destination(R.id.updateVehicleConfigsFragment)
    object ConfigurationParametersFragment: Destination(R.id.configurationParametersFragment)

    // Odometer
    object OdometerConfigDialogFragment: Destination(R.id.odometerConfigDialogFragment)

    // VIN
    object VinConfigurationDialogFragment: Destination(R.id.vinConfigurationDialogFragment)

    //Version Configuration
    object VersionConfigurationDialogFragment: Destination(R.id.versionConfigurationDialogFragment)

    //Engineering Mode
    object EngineeringModeFragment: Destination(R.id.engineeringModeFragment)
    object AdbVehicleDataFragment : Destination(R.id.adbVehicleDataFragment)

    object ECUVersionDialogFragment : Destination(R.id.ecuVersionDialogFragment)

    //Load Cloud Data
    object LoadCloudDataWebViewFragment: Destination(R.id.webViewFragment)

    //Read Vehicle configs
    object ReadVehicleConfigsFragment: Destination(R.id.readVehicleConfigsFragment)

    //Update Vehicle configs
    object UpdateVehicleConfigsForS1XFragment : Destination(R.id.updateVehicleConfigsForS1XFragment)

    // Manual Input
    object ManualInputDialogFragment: Destination(R.id.manualInputFragment)

    //QR Code Scan Fragment
    object QrCodeScanFragment: Destination(R.id.scannerFragment)


    object CAppSetupFragment : Destination(R.id.cAppSetupFragment)

    object VcuConnectionFragment : Destination(R.id.vcuConnectionFragment)
    object VcuReplacementFragment : Destination(R.id.vcuReplacementFragment)
    /**
     * The object and id names differ in case and suffix, and the id is profileSetupFragment.
     */
    object ProfileSetUp : Destination(R.id.profileSetupFragment)

    object FeedbackSubmitted : Destination(R.id.feedbackSubmittedFragment)

    /**
     * This id name starts with a capital R, unlike the others, and must be written exactly so.
     */
    object ReportAppIssue  : Destination(R.id.ReportAppIssueFragment)

    /**
     * The object is named for a replacement type, but its id is vcuReplacementAutoTestFragment.
     * The next object pairs with the matching report id.
     */
    object ReplacementTypeFragment  : Destination(R.id.vcuReplacementAutoTestFragment)
    object VcuReplacementReportFragment  : Destination(R.id.vcuReplacementAutoTestReportFragment)
    /**
     * The id vcuReplacementForS1XPlus has no Fragment suffix.
     */
    object ReplacementForS1XPlus  : Destination(R.id.vcuReplacementForS1XPlus)

    object S1XConnectionFragment : Destination(R.id.s1xConnectionFragment)
    object PartsReplacementFragment : Destination(R.id.partsReplacementFragment)
    object BatteryReplacementFragment : Destination(R.id.batteryReplacementFragment)
    object BatteryReplacementForS1XPlusFragment : Destination(R.id.batteryReplacementForS1XPlusFragment)


    object S1XScooterSelectionFragment : Destination(R.id.s1XScooterSelectionFragment)
    /**
     * The object name starts in lowercase and is referenced exactly as written.
     */
    object s1XSetUpScreen : Destination(R.id.s1XSetupScreen)

    object ScanPasscodeFragment : Destination(R.id.scanPasscodeFragment)

    object MotorReplacementFragment : Destination(R.id.motorReplacementFragment)
    /**
     * The object name starts in lowercase like s1XSetUpScreen, and its id has the same spelling.
     */
    object requestOtpFragment  : Destination(R.id.requestOtpFragment)
    object MotorReplacementS1XPlusFragment  : Destination(R.id.motorReplacementS1XPlusFragment)

    object VersionConfigurationForS1XPlusFragment : Destination(R.id.versionConfigurationForS1XPlusDialogFragment)

    object BatteryTypeSelectDialogFragment : Destination(R.id.batteryTypeSelectDialogFragment)

    object VinConfigurationDialogFragmentForS1X : Destination(R.id.vinConfigurationDialogFragmentForS1X)

    object MotorTypeSelectDialogFragment : Destination(R.id.motorTypeSelectDialogFragment)
    object MotorMcuReplacementFragment : Destination(R.id.motorMcuReplacementFragment)

    object MotorReplacementFragmentGen3 : Destination(R.id.motorReplacementFragmentGen3)






    // Motor config params
    object McuConfigParamsFragment: Destination(R.id.mcuConfigParamsFragment)

    // VCU config params
    object VcuConfigParamsFragment: Destination(R.id.vcuConfigParamsFragment)

    // BMS config params
    object BmsConfigParamsFragment: Destination(R.id.bmsConfigParamsFragment)

    object VariantSelectDialogFragment: Destination(R.id.variantSelectDialogFragment)

    // Diagnostics
    object DiagnosticsFragment: Destination(R.id.diagnosticsFragment)
    object DiagnosticsEcusFragment: Destination(R.id.diagnosticsEcusFragment)
    object BrakeByWireStatusFragment : Destination(R.id.brakeByWireStatusFragment)

    // AdbCommands
    object AdbCommandsFragment: Destination(R.id.adbCommandsFragment)

    // EcuCommands
    object EcuCommandsFragment: Destination(R.id.ecuCommandsFragment)

    object EsclTestFragment : Destination(R.id.esclTestFragment)

    object CidmSelectionFragment: Destination(R.id.cidmSelectionFragment)

    object OlaWebViewFragment: Destination(R.id.olaWebViewFragment)

    //ECU Report Fragments
    object EcuReportFragment: Destination(R.id.ecuReportFragment)
    object EcuFirstTemplateFragment: Destination(R.id.ecuFirstTemplateFragment)
    object EcuSecondTemplateFragment: Destination(R.id.ecuSecondTemplateFragment)

    // CenterStand
    object CenterStandSw: Destination(R.id.centreStandSwFragment)

    // HyperChanger
    object HyperChangerConfigureDialogFragment: Destination(R.id.hyperChangerConfigureDialogFragment)

    //Hotspot Instruction
    object HotspotInstructionsFragment:Destination(R.id.hotspotInstructionFragment)
    /**
     * Its id uses the same Credentials-to-Details naming as SendWifiCredentialsFragment.
     */
    object SendWifiCredentialsOverTcpFragment: Destination(R.id.sendWifiDetailsOverTcpFragment)

    object OtaTriggerFragment: Destination(R.id.otaTriggerFragment)

    object OtaTriggerMoveOS3Fragment: Destination(R.id.otaTriggerMoveOS3Fragment)
    object OtaTriggerForS1XPlus: Destination(R.id.otaTriggerForS1XPlusFragment)


    object Phase2EcosInstructionFragment: Destination(R.id.phase2EcosInstructionFragment)
    object Phase2EcosConnectionFragment: Destination(R.id.phase2EcosConnectionFragment)
    /**
     * The object says VcuReplacement while its id says VcuConnection, so it resolves to
     * phase2EcosVcuConnectionFragment.
     */
    object Phase2EcosVcuReplacementFragment: Destination(R.id.phase2EcosVcuConnectionFragment)

    /**
     * The id findmyscooter is all lowercase, with no Fragment suffix.
     */
    object FindMyScooterFragment: Destination(R.id.findmyscooter)

    // Config update
    object ConfigUpdateFragment: Destination(R.id.configModeFragment)

    /**
     * This resolves to updateParameterConfirmationFragment, and nothing in the id names a bottom
     * sheet.
     */
    object ConfigurationUpdatesBottomSheetFragment: Destination(R.id.updateParameterConfirmationFragment)

    //Update
    object UpdateFragment: Destination(R.id.updateFragment)


    /**
     * The id is validationVersionParamsFragment, with validation rather than Validate.
     */
    object ValidateVersionParamsFragment :Destination(R.id.validationVersionParamsFragment)
    /**
     * This resolves to updateReportFragment, a shorter name than the object's.
     */
    object ConfigurationUpdateReportFragment: Destination(R.id.updateReportFragment)

    /**
     * The id is softwareInstallFragment, without the ation ending.
     */
    object SoftwareInstallationFragment  : Destination(R.id.softwareInstallFragment)

    object EcuTestBottomSheetFragment  : Destination(R.id.ecuTestBottomSheetFragment)
    /**
     * A new destination needs its own R.id entry, because a missing id makes R.id.name an
     * unresolved reference and the build fails.
     */
    object EcuTestsFragment  : Destination(R.id.ecuTestsFragment)
}
