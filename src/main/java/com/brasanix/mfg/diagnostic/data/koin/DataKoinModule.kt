/*
 * Wires the data layer into Koin: four modules register singletons for HTTP interceptors, Retrofit
 * service clients built through RetrofitBuilder, DBServices database handles and the repository
 * implementations that callers request by interface. Resolution runs from repositories down to
 * service clients and interceptors, which read their base URLs and tokens through named
 * qualifiers. None of these modules declares those qualified values, so another module loaded into
 * the same container has to supply them. Koin builds an instance only when it is first requested,
 * so cross-module dependencies such as Gson resolve regardless of module order, as long as every
 * module in dataKoinModule is loaded.
 */
package com.brasanix.mfg.diagnostic.data.koin

import android.app.Application
import android.content.Context

import com.google.gson.Gson
import com.brasanix.mfg.diagnostic.data.diagnostics.repository.CreateSessionRepository
import com.brasanix.mfg.diagnostic.data.diagnostics.repository.UpdateSessionRepository
import com.brasanix.mfg.diagnostic.data.findmyscooter.repository.FindMyScooterRepository
import com.brasanix.mfg.diagnostic.data.livesignals.repository.EcuReportsDbRepository
import com.brasanix.mfg.diagnostic.data.livesignals.repository.GetTimeAndValueListRepository
import com.brasanix.mfg.diagnostic.data.livesignals.repository.LiveSignalsDbRepository
import com.brasanix.mfg.diagnostic.data.livesignals.repository.SendingSignalsDataRepository
import com.brasanix.mfg.diagnostic.data.livesignals.repository.SendingVcuRepository
import com.brasanix.mfg.diagnostic.data.livesignals.repository.VehicleDetailsRepository
import com.brasanix.mfg.diagnostic.data.livesignals.repository.VirtualAndRootedDeviceRepository
import com.brasanix.mfg.diagnostic.data.network.interceptor.ApiInterceptor
import com.brasanix.mfg.diagnostic.data.network.interceptor.CloudApiInterceptor
import com.brasanix.mfg.diagnostic.data.network.interceptor.DoktorApiInterceptor
import com.brasanix.mfg.diagnostic.data.network.services.ApiInterface
import com.brasanix.mfg.diagnostic.data.network.services.CloudApiInterface
import com.brasanix.mfg.diagnostic.data.network.services.DBServices
import com.brasanix.mfg.diagnostic.data.network.services.DoktorApiInterface
import com.brasanix.mfg.diagnostic.data.network.services.DoktorPlantApiInterface
import com.brasanix.mfg.diagnostic.data.passcode.PasscodeRepository
import com.brasanix.mfg.diagnostic.data.postinstallation.repository.SendPostInstallationReportRepository
import com.brasanix.mfg.diagnostic.data.sendreport.repository.SendReportRepository
import com.brasanix.mfg.diagnostic.data.sendreport.repository.SendSoftwareUpdateDetailsToRoomDbRepository
import com.brasanix.mfg.diagnostic.data.update.repository.AdbRepository
import com.brasanix.mfg.diagnostic.data.update.repository.AppUpdateRepository
import com.brasanix.mfg.diagnostic.data.update.repository.ConfigurationParameterItemRepository
import com.brasanix.mfg.diagnostic.data.update.repository.DeleteProfileRepository
import com.brasanix.mfg.diagnostic.data.update.repository.JsonConfigRepository
import com.brasanix.mfg.diagnostic.data.update.repository.SessionControlItemRepository
import com.brasanix.mfg.diagnostic.data.update.repository.UpdateHomeItemRepository
import com.brasanix.mfg.diagnostic.data.update.repository.VehicleVersionsRepository
import com.brasanix.mfg.diagnostic.data.utils.DeviceUtils
import com.brasanix.mfg.diagnostic.data.vehicle.repository.ScooterInfoRepository
import com.brasanix.mfg.diagnostic.data.vehicle.repository.SharedPrefRepository
import com.brasanix.mfg.diagnostic.data.vehicle.repository.cappsetup.interceptor.VehicleInfoApiInterceptor
import com.brasanix.mfg.diagnostic.data.vehicle.repository.cappsetup.interceptor.WhitelistPhoneApiInterceptor
import com.brasanix.mfg.diagnostic.data.vehicle.repository.cappsetup.repository.VehicleInfoRepository
import com.brasanix.mfg.diagnostic.data.vehicle.repository.cappsetup.repository.WhitelistPhoneNumberRepository
import com.brasanix.mfg.diagnostic.data.vehicle.repository.cappsetup.services.VehicleInfoApiInterface
import com.brasanix.mfg.diagnostic.data.vehicle.repository.cappsetup.services.WhitelistPhoneApiInterface
import com.brasanix.mfg.diagnostic.data.vehicle.repository.ecutest.EcuVariantListRepository
import com.brasanix.mfg.diagnostic.data.vehicle.repository.reports.SoftwareUpdateDbRepository
import com.brasanix.mfg.diagnostic.data.vehicle.repository.reports.UdsRequestsDbRepository
import com.brasanix.mfg.diagnostic.domain.diagnostics.repository.ICreateSessionRepository
import com.brasanix.mfg.diagnostic.domain.diagnostics.repository.IUpdateSessionRepository
import com.brasanix.mfg.diagnostic.domain.ecutest.model.repository.IEcuVariantListRepository
import com.brasanix.mfg.diagnostic.domain.findmyscooter.IFindMyScooterRepository
import com.brasanix.mfg.diagnostic.domain.passcode.repository.IPasscodeRepository
import com.brasanix.mfg.diagnostic.domain.postinstallation.repository.ISendPostInstallationReportRepository
import com.brasanix.mfg.diagnostic.domain.sendreport.repository.ISendReportRepository
import com.brasanix.mfg.diagnostic.domain.update.repository.IAdbRepository
import com.brasanix.mfg.diagnostic.domain.update.repository.IAppUpdateRepository
import com.brasanix.mfg.diagnostic.domain.update.repository.IConfigurationParameterItemRepository
import com.brasanix.mfg.diagnostic.domain.update.repository.IDeleteProfileRepository
import com.brasanix.mfg.diagnostic.domain.update.repository.IJsonRepository
import com.brasanix.mfg.diagnostic.domain.update.repository.ISessionControlItemRepository
import com.brasanix.mfg.diagnostic.domain.update.repository.IUpdateHomeItemRepositiory
import com.brasanix.mfg.diagnostic.domain.update.repository.IVehicleVersionsRepository
import com.brasanix.mfg.diagnostic.domain.vehicle.cappsetup.repository.IVehicleInfoRepository
import com.brasanix.mfg.diagnostic.domain.vehicle.cappsetup.repository.IWhiteListPhoneNumberRepository
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.IEcuReportsDbRepository
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.IGetTimeAndValueListRepository
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ILiveSignalsDbRepository
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.IScooterInfoRepository
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISendSoftwareUpdateDetailsToRoomDbRepository
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISendingSignalsDataRepository
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISendingVcuDataRepository
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISharedPrefRepository
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISoftwareUpdateDbRepository
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.IUdsRequestsDbRepository
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.IVehicleDetailRepository
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.IVirtualAndRootedDeviceRepository
import com.brasanix.mfg.retrofit.builder.RetrofitBuilder

