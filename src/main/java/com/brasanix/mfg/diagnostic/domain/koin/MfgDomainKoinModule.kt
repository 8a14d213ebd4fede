package com.brasanix.mfg.diagnostic.domain.koin

import com.brasanix.mfg.diagnostic.domain.analytics.usecases.AnalyticUseCase
import com.brasanix.mfg.diagnostic.domain.analytics.usecases.SetAnalyticVSWUseCase
import com.brasanix.mfg.diagnostic.domain.analytics.usecases.SetAnalyticVariantUseCase
import com.brasanix.mfg.diagnostic.domain.analytics.usecases.SetAnalyticVinUseCase
import com.brasanix.mfg.diagnostic.domain.diagnostics.usecase.GetLastVehicleSessionIdUseCase
import com.brasanix.mfg.diagnostic.domain.diagnostics.usecase.GetVehicleSessionIdUseCase
import com.brasanix.mfg.diagnostic.domain.diagnostics.usecase.LogOutUseCase
import com.brasanix.mfg.diagnostic.domain.diagnostics.usecase.UpdateSessionUseCase
import com.brasanix.mfg.diagnostic.domain.diagnostics.usecase.VehicleSessionUseCase
import com.brasanix.mfg.diagnostic.domain.ecutest.usecase.EcuTestReportsDbUseCase
import com.brasanix.mfg.diagnostic.domain.ecutest.usecase.GetEcuReportsDbUseCase
import com.brasanix.mfg.diagnostic.domain.ecutest.usecase.GetEcuVariantListUseCase
import com.brasanix.mfg.diagnostic.domain.findmyscooter.usecase.GetNearByVinListUseCase
import com.brasanix.mfg.diagnostic.domain.findmyscooter.usecase.GetServiceCenterSdcListUseCase
import com.brasanix.mfg.diagnostic.domain.passcode.usecases.GetPasscodeUseCase
import com.brasanix.mfg.diagnostic.domain.postinstallation.usecases.SendPostInstallationReportUseCase
import com.brasanix.mfg.diagnostic.domain.sendreport.usecase.SendReportUseCase
import com.brasanix.mfg.diagnostic.domain.update.usecase.ConfigBackendUpdateUseCase
import com.brasanix.mfg.diagnostic.domain.update.usecase.DeleteProfileUseCase
import com.brasanix.mfg.diagnostic.domain.update.usecase.GetConfigurationParametersUseCase
import com.brasanix.mfg.diagnostic.domain.update.usecase.GetAdbGrpcUseCase
import com.brasanix.mfg.diagnostic.domain.update.usecase.GetAppUpdateUseCase
import com.brasanix.mfg.diagnostic.domain.update.usecase.GetJsonConfigFilesUseCase
import com.brasanix.mfg.diagnostic.domain.update.usecase.GetProfileUseCase
import com.brasanix.mfg.diagnostic.domain.update.usecase.GetSessionControlItemUseCase
import com.brasanix.mfg.diagnostic.domain.update.usecase.GetUpdateHomeItemUseCase
import com.brasanix.mfg.diagnostic.domain.update.usecase.GetUserRoleUseCase
import com.brasanix.mfg.diagnostic.domain.update.usecase.GetVehicleCloudConnectivityUseCase
import com.brasanix.mfg.diagnostic.domain.update.usecase.PushProfileUseCase
import com.brasanix.mfg.diagnostic.domain.update.usecase.SaveUserRoleUseCase
import com.brasanix.mfg.diagnostic.domain.update.usecase.SendDetailsToCloudUseCase
import com.brasanix.mfg.diagnostic.domain.update.usecase.VehicleVersionsUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.cappsetup.usecase.GetBluetoothIdFromCloudUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.cappsetup.usecase.GetUTMDetailsUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.cappsetup.usecase.WhitelistPhoneNumberUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.CheckVirtualAndRootedDeviceUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.ClearEcuTestReportLocalDataUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.ClearVehicleSessionUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.ClearLiveSignalDbDataUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.ClearSoftwareUpdateReportRoomDBUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.CollectSavedLiveSignalDataUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.CreateAndSendEcuReportUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.CreateAndSendLiveSignalReportUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.CreateAndSendUdsRequestsReportUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.CreateEcuReportDataUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.CreateLiveSignalReportDataUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.FetchSoftwareUpdateDataFromRoomDBAndSendToCloudUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.FetchVariantFromCloudUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.GetScooterInfoUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.GetSessionIdUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.GetUploadFileVersionUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.GetUserIdUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.GetUserNameUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.LiveSignalsDbUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.SendSignalDataToBackendUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.SendSoftwareUpdateDetailsToRoomDBUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.SendSoftwareUpdateToCloudUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.SendVcuDataToBackendUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.SendVcuReportUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.SetUserIdUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.SetUserNameUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.SoftwareUpdateDbUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.SoftwareUpdateReportsUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.StoreVariantUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.UdsRequestDbUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.UpdateSomUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.UploadImageUseCase
import org.koin.dsl.module

