/*
 * Turns a layout resource id and an inflated root view into the matching binding object, and
 * answers the reverse and side lookups the data binding runtime asks of this module. Two static
 * tables link layout resource ids to small consecutive numbers, and tag strings back to resource
 * ids; a third, in a nested class, names binding properties by index. A binder request passes
 * through the first table, then a switch chosen by number range, then a strict comparison of the
 * root view's tag before a constructor runs. The tables are filled once, when each class is
 * initialised, and are only read afterwards, so the constants, both tables and the switch cases
 * must agree with each other.
 */
package com.brasanix.mfg.diagnostic.presentation;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brasanix.mfg.diagnostic.presentation.databinding.ActivityMainBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.AdapterEcuVariantListItemBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.AdapterEcuVersionBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.AdapterItemEcuCommandBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.CenterTypeListItemBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.CommentsDialogBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.ConfigUpdateEcuSingleItemBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.ConfigUpdateReportSingleItemBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.ConfigurationParametersSingleItemBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.ConfigurationUpdatesSingleItemBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.CustomTitleBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.DiagAppFlowContainerFragmentBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.DialogInputBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.EcuTestBottomSheetFragmentBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.EcuTestDetailSingleItemBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.EcuTestRoutineResultItemBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FaultListItemBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentAdbCommandsBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentAdbVehicleDataBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentBarQrSelectorBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentBatteryReplacementFlowBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentBatteryTypeSelectDialogBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentBmsConfigParamsBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentBrakeByWireStatusBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentCappSetupBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentCenterTypeSelectionBottomSheetBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentCentreStandSwBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentCidmSelctionBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentConfigUpdateEcuBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentConfigUpdateReportBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentConfigurationParametersBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentConfigurationUpdatesBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentConfigurationsUpdatesBottomsheetBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentConnectionBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentDiagnosticsBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentDiagnosticsEcusBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentESCLtestBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentEcuCommandsBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentEcuFirstTemplateBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentEcuReportBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentEcuSecondTemplateBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentEcuVersionsDialogBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentEcutestsBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentEngineeringModeBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentFeedbackSubmittedBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentFindMyScooterBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentHomeBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentHotspotInstructionBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentHyperChargerConfigureDialogBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentLiveSignalEcusBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentLiveSignalPerformanceBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentLiveSignalReportBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentLivesignalsBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentLoginBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentManualInputBottomsheetBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentMcuConfigParamsBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentMotorMcuReplacementBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentMotorReplacementBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentMotorReplacementGen3BindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentMotorTypeSelectDialogBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentOdometerConfigureDialogBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentOtaTriggerBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentOtaTriggerSingleItemBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentPartsReplacementBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentPhase2EcosConnectionBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentPhase2EcosInstructionProcessBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentPostInstallationBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentProfileSetupBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentProfileSingleItemBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentReplacementAutoTestBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentReplacementBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentReplacementSingleItemBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentReplacementTypeSingleItemBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentReportAppIssueBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentRequestOtpBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentS1XConnectionBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentS1XScooterSelectionBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentS1XSetupConnectionBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentSendWifiBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentSendWifiDetailsOverTcpBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentSoftwareDownloadingBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentSoftwareInstallationBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentSoftwareTrigger1BindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentSoftwareUpdateBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentTerminalAccessBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentTerminalAccessEcusBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentUpdateBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentUpdateVehicleConfigsBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentUpdateVehicleConfigsForXBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentVariantSelectDialogBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentVcuConfigParamsBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentVcuReplacementAutoTestSingleItemBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentVcuReplacementManualTestSingleItemBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentVcuReplacementReportBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentVersionConfigurationDialogBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentVersionValidationParamsBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentVinConfigurationDialogBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentWebViewBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.ItemActionButtonBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.ItemBmsConfigParamBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.ItemLiveSignalBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.ItemRadioButtonBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.MenuListItemBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.NavHeaderMainBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.ScanPasscodeFragmentBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.SessionControlSingleItemBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.SoftwareDownloadingItemBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.SwVersionLayoutSingleItemBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.TriggerSingleItemBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.UpdateSingleItemBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.VersionConfigurationForXplusBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.ViewAppHeaderBarBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.ViewProgressBarBindingImpl;
import com.brasanix.mfg.diagnostic.presentation.databinding.ViewSearchTextBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layouts to their binding classes. getDataBinder goes from the layout resource
 * id to an internal id 1..114, then to one of three switch methods chosen by (id - 1) / 50, then
 * checks the tag and builds the binding. getLayoutId goes from the tag to the layout resource id,
 * and convertBrIdToString from a BR id to a property name. A null or 0 result means the item is
 * not handled here, and the other mappers from collectDependencies are left to answer.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids run from 1 to 114 without gaps, and 0 is kept free because the lookup table
   * returns 0 for "not found". Each id's value decides which internalGetViewDataBinding method
   * must hold its case.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  /**
   * Ids 1..31 follow the alphabetical order of the layout names, so name order and number order
   * agree up to this point; the first departures appear at 32/33 and at 37, 42 and 43. A new
   * layout needs a number not yet used, and a case in the internalGetViewDataBinding method that
   * its number selects.
   */
  private static final int LAYOUT_ADAPTERECUVARIANTLISTITEM = 2;

  private static final int LAYOUT_ADAPTERECUVERSION = 3;

  private static final int LAYOUT_ADAPTERITEMECUCOMMAND = 4;

  private static final int LAYOUT_CENTERTYPELISTITEM = 5;

  private static final int LAYOUT_COMMENTSDIALOG = 6;

  private static final int LAYOUT_CONFIGUPDATEECUSINGLEITEM = 7;

  private static final int LAYOUT_CONFIGUPDATEREPORTSINGLEITEM = 8;

  private static final int LAYOUT_CONFIGURATIONPARAMETERSSINGLEITEM = 9;

  private static final int LAYOUT_CONFIGURATIONUPDATESSINGLEITEM = 10;

  private static final int LAYOUT_CUSTOMTITLE = 11;

  private static final int LAYOUT_DIAGAPPFLOWCONTAINERFRAGMENT = 12;

  private static final int LAYOUT_DIALOGINPUT = 13;

  private static final int LAYOUT_ECUTESTBOTTOMSHEETFRAGMENT = 14;

  private static final int LAYOUT_ECUTESTDETAILSINGLEITEM = 15;

  private static final int LAYOUT_ECUTESTROUTINERESULTITEM = 16;

  private static final int LAYOUT_FAULTLISTITEM = 17;

  private static final int LAYOUT_FRAGMENTADBCOMMANDS = 18;

  private static final int LAYOUT_FRAGMENTADBVEHICLEDATA = 19;

  private static final int LAYOUT_FRAGMENTBARQRSELECTOR = 20;

  private static final int LAYOUT_FRAGMENTBATTERYREPLACEMENTFLOW = 21;

  private static final int LAYOUT_FRAGMENTBATTERYTYPESELECTDIALOG = 22;

  private static final int LAYOUT_FRAGMENTBMSCONFIGPARAMS = 23;

  private static final int LAYOUT_FRAGMENTBRAKEBYWIRESTATUS = 24;

  private static final int LAYOUT_FRAGMENTCAPPSETUP = 25;

  private static final int LAYOUT_FRAGMENTCENTERTYPESELECTIONBOTTOMSHEET = 26;

  private static final int LAYOUT_FRAGMENTCENTRESTANDSW = 27;

  private static final int LAYOUT_FRAGMENTCIDMSELCTION = 28;

  private static final int LAYOUT_FRAGMENTCONFIGUPDATEECU = 29;

  private static final int LAYOUT_FRAGMENTCONFIGUPDATEREPORT = 30;

  private static final int LAYOUT_FRAGMENTCONFIGURATIONPARAMETERS = 31;

  /**
   * This constant is 33 but is declared before LAYOUT_FRAGMENTCONFIGURATIONUPDATES, which is 32.
   * The numbers follow the order of the layout names in the static block below, where
   * fragment_configuration_updates comes before fragment_configurations_updates_bottomsheet. The
   * declarations instead follow the constant names. Only the value matters: it must be unique, lie
   * in 1..114, and match the block of the method that holds its case.
   */
  private static final int LAYOUT_FRAGMENTCONFIGURATIONSUPDATESBOTTOMSHEET = 33;

  /**
   * Declared after the 33 above but numbered lower. Its put in the static block comes first, and
   * its case in internalGetViewDataBinding0 also precedes the case for 33; a switch does not
   * depend on case order, so either order works as long as the two values stay distinct.
   */
  private static final int LAYOUT_FRAGMENTCONFIGURATIONUPDATES = 32;

  private static final int LAYOUT_FRAGMENTCONNECTION = 34;

  private static final int LAYOUT_FRAGMENTDIAGNOSTICS = 35;

  private static final int LAYOUT_FRAGMENTDIAGNOSTICSECUS = 36;

  /**
   * Number 37 is skipped here because it belongs to LAYOUT_FRAGMENTESCLTEST, declared further
   * down. Among layout names, fragment_e_s_c_ltest sorts before fragment_ecu_commands because an
   * underscore sorts before the letter c, while among constant names ECU comes before ESC, which
   * is why the numbers and the declaration order disagree.
   */
  private static final int LAYOUT_FRAGMENTECUCOMMANDS = 38;

  private static final int LAYOUT_FRAGMENTECUFIRSTTEMPLATE = 39;

  private static final int LAYOUT_FRAGMENTECUREPORT = 40;

  private static final int LAYOUT_FRAGMENTECUSECONDTEMPLATE = 41;

  /**
   * 43 is declared before 42. Among layout names fragment_ecu_versions_dialog sorts ahead of
   * fragment_ecutests (underscore before t), so it received the lower number; among constant names
   * ECUTESTS sorts ahead of ECUVERSIONSDIALOG. Both still fall in the first block, (43 - 1) / 50 =
   * 0, so both cases belong in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_FRAGMENTECUTESTS = 43;

  /**
   * Pairs with LAYOUT_FRAGMENTECUTESTS above; in internalGetViewDataBinding0 its case comes before
   * the case for 43, following the numbers rather than these declarations.
   */
  private static final int LAYOUT_FRAGMENTECUVERSIONSDIALOG = 42;

  private static final int LAYOUT_FRAGMENTENGINEERINGMODE = 44;

  /**
   * Value 37, declared here in constant-name order after ENGINEERINGMODE, although numerically it
   * sits between LAYOUT_FRAGMENTDIAGNOSTICSECUS (36) and LAYOUT_FRAGMENTECUCOMMANDS (38). Its case
   * stands at that numeric position in internalGetViewDataBinding0, and its tag uses the layout
   * name fragment_e_s_c_ltest, not the spelling of the binding class.
   */
  private static final int LAYOUT_FRAGMENTESCLTEST = 37;

  private static final int LAYOUT_FRAGMENTFINDMYSCOOTER = 45;

  private static final int LAYOUT_FRAGMENTHOME = 46;

  private static final int LAYOUT_FRAGMENTHOTSPOTINSTRUCTION = 47;

  private static final int LAYOUT_FRAGMENTHYPERCHARGERCONFIGUREDIALOG = 48;

  private static final int LAYOUT_FRAGMENTLIVESIGNALECUS = 49;

  private static final int LAYOUT_FRAGMENTLIVESIGNALPERFORMANCE = 50;

  private static final int LAYOUT_FRAGMENTLIVESIGNALREPORT = 51;

  private static final int LAYOUT_FRAGMENTLIVESIGNALS = 52;

  private static final int LAYOUT_FRAGMENTLOGIN = 53;

  private static final int LAYOUT_FRAGMENTMANUALINPUTBOTTOMSHEET = 54;

  private static final int LAYOUT_FRAGMENTMCUCONFIGPARAMS = 55;

  private static final int LAYOUT_FRAGMENTMOTORMCUREPLACEMENT = 56;

  private static final int LAYOUT_FRAGMENTMOTORREPLACEMENT = 57;

  private static final int LAYOUT_FRAGMENTMOTORREPLACEMENTGEN3 = 58;

  private static final int LAYOUT_FRAGMENTMOTORTYPESELECTDIALOG = 59;

  private static final int LAYOUT_FRAGMENTODOMETERCONFIGUREDIALOG = 60;

  private static final int LAYOUT_FRAGMENTOTATRIGGER = 61;

  private static final int LAYOUT_FRAGMENTOTATRIGGERSINGLEITEM = 62;

  private static final int LAYOUT_FRAGMENTPARTSREPLACEMENT = 63;

  private static final int LAYOUT_FRAGMENTPHASE2ECOSCONNECTION = 64;

  private static final int LAYOUT_FRAGMENTPHASE2ECOSINSTRUCTIONPROCESS = 65;

  private static final int LAYOUT_FRAGMENTPOSTINSTALLATION = 66;

  private static final int LAYOUT_FRAGMENTPROFILESETUP = 67;

  private static final int LAYOUT_FRAGMENTPROFILESINGLEITEM = 68;

  private static final int LAYOUT_FRAGMENTREPLACEMENT = 69;

  private static final int LAYOUT_FRAGMENTREPLACEMENTAUTOTEST = 70;

  private static final int LAYOUT_FRAGMENTREPLACEMENTSINGLEITEM = 71;

  private static final int LAYOUT_FRAGMENTREPLACEMENTTYPESINGLEITEM = 72;

  private static final int LAYOUT_FRAGMENTREPORTAPPISSUE = 73;

  private static final int LAYOUT_FRAGMENTREQUESTOTP = 74;

  private static final int LAYOUT_FRAGMENTS1XCONNECTION = 75;

  private static final int LAYOUT_FRAGMENTS1XSCOOTERSELECTION = 76;

  private static final int LAYOUT_FRAGMENTS1XSETUPCONNECTION = 77;

  private static final int LAYOUT_FRAGMENTSENDWIFI = 78;

  private static final int LAYOUT_FRAGMENTSENDWIFIDETAILSOVERTCP = 79;

  private static final int LAYOUT_FRAGMENTSOFTWAREDOWNLOADING = 80;

  private static final int LAYOUT_FRAGMENTSOFTWAREINSTALLATION = 81;

  private static final int LAYOUT_FRAGMENTSOFTWARETRIGGER1 = 82;

  private static final int LAYOUT_FRAGMENTSOFTWAREUPDATE = 83;

  private static final int LAYOUT_FRAGMENTTERMINALACCESS = 84;

  private static final int LAYOUT_FRAGMENTTERMINALACCESSECUS = 85;

  private static final int LAYOUT_FRAGMENTUPDATE = 86;

  private static final int LAYOUT_FRAGMENTUPDATEVEHICLECONFIGS = 87;

  private static final int LAYOUT_FRAGMENTUPDATEVEHICLECONFIGSFORX = 88;

  private static final int LAYOUT_FRAGMENTVARIANTSELECTDIALOG = 89;

  private static final int LAYOUT_FRAGMENTVCUCONFIGPARAMS = 90;

  private static final int LAYOUT_FRAGMENTVCUREPLACEMENTAUTOTESTSINGLEITEM = 91;

  private static final int LAYOUT_FRAGMENTVCUREPLACEMENTMANUALTESTSINGLEITEM = 92;

  private static final int LAYOUT_FRAGMENTVCUREPLACEMENTREPORT = 93;

  private static final int LAYOUT_FRAGMENTVERSIONCONFIGURATIONDIALOG = 94;

  private static final int LAYOUT_FRAGMENTVERSIONVALIDATIONPARAMS = 95;

  private static final int LAYOUT_FRAGMENTVINCONFIGURATIONDIALOG = 96;

  private static final int LAYOUT_FRAGMENTWEBVIEW = 97;

  private static final int LAYOUT_ITEMACTIONBUTTON = 98;

  private static final int LAYOUT_ITEMBMSCONFIGPARAM = 99;

  /**
   * The top of the second block: LAYOUT_ITEMLIVESIGNAL is the last case of
   * internalGetViewDataBinding1, and the next constant, 101, already belongs to the third method.
   */
  private static final int LAYOUT_ITEMLIVESIGNAL = 100;

  private static final int LAYOUT_ITEMRADIOBUTTON = 101;

  private static final int LAYOUT_MENULISTITEM = 102;

  private static final int LAYOUT_NAVHEADERMAIN = 103;

  private static final int LAYOUT_SCANPASSCODEFRAGMENT = 104;

  private static final int LAYOUT_SESSIONCONTROLSINGLEITEM = 105;

  private static final int LAYOUT_SOFTWAREDOWNLOADINGITEM = 106;

  private static final int LAYOUT_SWVERSIONLAYOUTSINGLEITEM = 107;

  private static final int LAYOUT_TRIGGERSINGLEITEM = 108;

  private static final int LAYOUT_UPDATESINGLEITEM = 109;

  private static final int LAYOUT_VERSIONCONFIGURATIONFORXPLUS = 110;

  private static final int LAYOUT_VIEWAPPHEADERBAR = 111;

  private static final int LAYOUT_VIEWPROGRESSBAR = 112;

  /**
   * The last id that follows name order; the only higher id is the 114 below.
   */
  private static final int LAYOUT_VIEWSEARCHTEXT = 113;

  /**
   * fragment_feedback_submitted was registered after the others, so it takes the next free id, 114,
   * instead of its place in name order. (114 - 1) / 50 = 2, so its case is in
   * internalGetViewDataBinding2.
   */
  private static final int LAYOUT_FRAGMENTFEEDBACKSUBMITTED = 114;

  /**
   * Keys are R.layout resource ids and values are the LAYOUT_ constants. The initial capacity of
   * 114 equals the number of entries, so filling the table never forces it to grow. A new layout
   * added without raising the number only costs one internal resize.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(114);

  static {
    // Runs once, when the outer class is initialised, before any method of it can read the table.
    // SparseIntArray keeps its keys sorted and finds them by binary search, so get(layoutId) costs
    // about log2(114), roughly seven comparisons. A second put with the same resource id would
    // overwrite the earlier value instead of adding an entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    // The keys are resource ids whose values are not chosen here, so the order of these puts does
    // not fix the order inside the sparse array, which sorts by key; only the pairs themselves
    // affect lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_ecu_variant_list_item, LAYOUT_ADAPTERECUVARIANTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_ecu_version, LAYOUT_ADAPTERECUVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_ecu_command, LAYOUT_ADAPTERITEMECUCOMMAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.center_type_list_item, LAYOUT_CENTERTYPELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.comments_dialog, LAYOUT_COMMENTSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.config_update_ecu_single_item, LAYOUT_CONFIGUPDATEECUSINGLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.config_update_report_single_item, LAYOUT_CONFIGUPDATEREPORTSINGLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.configuration_parameters_single_item, LAYOUT_CONFIGURATIONPARAMETERSSINGLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.configuration_updates_single_item, LAYOUT_CONFIGURATIONUPDATESSINGLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_title, LAYOUT_CUSTOMTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.diag_app_flow_container_fragment, LAYOUT_DIAGAPPFLOWCONTAINERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_input, LAYOUT_DIALOGINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ecu_test_bottom_sheet_fragment, LAYOUT_ECUTESTBOTTOMSHEETFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ecu_test_detail_single_item, LAYOUT_ECUTESTDETAILSINGLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ecu_test_routine_result_item, LAYOUT_ECUTESTROUTINERESULTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fault_list_item, LAYOUT_FAULTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_adb_commands, LAYOUT_FRAGMENTADBCOMMANDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_adb_vehicle_data, LAYOUT_FRAGMENTADBVEHICLEDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bar_qr_selector, LAYOUT_FRAGMENTBARQRSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_battery_replacement_flow, LAYOUT_FRAGMENTBATTERYREPLACEMENTFLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_battery_type_select_dialog, LAYOUT_FRAGMENTBATTERYTYPESELECTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bms_config_params, LAYOUT_FRAGMENTBMSCONFIGPARAMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_brake_by_wire_status, LAYOUT_FRAGMENTBRAKEBYWIRESTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_capp_setup, LAYOUT_FRAGMENTCAPPSETUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_center_type_selection_bottom_sheet, LAYOUT_FRAGMENTCENTERTYPESELECTIONBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_centre_stand_sw, LAYOUT_FRAGMENTCENTRESTANDSW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cidm_selction, LAYOUT_FRAGMENTCIDMSELCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_config_update_ecu, LAYOUT_FRAGMENTCONFIGUPDATEECU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_config_update_report, LAYOUT_FRAGMENTCONFIGUPDATEREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_configuration_parameters, LAYOUT_FRAGMENTCONFIGURATIONPARAMETERS);
    // This put and the next one carry 32 and 33 in layout-name order: fragment_configuration_
    // sorts before fragment_configurations_ because an underscore sorts before the letter s.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_configuration_updates, LAYOUT_FRAGMENTCONFIGURATIONUPDATES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_configurations_updates_bottomsheet, LAYOUT_FRAGMENTCONFIGURATIONSUPDATESBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_connection, LAYOUT_FRAGMENTCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_diagnostics, LAYOUT_FRAGMENTDIAGNOSTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_diagnostics_ecus, LAYOUT_FRAGMENTDIAGNOSTICSECUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_e_s_c_ltest, LAYOUT_FRAGMENTESCLTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ecu_commands, LAYOUT_FRAGMENTECUCOMMANDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ecu_first_template, LAYOUT_FRAGMENTECUFIRSTTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ecu_report, LAYOUT_FRAGMENTECUREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ecu_second_template, LAYOUT_FRAGMENTECUSECONDTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ecu_versions_dialog, LAYOUT_FRAGMENTECUVERSIONSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ecutests, LAYOUT_FRAGMENTECUTESTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_engineering_mode, LAYOUT_FRAGMENTENGINEERINGMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_find_my_scooter, LAYOUT_FRAGMENTFINDMYSCOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hotspot_instruction, LAYOUT_FRAGMENTHOTSPOTINSTRUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hyper_charger_configure_dialog, LAYOUT_FRAGMENTHYPERCHARGERCONFIGUREDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live_signal_ecus, LAYOUT_FRAGMENTLIVESIGNALECUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live_signal_performance, LAYOUT_FRAGMENTLIVESIGNALPERFORMANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live_signal_report, LAYOUT_FRAGMENTLIVESIGNALREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_livesignals, LAYOUT_FRAGMENTLIVESIGNALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_manual_input_bottomsheet, LAYOUT_FRAGMENTMANUALINPUTBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mcu_config_params, LAYOUT_FRAGMENTMCUCONFIGPARAMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_motor_mcu_replacement, LAYOUT_FRAGMENTMOTORMCUREPLACEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_motor_replacement, LAYOUT_FRAGMENTMOTORREPLACEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_motor_replacement_gen_3, LAYOUT_FRAGMENTMOTORREPLACEMENTGEN3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_motor_type_select_dialog, LAYOUT_FRAGMENTMOTORTYPESELECTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_odometer_configure_dialog, LAYOUT_FRAGMENTODOMETERCONFIGUREDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ota_trigger, LAYOUT_FRAGMENTOTATRIGGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ota_trigger_single_item, LAYOUT_FRAGMENTOTATRIGGERSINGLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_parts_replacement, LAYOUT_FRAGMENTPARTSREPLACEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_phase2_ecos_connection, LAYOUT_FRAGMENTPHASE2ECOSCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_phase2_ecos_instruction_process, LAYOUT_FRAGMENTPHASE2ECOSINSTRUCTIONPROCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_post_installation, LAYOUT_FRAGMENTPOSTINSTALLATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_setup, LAYOUT_FRAGMENTPROFILESETUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_single_item, LAYOUT_FRAGMENTPROFILESINGLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_replacement, LAYOUT_FRAGMENTREPLACEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_replacement_auto_test, LAYOUT_FRAGMENTREPLACEMENTAUTOTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_replacement_single_item, LAYOUT_FRAGMENTREPLACEMENTSINGLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_replacement_type_single_item, LAYOUT_FRAGMENTREPLACEMENTTYPESINGLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_app_issue, LAYOUT_FRAGMENTREPORTAPPISSUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_request_otp, LAYOUT_FRAGMENTREQUESTOTP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_s1_x_connection, LAYOUT_FRAGMENTS1XCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_s1_x_scooter_selection, LAYOUT_FRAGMENTS1XSCOOTERSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_s1_x_setup_connection, LAYOUT_FRAGMENTS1XSETUPCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_send_wifi, LAYOUT_FRAGMENTSENDWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_send_wifi_details_over_tcp, LAYOUT_FRAGMENTSENDWIFIDETAILSOVERTCP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_software_downloading, LAYOUT_FRAGMENTSOFTWAREDOWNLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_software_installation, LAYOUT_FRAGMENTSOFTWAREINSTALLATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_software_trigger1, LAYOUT_FRAGMENTSOFTWARETRIGGER1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_software_update, LAYOUT_FRAGMENTSOFTWAREUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_terminal_access, LAYOUT_FRAGMENTTERMINALACCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_terminal_access_ecus, LAYOUT_FRAGMENTTERMINALACCESSECUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_update, LAYOUT_FRAGMENTUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_update_vehicle_configs, LAYOUT_FRAGMENTUPDATEVEHICLECONFIGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_update_vehicle_configs_for_x, LAYOUT_FRAGMENTUPDATEVEHICLECONFIGSFORX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_variant_select_dialog, LAYOUT_FRAGMENTVARIANTSELECTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vcu_config_params, LAYOUT_FRAGMENTVCUCONFIGPARAMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vcu_replacement_auto_test_single_item, LAYOUT_FRAGMENTVCUREPLACEMENTAUTOTESTSINGLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vcu_replacement_manual_test_single_item, LAYOUT_FRAGMENTVCUREPLACEMENTMANUALTESTSINGLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vcu_replacement_report, LAYOUT_FRAGMENTVCUREPLACEMENTREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_version_configuration_dialog, LAYOUT_FRAGMENTVERSIONCONFIGURATIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_version_validation_params, LAYOUT_FRAGMENTVERSIONVALIDATIONPARAMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vin_configuration_dialog, LAYOUT_FRAGMENTVINCONFIGURATIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web_view, LAYOUT_FRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_action_button, LAYOUT_ITEMACTIONBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bms_config_param, LAYOUT_ITEMBMSCONFIGPARAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_signal, LAYOUT_ITEMLIVESIGNAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_radio_button, LAYOUT_ITEMRADIOBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menu_list_item, LAYOUT_MENULISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nav_header_main, LAYOUT_NAVHEADERMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scan_passcode_fragment, LAYOUT_SCANPASSCODEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.session_control_single_item, LAYOUT_SESSIONCONTROLSINGLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.software_downloading_item, LAYOUT_SOFTWAREDOWNLOADINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sw_version_layout_single_item, LAYOUT_SWVERSIONLAYOUTSINGLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trigger_single_item, LAYOUT_TRIGGERSINGLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.update_single_item, LAYOUT_UPDATESINGLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.version_configuration_for_xplus, LAYOUT_VERSIONCONFIGURATIONFORXPLUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_app_header_bar, LAYOUT_VIEWAPPHEADERBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_progress_bar, LAYOUT_VIEWPROGRESSBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_search_text, LAYOUT_VIEWSEARCHTEXT);
    // The last put. A layout left out of these puts makes get return 0, and getDataBinder then
    // returns null even when a matching case and binding class exist.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feedback_submitted, LAYOUT_FRAGMENTFEEDBACKSUBMITTED);
  }

  /**
   * Serves internal ids 1..50. Each case compares the root view's tag with one fixed string,
   * builds the binding class for that layout on a match, and throws IllegalArgumentException
   * otherwise, so for these ids the method either returns a new binding or throws. Every id in
   * 1..50 has a case, so the null at the end is reached only if a caller passes some other id.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Java picks the case by value, so the order of the cases below does not change which one
    // runs; each label must still be a distinct constant for the switch to be legal.
    switch(internalId) {
      case  LAYOUT_ACTIVITYMAIN: {
        // String.equals on the literal is false for any tag that is not an equal String, so a tag
        // of another type, or the String of a different layout such as
        // "layout/adapter_ecu_version_0", falls through to the throw below. Example: a view
        // inflated from activity_main with tag "layout/activity_main_0" gets internal id 1, block
        // (1 - 1) / 50 = 0, and matches here.
        if ("layout/activity_main_0".equals(tag)) {
          // Each call constructs a new binding object; a second request for the same view yields a
          // second, separate object.
          return new ActivityMainBindingImpl(component, view);
        }
        // Reached when the layout id selected activity_main but the view's tag did not match, for
        // example a view inflated from another layout passed with this layout's id. The message
        // appends the received tag by string concatenation, which uses its toString; a null tag
        // never gets this far because getDataBinder rejects it first.
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      // Id 2. As with every case, entry is by id alone, so a wrong tag on a view requested as
      // adapter_ecu_variant_list_item is reported with this layout's name, not with the name of
      // the layout the tag came from.
      case  LAYOUT_ADAPTERECUVARIANTLISTITEM: {
        if ("layout/adapter_ecu_variant_list_item_0".equals(tag)) {
          return new AdapterEcuVariantListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_ecu_variant_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERECUVERSION: {
        if ("layout/adapter_ecu_version_0".equals(tag)) {
          return new AdapterEcuVersionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_ecu_version is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERITEMECUCOMMAND: {
        if ("layout/adapter_item_ecu_command_0".equals(tag)) {
          return new AdapterItemEcuCommandBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_item_ecu_command is invalid. Received: " + tag);
      }
      case  LAYOUT_CENTERTYPELISTITEM: {
        if ("layout/center_type_list_item_0".equals(tag)) {
          return new CenterTypeListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for center_type_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMENTSDIALOG: {
        if ("layout/comments_dialog_0".equals(tag)) {
          return new CommentsDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for comments_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_CONFIGUPDATEECUSINGLEITEM: {
        if ("layout/config_update_ecu_single_item_0".equals(tag)) {
          return new ConfigUpdateEcuSingleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for config_update_ecu_single_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CONFIGUPDATEREPORTSINGLEITEM: {
        if ("layout/config_update_report_single_item_0".equals(tag)) {
          return new ConfigUpdateReportSingleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for config_update_report_single_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CONFIGURATIONPARAMETERSSINGLEITEM: {
        if ("layout/configuration_parameters_single_item_0".equals(tag)) {
          return new ConfigurationParametersSingleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for configuration_parameters_single_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CONFIGURATIONUPDATESSINGLEITEM: {
        if ("layout/configuration_updates_single_item_0".equals(tag)) {
          return new ConfigurationUpdatesSingleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for configuration_updates_single_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CUSTOMTITLE: {
        if ("layout/custom_title_0".equals(tag)) {
          return new CustomTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_title is invalid. Received: " + tag);
      }
      case  LAYOUT_DIAGAPPFLOWCONTAINERFRAGMENT: {
        if ("layout/diag_app_flow_container_fragment_0".equals(tag)) {
          return new DiagAppFlowContainerFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for diag_app_flow_container_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGINPUT: {
        if ("layout/dialog_input_0".equals(tag)) {
          return new DialogInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_input is invalid. Received: " + tag);
      }
      case  LAYOUT_ECUTESTBOTTOMSHEETFRAGMENT: {
        if ("layout/ecu_test_bottom_sheet_fragment_0".equals(tag)) {
          return new EcuTestBottomSheetFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ecu_test_bottom_sheet_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ECUTESTDETAILSINGLEITEM: {
        if ("layout/ecu_test_detail_single_item_0".equals(tag)) {
          return new EcuTestDetailSingleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ecu_test_detail_single_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ECUTESTROUTINERESULTITEM: {
        if ("layout/ecu_test_routine_result_item_0".equals(tag)) {
          return new EcuTestRoutineResultItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ecu_test_routine_result_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FAULTLISTITEM: {
        if ("layout/fault_list_item_0".equals(tag)) {
          return new FaultListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fault_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADBCOMMANDS: {
        if ("layout/fragment_adb_commands_0".equals(tag)) {
          return new FragmentAdbCommandsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_adb_commands is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADBVEHICLEDATA: {
        if ("layout/fragment_adb_vehicle_data_0".equals(tag)) {
          return new FragmentAdbVehicleDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_adb_vehicle_data is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBARQRSELECTOR: {
        if ("layout/fragment_bar_qr_selector_0".equals(tag)) {
          return new FragmentBarQrSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bar_qr_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBATTERYREPLACEMENTFLOW: {
        if ("layout/fragment_battery_replacement_flow_0".equals(tag)) {
          return new FragmentBatteryReplacementFlowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_battery_replacement_flow is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBATTERYTYPESELECTDIALOG: {
        if ("layout/fragment_battery_type_select_dialog_0".equals(tag)) {
          return new FragmentBatteryTypeSelectDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_battery_type_select_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBMSCONFIGPARAMS: {
        if ("layout/fragment_bms_config_params_0".equals(tag)) {
          return new FragmentBmsConfigParamsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bms_config_params is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBRAKEBYWIRESTATUS: {
        if ("layout/fragment_brake_by_wire_status_0".equals(tag)) {
          return new FragmentBrakeByWireStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_brake_by_wire_status is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCAPPSETUP: {
        if ("layout/fragment_capp_setup_0".equals(tag)) {
          return new FragmentCappSetupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_capp_setup is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCENTERTYPESELECTIONBOTTOMSHEET: {
        if ("layout/fragment_center_type_selection_bottom_sheet_0".equals(tag)) {
          return new FragmentCenterTypeSelectionBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_center_type_selection_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCENTRESTANDSW: {
        if ("layout/fragment_centre_stand_sw_0".equals(tag)) {
          return new FragmentCentreStandSwBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_centre_stand_sw is invalid. Received: " + tag);
      }
      // The layout name fragment_cidm_selction appears unchanged in the tag, the message and the
      // InnerLayoutIdLookup key; renaming the layout means changing all of them together with the
      // binding class.
      case  LAYOUT_FRAGMENTCIDMSELCTION: {
        if ("layout/fragment_cidm_selction_0".equals(tag)) {
          return new FragmentCidmSelctionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cidm_selction is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONFIGUPDATEECU: {
        if ("layout/fragment_config_update_ecu_0".equals(tag)) {
          return new FragmentConfigUpdateEcuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_config_update_ecu is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONFIGUPDATEREPORT: {
        if ("layout/fragment_config_update_report_0".equals(tag)) {
          return new FragmentConfigUpdateReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_config_update_report is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONFIGURATIONPARAMETERS: {
        if ("layout/fragment_configuration_parameters_0".equals(tag)) {
          return new FragmentConfigurationParametersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_configuration_parameters is invalid. Received: " + tag);
      }
      // Case 32 precedes case 33 here, following the values rather than the declaration order of
      // the two constants.
      case  LAYOUT_FRAGMENTCONFIGURATIONUPDATES: {
        if ("layout/fragment_configuration_updates_0".equals(tag)) {
          return new FragmentConfigurationUpdatesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_configuration_updates is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONFIGURATIONSUPDATESBOTTOMSHEET: {
        if ("layout/fragment_configurations_updates_bottomsheet_0".equals(tag)) {
          return new FragmentConfigurationsUpdatesBottomsheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_configurations_updates_bottomsheet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONNECTION: {
        if ("layout/fragment_connection_0".equals(tag)) {
          return new FragmentConnectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_connection is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDIAGNOSTICS: {
        if ("layout/fragment_diagnostics_0".equals(tag)) {
          return new FragmentDiagnosticsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_diagnostics is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDIAGNOSTICSECUS: {
        if ("layout/fragment_diagnostics_ecus_0".equals(tag)) {
          return new FragmentDiagnosticsEcusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_diagnostics_ecus is invalid. Received: " + tag);
      }
      // The binding class is FragmentESCLtestBindingImpl, while the tag and message use
      // fragment_e_s_c_ltest. The tag string equals the key stored for this layout in
      // InnerLayoutIdLookup, so getLayoutId and this case agree on it.
      case  LAYOUT_FRAGMENTESCLTEST: {
        if ("layout/fragment_e_s_c_ltest_0".equals(tag)) {
          return new FragmentESCLtestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_e_s_c_ltest is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTECUCOMMANDS: {
        if ("layout/fragment_ecu_commands_0".equals(tag)) {
          return new FragmentEcuCommandsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ecu_commands is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTECUFIRSTTEMPLATE: {
        if ("layout/fragment_ecu_first_template_0".equals(tag)) {
          return new FragmentEcuFirstTemplateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ecu_first_template is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTECUREPORT: {
        if ("layout/fragment_ecu_report_0".equals(tag)) {
          return new FragmentEcuReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ecu_report is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTECUSECONDTEMPLATE: {
        if ("layout/fragment_ecu_second_template_0".equals(tag)) {
          return new FragmentEcuSecondTemplateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ecu_second_template is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTECUVERSIONSDIALOG: {
        if ("layout/fragment_ecu_versions_dialog_0".equals(tag)) {
          return new FragmentEcuVersionsDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ecu_versions_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTECUTESTS: {
        if ("layout/fragment_ecutests_0".equals(tag)) {
          return new FragmentEcutestsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ecutests is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTENGINEERINGMODE: {
        if ("layout/fragment_engineering_mode_0".equals(tag)) {
          return new FragmentEngineeringModeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_engineering_mode is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFINDMYSCOOTER: {
        if ("layout/fragment_find_my_scooter_0".equals(tag)) {
          return new FragmentFindMyScooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_find_my_scooter is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOME: {
        if ("layout/fragment_home_0".equals(tag)) {
          return new FragmentHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOTSPOTINSTRUCTION: {
        if ("layout/fragment_hotspot_instruction_0".equals(tag)) {
          return new FragmentHotspotInstructionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_hotspot_instruction is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHYPERCHARGERCONFIGUREDIALOG: {
        if ("layout/fragment_hyper_charger_configure_dialog_0".equals(tag)) {
          return new FragmentHyperChargerConfigureDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_hyper_charger_configure_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLIVESIGNALECUS: {
        if ("layout/fragment_live_signal_ecus_0".equals(tag)) {
          return new FragmentLiveSignalEcusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_signal_ecus is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLIVESIGNALPERFORMANCE: {
        if ("layout/fragment_live_signal_performance_0".equals(tag)) {
          return new FragmentLiveSignalPerformanceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_signal_performance is invalid. Received: " + tag);
      }
    }
    // Because every id from 1 to 50 has a case above, getDataBinder never reaches this line; only
    // a direct call with an id outside 1..50 returns null here.
    return null;
  }

  /**
   * Serves internal ids 51..100 in the same way as internalGetViewDataBinding0: match the tag,
   * build the binding, or throw. All 50 ids in this range have a case; id 100, for instance, gives
   * (100 - 1) / 50 = 99 / 50 = 1 in integer division and is handled by the item_live_signal case.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Id 51 opens this block. Its tag must be exactly "layout/fragment_live_signal_report_0"; a
      // view carrying the tag of fragment_livesignals raises IllegalArgumentException from this
      // case, since the switch picks the case by id before any tag is read.
      case  LAYOUT_FRAGMENTLIVESIGNALREPORT: {
        if ("layout/fragment_live_signal_report_0".equals(tag)) {
          return new FragmentLiveSignalReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_signal_report is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLIVESIGNALS: {
        if ("layout/fragment_livesignals_0".equals(tag)) {
          return new FragmentLivesignalsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_livesignals is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGIN: {
        if ("layout/fragment_login_0".equals(tag)) {
          return new FragmentLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMANUALINPUTBOTTOMSHEET: {
        if ("layout/fragment_manual_input_bottomsheet_0".equals(tag)) {
          return new FragmentManualInputBottomsheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_manual_input_bottomsheet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMCUCONFIGPARAMS: {
        if ("layout/fragment_mcu_config_params_0".equals(tag)) {
          return new FragmentMcuConfigParamsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mcu_config_params is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMOTORMCUREPLACEMENT: {
        if ("layout/fragment_motor_mcu_replacement_0".equals(tag)) {
          return new FragmentMotorMcuReplacementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_motor_mcu_replacement is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMOTORREPLACEMENT: {
        if ("layout/fragment_motor_replacement_0".equals(tag)) {
          return new FragmentMotorReplacementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_motor_replacement is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMOTORREPLACEMENTGEN3: {
        // The tag ends in gen_3_0: "_0" follows the full layout name
        // fragment_motor_replacement_gen_3, and the same string is the key in InnerLayoutIdLookup,
        // so both must change together if the layout is renamed.
        if ("layout/fragment_motor_replacement_gen_3_0".equals(tag)) {
          return new FragmentMotorReplacementGen3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_motor_replacement_gen_3 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMOTORTYPESELECTDIALOG: {
        if ("layout/fragment_motor_type_select_dialog_0".equals(tag)) {
          return new FragmentMotorTypeSelectDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_motor_type_select_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTODOMETERCONFIGUREDIALOG: {
        if ("layout/fragment_odometer_configure_dialog_0".equals(tag)) {
          return new FragmentOdometerConfigureDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_odometer_configure_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOTATRIGGER: {
        if ("layout/fragment_ota_trigger_0".equals(tag)) {
          return new FragmentOtaTriggerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ota_trigger is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOTATRIGGERSINGLEITEM: {
        if ("layout/fragment_ota_trigger_single_item_0".equals(tag)) {
          return new FragmentOtaTriggerSingleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ota_trigger_single_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPARTSREPLACEMENT: {
        if ("layout/fragment_parts_replacement_0".equals(tag)) {
          return new FragmentPartsReplacementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_parts_replacement is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPHASE2ECOSCONNECTION: {
        if ("layout/fragment_phase2_ecos_connection_0".equals(tag)) {
          return new FragmentPhase2EcosConnectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_phase2_ecos_connection is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPHASE2ECOSINSTRUCTIONPROCESS: {
        if ("layout/fragment_phase2_ecos_instruction_process_0".equals(tag)) {
          return new FragmentPhase2EcosInstructionProcessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_phase2_ecos_instruction_process is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPOSTINSTALLATION: {
        if ("layout/fragment_post_installation_0".equals(tag)) {
          return new FragmentPostInstallationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_post_installation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILESETUP: {
        if ("layout/fragment_profile_setup_0".equals(tag)) {
          return new FragmentProfileSetupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_setup is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILESINGLEITEM: {
        if ("layout/fragment_profile_single_item_0".equals(tag)) {
          return new FragmentProfileSingleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_single_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREPLACEMENT: {
        if ("layout/fragment_replacement_0".equals(tag)) {
          return new FragmentReplacementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_replacement is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREPLACEMENTAUTOTEST: {
        if ("layout/fragment_replacement_auto_test_0".equals(tag)) {
          return new FragmentReplacementAutoTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_replacement_auto_test is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREPLACEMENTSINGLEITEM: {
        if ("layout/fragment_replacement_single_item_0".equals(tag)) {
          return new FragmentReplacementSingleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_replacement_single_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREPLACEMENTTYPESINGLEITEM: {
        if ("layout/fragment_replacement_type_single_item_0".equals(tag)) {
          return new FragmentReplacementTypeSingleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_replacement_type_single_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREPORTAPPISSUE: {
        if ("layout/fragment_report_app_issue_0".equals(tag)) {
          return new FragmentReportAppIssueBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_report_app_issue is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREQUESTOTP: {
        if ("layout/fragment_request_otp_0".equals(tag)) {
          return new FragmentRequestOtpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_request_otp is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTS1XCONNECTION: {
        // The tag keeps the layout name's split s1_x, while the binding class joins it as S1X;
        // only the tag text takes part in the match.
        if ("layout/fragment_s1_x_connection_0".equals(tag)) {
          return new FragmentS1XConnectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_s1_x_connection is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTS1XSCOOTERSELECTION: {
        if ("layout/fragment_s1_x_scooter_selection_0".equals(tag)) {
          return new FragmentS1XScooterSelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_s1_x_scooter_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTS1XSETUPCONNECTION: {
        if ("layout/fragment_s1_x_setup_connection_0".equals(tag)) {
          return new FragmentS1XSetupConnectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_s1_x_setup_connection is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSENDWIFI: {
        if ("layout/fragment_send_wifi_0".equals(tag)) {
          return new FragmentSendWifiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_send_wifi is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSENDWIFIDETAILSOVERTCP: {
        if ("layout/fragment_send_wifi_details_over_tcp_0".equals(tag)) {
          return new FragmentSendWifiDetailsOverTcpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_send_wifi_details_over_tcp is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSOFTWAREDOWNLOADING: {
        if ("layout/fragment_software_downloading_0".equals(tag)) {
          return new FragmentSoftwareDownloadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_software_downloading is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSOFTWAREINSTALLATION: {
        if ("layout/fragment_software_installation_0".equals(tag)) {
          return new FragmentSoftwareInstallationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_software_installation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSOFTWARETRIGGER1: {
        // Here the layout name itself ends in a digit, fragment_software_trigger1, so the full tag
        // is "layout/fragment_software_trigger1_0"; a tag without the final "_0" would not match.
        if ("layout/fragment_software_trigger1_0".equals(tag)) {
          return new FragmentSoftwareTrigger1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_software_trigger1 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSOFTWAREUPDATE: {
        if ("layout/fragment_software_update_0".equals(tag)) {
          return new FragmentSoftwareUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_software_update is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTERMINALACCESS: {
        if ("layout/fragment_terminal_access_0".equals(tag)) {
          return new FragmentTerminalAccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_terminal_access is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTERMINALACCESSECUS: {
        if ("layout/fragment_terminal_access_ecus_0".equals(tag)) {
          return new FragmentTerminalAccessEcusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_terminal_access_ecus is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUPDATE: {
        if ("layout/fragment_update_0".equals(tag)) {
          return new FragmentUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_update is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUPDATEVEHICLECONFIGS: {
        if ("layout/fragment_update_vehicle_configs_0".equals(tag)) {
          return new FragmentUpdateVehicleConfigsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_update_vehicle_configs is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUPDATEVEHICLECONFIGSFORX: {
        if ("layout/fragment_update_vehicle_configs_for_x_0".equals(tag)) {
          return new FragmentUpdateVehicleConfigsForXBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_update_vehicle_configs_for_x is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVARIANTSELECTDIALOG: {
        if ("layout/fragment_variant_select_dialog_0".equals(tag)) {
          return new FragmentVariantSelectDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_variant_select_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVCUCONFIGPARAMS: {
        if ("layout/fragment_vcu_config_params_0".equals(tag)) {
          return new FragmentVcuConfigParamsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vcu_config_params is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVCUREPLACEMENTAUTOTESTSINGLEITEM: {
        if ("layout/fragment_vcu_replacement_auto_test_single_item_0".equals(tag)) {
          return new FragmentVcuReplacementAutoTestSingleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vcu_replacement_auto_test_single_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVCUREPLACEMENTMANUALTESTSINGLEITEM: {
        if ("layout/fragment_vcu_replacement_manual_test_single_item_0".equals(tag)) {
          return new FragmentVcuReplacementManualTestSingleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vcu_replacement_manual_test_single_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVCUREPLACEMENTREPORT: {
        if ("layout/fragment_vcu_replacement_report_0".equals(tag)) {
          return new FragmentVcuReplacementReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vcu_replacement_report is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVERSIONCONFIGURATIONDIALOG: {
        if ("layout/fragment_version_configuration_dialog_0".equals(tag)) {
          return new FragmentVersionConfigurationDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_version_configuration_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVERSIONVALIDATIONPARAMS: {
        if ("layout/fragment_version_validation_params_0".equals(tag)) {
          return new FragmentVersionValidationParamsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_version_validation_params is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVINCONFIGURATIONDIALOG: {
        if ("layout/fragment_vin_configuration_dialog_0".equals(tag)) {
          return new FragmentVinConfigurationDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vin_configuration_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEBVIEW: {
        if ("layout/fragment_web_view_0".equals(tag)) {
          return new FragmentWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMACTIONBUTTON: {
        if ("layout/item_action_button_0".equals(tag)) {
          return new ItemActionButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_action_button is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBMSCONFIGPARAM: {
        if ("layout/item_bms_config_param_0".equals(tag)) {
          return new ItemBmsConfigParamBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bms_config_param is invalid. Received: " + tag);
      }
      // Case 100 ends this block; item_radio_button, next in name order, is 101 and is handled by
      // internalGetViewDataBinding2.
      case  LAYOUT_ITEMLIVESIGNAL: {
        if ("layout/item_live_signal_0".equals(tag)) {
          return new ItemLiveSignalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_signal is invalid. Received: " + tag);
      }
    }
    // As at the end of internalGetViewDataBinding0, not reached from getDataBinder, since each id
    // in 51..100 has a case above; only a direct call with an id outside that range returns null
    // here.
    return null;
  }

  /**
   * Serves internal ids 101..114, from LAYOUT_ITEMRADIOBUTTON through LAYOUT_VIEWSEARCHTEXT, then
   * LAYOUT_FRAGMENTFEEDBACKSUBMITTED (114, since (114 - 1) / 50 = 2). A new layout numbered 115
   * would also land here and needs its case added in this method.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Only 14 of the 50 ids this block could hold are in use, so this switch is the shortest of
    // the three.
    switch(internalId) {
      case  LAYOUT_ITEMRADIOBUTTON: {
        if ("layout/item_radio_button_0".equals(tag)) {
          return new ItemRadioButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_radio_button is invalid. Received: " + tag);
      }
      case  LAYOUT_MENULISTITEM: {
        if ("layout/menu_list_item_0".equals(tag)) {
          return new MenuListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_NAVHEADERMAIN: {
        if ("layout/nav_header_main_0".equals(tag)) {
          return new NavHeaderMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nav_header_main is invalid. Received: " + tag);
      }
      case  LAYOUT_SCANPASSCODEFRAGMENT: {
        if ("layout/scan_passcode_fragment_0".equals(tag)) {
          return new ScanPasscodeFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for scan_passcode_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SESSIONCONTROLSINGLEITEM: {
        if ("layout/session_control_single_item_0".equals(tag)) {
          return new SessionControlSingleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for session_control_single_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SOFTWAREDOWNLOADINGITEM: {
        if ("layout/software_downloading_item_0".equals(tag)) {
          return new SoftwareDownloadingItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for software_downloading_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SWVERSIONLAYOUTSINGLEITEM: {
        if ("layout/sw_version_layout_single_item_0".equals(tag)) {
          return new SwVersionLayoutSingleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sw_version_layout_single_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TRIGGERSINGLEITEM: {
        if ("layout/trigger_single_item_0".equals(tag)) {
          return new TriggerSingleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for trigger_single_item is invalid. Received: " + tag);
      }
      case  LAYOUT_UPDATESINGLEITEM: {
        if ("layout/update_single_item_0".equals(tag)) {
          return new UpdateSingleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for update_single_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VERSIONCONFIGURATIONFORXPLUS: {
        if ("layout/version_configuration_for_xplus_0".equals(tag)) {
          return new VersionConfigurationForXplusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for version_configuration_for_xplus is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWAPPHEADERBAR: {
        if ("layout/view_app_header_bar_0".equals(tag)) {
          return new ViewAppHeaderBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_app_header_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPROGRESSBAR: {
        if ("layout/view_progress_bar_0".equals(tag)) {
          return new ViewProgressBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_progress_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSEARCHTEXT: {
        if ("layout/view_search_text_0".equals(tag)) {
          return new ViewSearchTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_search_text is invalid. Received: " + tag);
      }
      // Sorted by name, fragment_feedback_submitted would fall between fragment_engineering_mode
      // (44) and fragment_find_my_scooter (45); with id 114 its case comes last in the last method
      // instead.
      case  LAYOUT_FRAGMENTFEEDBACKSUBMITTED: {
        if ("layout/fragment_feedback_submitted_0".equals(tag)) {
          return new FragmentFeedbackSubmittedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feedback_submitted is invalid. Received: " + tag);
      }
    }
    // Ids 101..150 all select this method, but only 101..114 have cases. Any id from 115 up to 150
    // would end here and return null.
    return null;
  }

  /**
   * Builds the binding for a layout of this module from a single root view. The result is null for
   * a layout id missing from INTERNAL_LAYOUT_ID_LOOKUP; for a known layout, a null tag raises
   * RuntimeException, a tag unequal to the expected string raises IllegalArgumentException from
   * the chosen case, and a matching tag yields a new binding. Example: R.layout.fragment_home
   * looks up to 46, (46 - 1) / 50 = 0, and the tag "layout/fragment_home_0" produces
   * FragmentHomeBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The switch statements below work on the dense ids 1..114, not on layout resource ids. This
    // step translates one into the other.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // This test is the only check that the layout belongs to this module; the tag is not read at
    // all for other layouts, so their views never hit the tag errors below.
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so the chosen case compares this same object; a null
      // view would throw NullPointerException here, but only after the layout id was found.
      final Object tag = view.getTag();
      if(tag == null) {
        // This exception type differs from the IllegalArgumentException the cases throw for a
        // wrong tag; code that catches only the latter does not catch this one.
        throw new RuntimeException("view must have a tag");
      }
      // Internal ids are split into blocks of 50, and each lookup method holds one block. (id - 1)
      // / 50 gives 0 for ids 1..50, 1 for 51..100 and 2 for 101..114. For example,
      // LAYOUT_FRAGMENTLIVESIGNALPERFORMANCE is 50, so (50 - 1) / 50 = 0 and
      // internalGetViewDataBinding0 serves it. LAYOUT_FRAGMENTLIVESIGNALREPORT is 51, so (51 - 1)
      // / 50 = 1 and internalGetViewDataBinding1 serves it. A case placed in a method other than
      // the one its id selects is never reached: the chosen method has no matching case and the
      // call returns null without any error. Any renumbering that moves a constant across 50/51 or
      // 100/101 must move its case to the other method as well.
      switch((localizedLayoutId - 1) / 50) {
        // Each branch returns straight from getDataBinder; only one of the three methods runs per
        // request, and none passes an unmatched id on to the next.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        // Ids 101..114.
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached when the layout is not in INTERNAL_LAYOUT_ID_LOOKUP, or when an internal id selects
    // a block above 2. The ids here stop at 114, so the second path is not taken.
    return null;
  }

  /**
   * The multi-view form. It returns null before any lookup when views is null or empty; for a
   * known layout it reads the tag of views[0] only and throws RuntimeException if that tag is
   * null. Whether or not the layout is known, every path that does not throw ends in return null,
   * so no binding object is built here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before the lookup, so a null or empty array returns null even for a layout of this
    // module, and views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same lookup as in the single-view method; a 0 result skips the tag check and goes
    // straight to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element is examined; tags on views[1] and later are never read, so a null
      // tag there does not throw.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // The same exception type and message as in the single-view method, raised for a known
        // layout whose first view has no tag.
        throw new RuntimeException("view must have a tag");
      }
    }
    // No switch follows the tag check here, so a non-null tag of any value also ends at this
    // return.
    return null;
  }

  /**
   * The reverse of the tag check in the switch cases: takes a root view tag such as
   * "layout/fragment_login_0" and returns R.layout.fragment_login. HashMap matches keys with
   * equals, so the match is exact and case-sensitive; anything not among the 114 keys, including a
   * tag with a different suffix, yields 0, the same value that marks a missing entry in
   * INTERNAL_LAYOUT_ID_LOOKUP.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning here, before InnerLayoutIdLookup is touched, means a null tag does not trigger
    // that class's initialisation.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys initialises the nested class and runs its
    // static block, so the 114-entry map is built on the first non-null call rather than when the
    // outer class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A present value is unboxed to int; a missing key gives null, which becomes 0. The returned
    // resource id, passed back into getDataBinder, finds the same layout in
    // INTERNAL_LAYOUT_ID_LOOKUP, because both tables use the same R.layout values.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a property index 0..6 to its name; InnerBrLookup holds exactly seven entries. For any
   * other index, negative ones included, SparseArray.get returns null and this method hands that
   * null on. Example: 6 gives "viewmodelotatrigger", 7 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As with getLayoutId, the first call here initialises InnerBrLookup and fills its array;
    // later calls only read it.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // Unlike getLayoutId, which turns a miss into 0, a miss here comes back as null.
    return tmpVal;
  }

  /**
   * Returns the mappers of the modules this one depends on. This class only answers for its own
   * 114 layouts and seven property names, and returns null or 0 for everything else.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity 9 matches the nine add calls below, so the list never grows while it is filled.
    // The list and every mapper in it are new on each call; nothing in this method keeps or reuses
    // them between calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    // The first entry comes from the androidx data binding library; the other eight are mappers of
    // the packages named below. The caller receives them in the order they are added here.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.brasanix.cidm.DataBinderMapperImpl());
    result.add(new com.brasanix.mfg.base.DataBinderMapperImpl());
    result.add(new com.brasanix.mfg.diagnostic.analytics.DataBinderMapperImpl());
    result.add(new com.brasanix.mfg.diagnostic.data.DataBinderMapperImpl());
    result.add(new com.brasanix.mfg.diagnostic.domain.DataBinderMapperImpl());
    result.add(new com.brasanix.mfg.logging.DataBinderMapperImpl());
    result.add(new com.brasanix.mfg.retrofit.DataBinderMapperImpl());
    result.add(new com.brasanix.mfg.scanner.DataBinderMapperImpl());
    // Each call builds its own ArrayList, so a caller that changes the returned list does not
    // affect what later calls return.
    return result;
  }

  /**
   * Holder for the property-name array. As a nested static class it is initialised on first access
   * to sKeys, which happens in convertBrIdToString, so if no property name is ever requested the
   * array is never built.
   */
  private static class InnerBrLookup {
    /**
     * Keys 0..6 are consecutive, so the array fills exactly the seven slots requested and each
     * lookup is a binary search over seven sorted keys.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      // Index 0 holds the name "_all", a real entry; unlike the layout tables, 0 is a valid key
      // here and convertBrIdToString returns it as a result.
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "replacementConstant");
      // Indexes 3, 4 and 5 hold names that differ only by a suffix or by letter case: viewModel,
      // viewModelI and viewmodel are three separate entries, and a lookup gives back exactly the
      // stored spelling.
      sKeys.put(3, "viewModel");
      sKeys.put(4, "viewModelI");
      sKeys.put(5, "viewmodel");
      sKeys.put(6, "viewmodelotatrigger");
    }
  }

  /**
   * Holder for the tag-to-resource-id map used by getLayoutId. Its static block runs once, on the
   * first access to sKeys, and afterwards the map is only read. Its keys must be the same strings
   * the switch cases compare with; a key spelled differently from its case string would make
   * getLayoutId and getDataBinder disagree about which tag belongs to a layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * For a HashMap, a requested capacity of 114 becomes a table of 128 buckets with a resize
     * threshold of 128 * 0.75 = 96. The 114 entries therefore trigger one resize to 256 buckets
     * while this block runs. Lookups stay correct either way.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(114);

    static {
      // Each key is "layout/" plus the layout name plus "_0", the same text the matching switch
      // case compares with. The values name R by its full package, which is the same class the
      // outer table uses unqualified, so both tables hold identical resource ids.
      sKeys.put("layout/activity_main_0", com.brasanix.mfg.diagnostic.presentation.R.layout.activity_main);
      sKeys.put("layout/adapter_ecu_variant_list_item_0", com.brasanix.mfg.diagnostic.presentation.R.layout.adapter_ecu_variant_list_item);
      sKeys.put("layout/adapter_ecu_version_0", com.brasanix.mfg.diagnostic.presentation.R.layout.adapter_ecu_version);
      sKeys.put("layout/adapter_item_ecu_command_0", com.brasanix.mfg.diagnostic.presentation.R.layout.adapter_item_ecu_command);
      sKeys.put("layout/center_type_list_item_0", com.brasanix.mfg.diagnostic.presentation.R.layout.center_type_list_item);
      sKeys.put("layout/comments_dialog_0", com.brasanix.mfg.diagnostic.presentation.R.layout.comments_dialog);
      sKeys.put("layout/config_update_ecu_single_item_0", com.brasanix.mfg.diagnostic.presentation.R.layout.config_update_ecu_single_item);
      sKeys.put("layout/config_update_report_single_item_0", com.brasanix.mfg.diagnostic.presentation.R.layout.config_update_report_single_item);
      sKeys.put("layout/configuration_parameters_single_item_0", com.brasanix.mfg.diagnostic.presentation.R.layout.configuration_parameters_single_item);
      sKeys.put("layout/configuration_updates_single_item_0", com.brasanix.mfg.diagnostic.presentation.R.layout.configuration_updates_single_item);
      sKeys.put("layout/custom_title_0", com.brasanix.mfg.diagnostic.presentation.R.layout.custom_title);
      sKeys.put("layout/diag_app_flow_container_fragment_0", com.brasanix.mfg.diagnostic.presentation.R.layout.diag_app_flow_container_fragment);
      sKeys.put("layout/dialog_input_0", com.brasanix.mfg.diagnostic.presentation.R.layout.dialog_input);
      sKeys.put("layout/ecu_test_bottom_sheet_fragment_0", com.brasanix.mfg.diagnostic.presentation.R.layout.ecu_test_bottom_sheet_fragment);
      sKeys.put("layout/ecu_test_detail_single_item_0", com.brasanix.mfg.diagnostic.presentation.R.layout.ecu_test_detail_single_item);
      sKeys.put("layout/ecu_test_routine_result_item_0", com.brasanix.mfg.diagnostic.presentation.R.layout.ecu_test_routine_result_item);
      sKeys.put("layout/fault_list_item_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fault_list_item);
      sKeys.put("layout/fragment_adb_commands_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_adb_commands);
      sKeys.put("layout/fragment_adb_vehicle_data_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_adb_vehicle_data);
      sKeys.put("layout/fragment_bar_qr_selector_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_bar_qr_selector);
      sKeys.put("layout/fragment_battery_replacement_flow_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_battery_replacement_flow);
      sKeys.put("layout/fragment_battery_type_select_dialog_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_battery_type_select_dialog);
      sKeys.put("layout/fragment_bms_config_params_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_bms_config_params);
      sKeys.put("layout/fragment_brake_by_wire_status_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_brake_by_wire_status);
      sKeys.put("layout/fragment_capp_setup_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_capp_setup);
      sKeys.put("layout/fragment_center_type_selection_bottom_sheet_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_center_type_selection_bottom_sheet);
      sKeys.put("layout/fragment_centre_stand_sw_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_centre_stand_sw);
      sKeys.put("layout/fragment_cidm_selction_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_cidm_selction);
      sKeys.put("layout/fragment_config_update_ecu_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_config_update_ecu);
      sKeys.put("layout/fragment_config_update_report_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_config_update_report);
      sKeys.put("layout/fragment_configuration_parameters_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_configuration_parameters);
      // HashMap lookups do not depend on insertion order; what matters is that no key repeats,
      // since a second put with an equal string replaces the first value without any error.
      sKeys.put("layout/fragment_configuration_updates_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_configuration_updates);
      sKeys.put("layout/fragment_configurations_updates_bottomsheet_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_configurations_updates_bottomsheet);
      sKeys.put("layout/fragment_connection_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_connection);
      sKeys.put("layout/fragment_diagnostics_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_diagnostics);
      sKeys.put("layout/fragment_diagnostics_ecus_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_diagnostics_ecus);
      // The key keeps the layout name's underscores, e_s_c_ltest, exactly as the switch case in
      // internalGetViewDataBinding0 does.
      sKeys.put("layout/fragment_e_s_c_ltest_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_e_s_c_ltest);
      sKeys.put("layout/fragment_ecu_commands_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_ecu_commands);
      sKeys.put("layout/fragment_ecu_first_template_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_ecu_first_template);
      sKeys.put("layout/fragment_ecu_report_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_ecu_report);
      sKeys.put("layout/fragment_ecu_second_template_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_ecu_second_template);
      sKeys.put("layout/fragment_ecu_versions_dialog_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_ecu_versions_dialog);
      sKeys.put("layout/fragment_ecutests_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_ecutests);
      sKeys.put("layout/fragment_engineering_mode_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_engineering_mode);
      sKeys.put("layout/fragment_find_my_scooter_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_find_my_scooter);
      sKeys.put("layout/fragment_home_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_home);
      sKeys.put("layout/fragment_hotspot_instruction_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_hotspot_instruction);
      sKeys.put("layout/fragment_hyper_charger_configure_dialog_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_hyper_charger_configure_dialog);
      sKeys.put("layout/fragment_live_signal_ecus_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_live_signal_ecus);
      sKeys.put("layout/fragment_live_signal_performance_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_live_signal_performance);
      sKeys.put("layout/fragment_live_signal_report_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_live_signal_report);
      // fragment_livesignals (52) and fragment_live_signal_report (51) are distinct keys whose
      // names differ in underscores as well as words; a tag must keep the exact underscores of its
      // layout name to be found.
      sKeys.put("layout/fragment_livesignals_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_livesignals);
      sKeys.put("layout/fragment_login_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_login);
      sKeys.put("layout/fragment_manual_input_bottomsheet_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_manual_input_bottomsheet);
      sKeys.put("layout/fragment_mcu_config_params_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_mcu_config_params);
      sKeys.put("layout/fragment_motor_mcu_replacement_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_motor_mcu_replacement);
      sKeys.put("layout/fragment_motor_replacement_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_motor_replacement);
      sKeys.put("layout/fragment_motor_replacement_gen_3_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_motor_replacement_gen_3);
      sKeys.put("layout/fragment_motor_type_select_dialog_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_motor_type_select_dialog);
      sKeys.put("layout/fragment_odometer_configure_dialog_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_odometer_configure_dialog);
      sKeys.put("layout/fragment_ota_trigger_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_ota_trigger);
      sKeys.put("layout/fragment_ota_trigger_single_item_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_ota_trigger_single_item);
      sKeys.put("layout/fragment_parts_replacement_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_parts_replacement);
      sKeys.put("layout/fragment_phase2_ecos_connection_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_phase2_ecos_connection);
      sKeys.put("layout/fragment_phase2_ecos_instruction_process_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_phase2_ecos_instruction_process);
      sKeys.put("layout/fragment_post_installation_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_post_installation);
      sKeys.put("layout/fragment_profile_setup_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_profile_setup);
      sKeys.put("layout/fragment_profile_single_item_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_profile_single_item);
      sKeys.put("layout/fragment_replacement_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_replacement);
      sKeys.put("layout/fragment_replacement_auto_test_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_replacement_auto_test);
      sKeys.put("layout/fragment_replacement_single_item_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_replacement_single_item);
      sKeys.put("layout/fragment_replacement_type_single_item_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_replacement_type_single_item);
      sKeys.put("layout/fragment_report_app_issue_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_report_app_issue);
      sKeys.put("layout/fragment_request_otp_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_request_otp);
      sKeys.put("layout/fragment_s1_x_connection_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_s1_x_connection);
      sKeys.put("layout/fragment_s1_x_scooter_selection_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_s1_x_scooter_selection);
      sKeys.put("layout/fragment_s1_x_setup_connection_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_s1_x_setup_connection);
      sKeys.put("layout/fragment_send_wifi_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_send_wifi);
      sKeys.put("layout/fragment_send_wifi_details_over_tcp_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_send_wifi_details_over_tcp);
      sKeys.put("layout/fragment_software_downloading_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_software_downloading);
      sKeys.put("layout/fragment_software_installation_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_software_installation);
      sKeys.put("layout/fragment_software_trigger1_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_software_trigger1);
      sKeys.put("layout/fragment_software_update_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_software_update);
      sKeys.put("layout/fragment_terminal_access_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_terminal_access);
      sKeys.put("layout/fragment_terminal_access_ecus_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_terminal_access_ecus);
      sKeys.put("layout/fragment_update_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_update);
      sKeys.put("layout/fragment_update_vehicle_configs_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_update_vehicle_configs);
      sKeys.put("layout/fragment_update_vehicle_configs_for_x_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_update_vehicle_configs_for_x);
      sKeys.put("layout/fragment_variant_select_dialog_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_variant_select_dialog);
      sKeys.put("layout/fragment_vcu_config_params_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_vcu_config_params);
      sKeys.put("layout/fragment_vcu_replacement_auto_test_single_item_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_vcu_replacement_auto_test_single_item);
      sKeys.put("layout/fragment_vcu_replacement_manual_test_single_item_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_vcu_replacement_manual_test_single_item);
      sKeys.put("layout/fragment_vcu_replacement_report_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_vcu_replacement_report);
      sKeys.put("layout/fragment_version_configuration_dialog_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_version_configuration_dialog);
      sKeys.put("layout/fragment_version_validation_params_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_version_validation_params);
      sKeys.put("layout/fragment_vin_configuration_dialog_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_vin_configuration_dialog);
      sKeys.put("layout/fragment_web_view_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_web_view);
      sKeys.put("layout/item_action_button_0", com.brasanix.mfg.diagnostic.presentation.R.layout.item_action_button);
      sKeys.put("layout/item_bms_config_param_0", com.brasanix.mfg.diagnostic.presentation.R.layout.item_bms_config_param);
      sKeys.put("layout/item_live_signal_0", com.brasanix.mfg.diagnostic.presentation.R.layout.item_live_signal);
      sKeys.put("layout/item_radio_button_0", com.brasanix.mfg.diagnostic.presentation.R.layout.item_radio_button);
      sKeys.put("layout/menu_list_item_0", com.brasanix.mfg.diagnostic.presentation.R.layout.menu_list_item);
      sKeys.put("layout/nav_header_main_0", com.brasanix.mfg.diagnostic.presentation.R.layout.nav_header_main);
      sKeys.put("layout/scan_passcode_fragment_0", com.brasanix.mfg.diagnostic.presentation.R.layout.scan_passcode_fragment);
      sKeys.put("layout/session_control_single_item_0", com.brasanix.mfg.diagnostic.presentation.R.layout.session_control_single_item);
      sKeys.put("layout/software_downloading_item_0", com.brasanix.mfg.diagnostic.presentation.R.layout.software_downloading_item);
      sKeys.put("layout/sw_version_layout_single_item_0", com.brasanix.mfg.diagnostic.presentation.R.layout.sw_version_layout_single_item);
      sKeys.put("layout/trigger_single_item_0", com.brasanix.mfg.diagnostic.presentation.R.layout.trigger_single_item);
      sKeys.put("layout/update_single_item_0", com.brasanix.mfg.diagnostic.presentation.R.layout.update_single_item);
      sKeys.put("layout/version_configuration_for_xplus_0", com.brasanix.mfg.diagnostic.presentation.R.layout.version_configuration_for_xplus);
      sKeys.put("layout/view_app_header_bar_0", com.brasanix.mfg.diagnostic.presentation.R.layout.view_app_header_bar);
      sKeys.put("layout/view_progress_bar_0", com.brasanix.mfg.diagnostic.presentation.R.layout.view_progress_bar);
      sKeys.put("layout/view_search_text_0", com.brasanix.mfg.diagnostic.presentation.R.layout.view_search_text);
      // The final entry; with it the map holds 114 keys, one per LAYOUT_ constant, the same count
      // as INTERNAL_LAYOUT_ID_LOOKUP. A layout added to one table and not the other breaks the
      // round trip from tag to resource id to binding.
      sKeys.put("layout/fragment_feedback_submitted_0", com.brasanix.mfg.diagnostic.presentation.R.layout.fragment_feedback_submitted);
    }
  }
}