import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Holds almost every data-layer binding. It needs Gson from commonDependenciesData and also
 * Context and Application, which none of these modules declares, so it cannot work when loaded
 * alone.
 */
val koinSetupModule = module {
    // Each single is built once per Koin container on first request and then shared, so this one
    // ApiInterceptor serves both the ApiInterface and DoktorPlantApiInterface clients below. The
    // two token values come from the DOKTOR_TOKEN and DOKTOR_OLA_PLANT_TOKEN qualifiers, and an
    // unqualified request for the same type would not match them.
    single {
        ApiInterceptor(
            get(),
            get(named("DOKTOR_TOKEN")),
            get(named("DOKTOR_OLA_PLANT_TOKEN"))
        )
    }

    // Takes the same three dependencies as ApiInterceptor but is a separate type and instance, and
    // it is attached only to DoktorApiInterface.
    single {
        DoktorApiInterceptor(
            get(),
            get(named("DOKTOR_TOKEN")),
            get(named("DOKTOR_OLA_PLANT_TOKEN"))
        )
    }

    // The cloud interceptor needs only the CLOUD_TOKEN value and is used by CloudApiInterface
    // alone.
    single {
        CloudApiInterceptor(
            get(named("CLOUD_TOKEN")),
        )
    }
    // Version and name are resolved by qualifier, so the values passed depend on what is
    // registered under APP_VERSION and APP_NAME.
    single {
        WhitelistPhoneApiInterceptor(
            get(),
            appVersion = get(named("APP_VERSION")),
            appName = get(named("APP_NAME"))
        )
    }

    single {
        VehicleInfoApiInterceptor(
            get(),
        )
    }

    // Registered under the interface type, so consumers must ask for ApiInterface. The clients
    // pair URLs and interceptors differently: this one uses API_BASE_URL with ApiInterceptor.
    // DoktorApiInterface keeps the same URL but swaps in DoktorApiInterceptor.
    // DoktorPlantApiInterface switches to API_OLA_PLANT_BASE_URL while reusing ApiInterceptor.
    single<ApiInterface> {
        RetrofitBuilder.create(
            baseUrl = get(named("API_BASE_URL")),
            ApiInterface::class.java,
            get<ApiInterceptor>(),
            context = get()
        )
    }

    single<DoktorApiInterface> {
        RetrofitBuilder.create(
            baseUrl = get(named("API_BASE_URL")),
            DoktorApiInterface::class.java,
            get<DoktorApiInterceptor>(),
            context = get()
        )
    }

    single<DoktorPlantApiInterface> {
        RetrofitBuilder.create(
            baseUrl = get(named("API_OLA_PLANT_BASE_URL")),
            DoktorPlantApiInterface::class.java,
            get<ApiInterceptor>(),
            context = get()
        )
    }

    // The three cloud clients share API_VCU_CLOUD_URL and differ only in interface and
    // interceptor, so changing that qualifier's value moves all three at once.
    single<CloudApiInterface> {
        RetrofitBuilder.create(
            baseUrl = get(named("API_VCU_CLOUD_URL")),
            CloudApiInterface::class.java,
            get<CloudApiInterceptor>(),
            context = get()
        )
    }

    single<WhitelistPhoneApiInterface> {
        RetrofitBuilder.create(
            baseUrl = get(named("API_VCU_CLOUD_URL")),
            WhitelistPhoneApiInterface::class.java,
            get<WhitelistPhoneApiInterceptor>(),
            context = get()
        )
    }

    single<VehicleInfoApiInterface> {
        RetrofitBuilder.create(
            baseUrl = get(named("API_VCU_CLOUD_URL")),
            VehicleInfoApiInterface::class.java,
            get<VehicleInfoApiInterceptor>(),
            context = get()
        )
    }

    // Each DBServices factory receives the Application, and its result is bound under the type
    // that factory returns. The repositories below receive these handles through plain get(),
    // which matches on their constructor parameter types.
    single { DBServices.create(get<Application>()) }
    single { DBServices.createForEcu(get<Application>()) }
    single { DeviceUtils() }
    single { DBServices.createForUdsRequests(get<Application>()) }
    single { DBServices.createForSoftwareUpdate(get<Application>()) }

    // single<T> binds only the interface type T, so code that injects a concrete repository class
    // instead of its interface will fail to resolve. ScooterInfoRepository and the other
    // no-argument repositories here need nothing from the container.
    single<IScooterInfoRepository> { ScooterInfoRepository() }
    // Gson is defined in commonDependenciesData. The shared-preference repository built here is a
    // single instance that several repositories below receive as sharedPrefRepository.
    single<ISharedPrefRepository> { SharedPrefRepository(get<Context>(), get<Gson>()) }
    single<ILiveSignalsDbRepository> { LiveSignalsDbRepository(get()) }
    single<IEcuReportsDbRepository> { EcuReportsDbRepository(get(), get()) }
    single<IGetTimeAndValueListRepository> { GetTimeAndValueListRepository(get()) }
    single<ISessionControlItemRepository> { SessionControlItemRepository() }
    single<IConfigurationParameterItemRepository> { ConfigurationParameterItemRepository() }

    // The create-session and update-session repositories receive the same three dependencies: the
    // main API client, the plant client resolved by parameter type, and the shared-preference
    // repository.
    single<ICreateSessionRepository> {
        CreateSessionRepository(
            apiInterface = get<ApiInterface>(),
            doktorPlantApiInterface = get(),
            sharedPrefRepository = get()
        )
    }
    single<IUpdateSessionRepository> {
        UpdateSessionRepository(
            apiInterface = get<ApiInterface>(),
            doktorPlantApiInterface = get(),
            sharedPrefRepository = get()
        )
    }
    single<IUpdateHomeItemRepositiory> { UpdateHomeItemRepository() }
    single<ISendingSignalsDataRepository> { SendingSignalsDataRepository(get()) }
    // Each positional get() is inferred from the matching constructor parameter's type, so every
    // parameter type must have exactly one binding in the loaded modules.
    single<IVehicleVersionsRepository> { VehicleVersionsRepository(get(), get()) }
    single<IAppUpdateRepository> { AppUpdateRepository(get()) }
    single<IEcuVariantListRepository> { EcuVariantListRepository() }
    single<IVirtualAndRootedDeviceRepository> { VirtualAndRootedDeviceRepository(get()) }
    single<IUdsRequestsDbRepository> { UdsRequestsDbRepository(get()) }
    single<ISoftwareUpdateDbRepository> { SoftwareUpdateDbRepository(get()) }
    single<ISendSoftwareUpdateDetailsToRoomDbRepository> {
        SendSoftwareUpdateDetailsToRoomDbRepository(
            get()
        )
    }
    single<IJsonRepository> { JsonConfigRepository(get()) }
    single<IAdbRepository> {
        AdbRepository(
            get(),
            get(),
            sharedPrefRepository = get()
        )
    }
    // Named and positional arguments are mixed here. Kotlin accepts positional arguments after
    // named ones only when the named ones sit in their own positions, so gson and
    // sharedPrefRepository must stay the first two constructor parameters.
    single<ISendingVcuDataRepository> {
        SendingVcuRepository(
            gson = get(),
            sharedPrefRepository = get(),
            get<ApiInterface>(),
            get(),
        )
    }
    single<ISendPostInstallationReportRepository> {
        SendPostInstallationReportRepository(
            get<ApiInterface>(),
            get(),
            sharedPrefRepository = get(),
        )
    }
    single<IVehicleDetailRepository> { VehicleDetailsRepository(get()) }
    single<IWhiteListPhoneNumberRepository> { WhitelistPhoneNumberRepository(get()) }
    single<IVehicleInfoRepository> { VehicleInfoRepository(get()) }
    // Uses the cloud client, so its requests carry the CLOUD_TOKEN interceptor and the
    // API_VCU_CLOUD_URL base.
    single<IDeleteProfileRepository> {
        DeleteProfileRepository(
            cloudApiInterface = get(),
            sharedPrefRepository = get()
        )
    }
    // Takes DoktorApiInterface, so requests from this repository go through DoktorApiInterceptor
    // rather than ApiInterceptor.
    single<IFindMyScooterRepository> {
        FindMyScooterRepository(
            get<DoktorApiInterface>(),
            sharedPrefRepository = get()
        )
    }
}

/**
 * Gson sits in its own module but is consumed by koinSetupModule. Leaving this module out makes
 * SharedPrefRepository and SendingVcuRepository fail the first time they are created.
 */
val commonDependenciesData = module {
    single { Gson() }
}

/**
 * Resolves both the main and plant clients defined in koinSetupModule, so it only works when
 * loaded with that module. The third argument is found by its parameter type.
 */
val sendReportData = module {
    single<ISendReportRepository> {
        SendReportRepository(
            get<ApiInterface>(),
            get<DoktorPlantApiInterface>(),
            get()
        )
    }
}

/**
 * Built the same way as the report repository: main client, plant client and one dependency
 * inferred from the constructor's third parameter.
 */
val passcode = module {
    single<IPasscodeRepository> {
        PasscodeRepository(
            get<ApiInterface>(),
            get<DoktorPlantApiInterface>(),
            get()
        )
    }
}

/**
 * Load this whole list into one container. The order of the entries does not affect resolution,
 * because definitions are looked up only when an instance is first requested.
 */
val dataKoinModule = listOf(
    koinSetupModule,
    commonDependenciesData,
    sendReportData,
    passcode,
)