/**
 * The diagnostic domain's use cases; their repositories come from the data and grpc modules.
 */
val mfgDomain = module {
    single { AnalyticUseCase(get()) }
    single { CheckVirtualAndRootedDeviceUseCase(get()) }
    single { ClearEcuTestReportLocalDataUseCase(get()) }
    single { ClearLiveSignalDbDataUseCase(get()) }
    single { ClearSoftwareUpdateReportRoomDBUseCase(get()) }
    single { ClearVehicleSessionUseCase(get()) }
    single { CollectSavedLiveSignalDataUseCase(get()) }
    single { ConfigBackendUpdateUseCase(get()) }
    single { CreateAndSendEcuReportUseCase(get(), get(), get(), get()) }
    single { CreateAndSendLiveSignalReportUseCase(get(), get(), get(), get()) }
    single { CreateAndSendUdsRequestsReportUseCase(get(), get(), get()) }
    single { CreateEcuReportDataUseCase(get(), get(), get()) }
    single { CreateLiveSignalReportDataUseCase(get(), get(), get()) }
    single { DeleteProfileUseCase(get()) }
    single { EcuTestReportsDbUseCase(get(), get()) }
    single { FetchSoftwareUpdateDataFromRoomDBAndSendToCloudUseCase(get(), get(), get(), get(), get()) }
    single { FetchVariantFromCloudUseCase(get()) }
    single { GetAdbGrpcUseCase(get(), get()) }
    single { GetAppUpdateUseCase(get()) }
    single { GetBluetoothIdFromCloudUseCase(get()) }
    single { GetEcuReportsDbUseCase(get()) }
    single { GetEcuVariantListUseCase(get()) }
    single { GetJsonConfigFilesUseCase(get()) }
    single { GetLastVehicleSessionIdUseCase(get()) }
    single { GetNearByVinListUseCase(get()) }
    single { GetPasscodeUseCase(get()) }
    single { GetProfileUseCase(get()) }
    single { GetScooterInfoUseCase(get()) }
    single { GetServiceCenterSdcListUseCase(get()) }
    single { GetSessionControlItemUseCase(get()) }
    single { GetSessionIdUseCase(get()) }
    single { GetUTMDetailsUseCase(get()) }
    single { GetUpdateHomeItemUseCase(get()) }
    single { GetConfigurationParametersUseCase(get()) }
    single { GetUploadFileVersionUseCase(get()) }
    single { GetUserIdUseCase(get()) }
    single { GetUserNameUseCase(get()) }
    single { GetUserRoleUseCase(get()) }
    single { GetVehicleCloudConnectivityUseCase(get()) }
    single { GetVehicleSessionIdUseCase(get()) }
    single { LiveSignalsDbUseCase(get(), get()) }
    single { LogOutUseCase(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    single { PushProfileUseCase(get()) }
    single { SaveUserRoleUseCase(get()) }
    single { SendDetailsToCloudUseCase(get()) }
    single { SendPostInstallationReportUseCase(get()) }
    single { SendReportUseCase(get(), get()) }
    single { SendSignalDataToBackendUseCase(get()) }
    single { SendSoftwareUpdateDetailsToRoomDBUseCase(get(), get()) }
    single { SendSoftwareUpdateToCloudUseCase(get()) }
    single { SendVcuDataToBackendUseCase(get(), get()) }
    single { SendVcuReportUseCase(get(), get(), get()) }
    single { SetAnalyticVSWUseCase(get()) }
    single { SetAnalyticVariantUseCase(get()) }
    single { SetAnalyticVinUseCase(get()) }
    single { SetUserIdUseCase(get()) }
    single { SetUserNameUseCase(get()) }
    single { SoftwareUpdateDbUseCase(get(), get(), get(), get(), get()) }
    single { SoftwareUpdateReportsUseCase(get(), get(), get()) }
    single { StoreVariantUseCase(get()) }
    single { UdsRequestDbUseCase(get(), get(), get(), get()) }
    single { UpdateSessionUseCase(get()) }
    single { UpdateSomUseCase(get()) }
    single { UploadImageUseCase(get()) }
    single { VehicleSessionUseCase(get(), get()) }
    single { VehicleVersionsUseCase(get()) }
    single { WhitelistPhoneNumberUseCase(get(), get(), get(), get()) }
}
