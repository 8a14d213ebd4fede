/*
 * Registers the gRPC feature's network clients, repositories and use cases as Koin singletons.
 * Interceptors come first. Each Retrofit service is then built by RetrofitBuilder.create from a
 * base URL string looked up by qualifier, plus its interceptor looked up by type. Repositories sit
 * on top of those services, the context, Gson and shared preferences, and are mostly bound to
 * their I-prefixed interfaces so use cases can ask for the interface. Koin creates a single lazily
 * on its first get, so the order of definitions in this block does not matter. Every qualifier and
 * type requested here must still be declared in some loaded module, or resolution fails at
 * runtime.
 */
package com.brasanix.mfg.grpc.koin

import com.brasanix.mfg.grpc.domain.ForeverFlowUseCase
import com.brasanix.mfg.grpc.data.GrpcSharedPrefRepository
import com.brasanix.mfg.grpc.data.config.repository.ConfigRepository
import com.brasanix.mfg.grpc.data.config.repository.FetchJsonClassRepository
import com.brasanix.mfg.grpc.data.download.DownloadRepository
import com.brasanix.mfg.grpc.data.download.SignatureVerifierRepository
import com.brasanix.mfg.grpc.data.download.SoftwareDownloadUrlRepository
import com.brasanix.mfg.grpc.data.download.SoftwareUpdateRepository
import com.brasanix.mfg.grpc.data.vehicle.repository.DiagAutoTestRepository
import com.brasanix.mfg.grpc.data.vehicle.repository.SoftwareUpdateDataRepository
import com.brasanix.mfg.grpc.data.vehicle.repository.VehicleActionRepository
import com.brasanix.mfg.grpc.data.vehicle.repository.VehicleStatusRepository
import com.brasanix.mfg.grpc.domain.IGrpcSharedPrefRepository
import com.brasanix.mfg.grpc.domain.config.repostory.IConfigRepository
import com.brasanix.mfg.grpc.domain.config.repostory.IFetchJsonClassRepository
import com.brasanix.mfg.grpc.domain.config.usecases.ConfigFilesExistUseCase
import com.brasanix.mfg.grpc.domain.config.usecases.FetchAllConfigFilesUseCase
import com.brasanix.mfg.grpc.domain.config.usecases.GetCidmLoginTypeUseCase
import com.brasanix.mfg.grpc.domain.config.usecases.SaveCidmLoginTypeUseCase
import com.brasanix.mfg.grpc.domain.config.usecases.SaveCidmSessionIdUseCase
import com.brasanix.mfg.grpc.domain.download.repository.IDownloadRepository
import com.brasanix.mfg.grpc.domain.download.repository.ISignatureVerifierRepository
import com.brasanix.mfg.grpc.domain.download.repository.ISoftwareDownloadUrlRepository
import com.brasanix.mfg.grpc.domain.download.repository.ISoftwareUpdateRepository
import com.brasanix.mfg.grpc.domain.download.usecases.AddNotesToOtaTriggerUseCase
import com.brasanix.mfg.grpc.domain.download.usecases.AddNotesToOtaUseCase
import com.brasanix.mfg.grpc.domain.download.usecases.DeleteDownloadingRequestUseCase
import com.brasanix.mfg.grpc.domain.download.usecases.FetchJsonClassUseCase
import com.brasanix.mfg.grpc.domain.download.usecases.GetDownloadingRequestUseCase
import com.brasanix.mfg.grpc.domain.download.usecases.GetSoftwareFileVersionUseCase
import com.brasanix.mfg.grpc.domain.download.usecases.GetSoftwareUpdateFileUseCase
import com.brasanix.mfg.grpc.domain.download.usecases.GetSoftwareUpdateFilesListUseCase
import com.brasanix.mfg.grpc.domain.download.usecases.GetSoftwareVersionUseCase
import com.brasanix.mfg.grpc.domain.download.usecases.OtaTriggerMoveOs3useCase
import com.brasanix.mfg.grpc.domain.download.usecases.OtaTriggerUseCase
import com.brasanix.mfg.grpc.domain.download.usecases.ReportAppIssueUseCase
import com.brasanix.mfg.grpc.domain.download.usecases.SaveDownloadingRequestUseCase
import com.brasanix.mfg.grpc.domain.download.usecases.SaveSoftwareVersionUseCase
import com.brasanix.mfg.grpc.domain.download.usecases.SignatureVerifierUseCase
import com.brasanix.mfg.grpc.domain.vehicle.repository.IDiagAutoTestRepository
import com.brasanix.mfg.grpc.domain.vehicle.repository.ISoftwareUpdateDataRepository
import com.brasanix.mfg.grpc.domain.vehicle.repository.IVehicleActionRepository
import com.brasanix.mfg.grpc.domain.vehicle.repository.IVehicleStatusRepository
import com.brasanix.mfg.grpc.domain.vehicle.usecases.AnalyticUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.ConfigUpdateUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.DiagAutoTestUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.GetVinNoUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.RequestQrUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.SaveVehicleVariantUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.SaveVinNoUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.SendOtpUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.SendWifiDetailsUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.SetScooterModeUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.SetVehicleOperationModeUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.SoftwareUpdateDataUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.VehicleActionUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.VehicleStatusUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.sendWifiHandShakAckUseCase
import com.brasanix.mfg.grpc.network.DoktorApiInterceptor
import com.brasanix.mfg.grpc.network.DoktorApiInterface
import com.brasanix.mfg.grpc.network.GrpcApiInterceptor
import com.brasanix.mfg.grpc.network.GrpcApiInterface
import com.brasanix.mfg.grpc.network.GrpcPlantApiInterface
import com.brasanix.mfg.grpc.network.ReportIssueApiInterceptor
import com.brasanix.mfg.grpc.network.ReportIssueApiInterface
import com.brasanix.mfg.grpc.network.SoftwareFileVersionApiInterceptor
import com.brasanix.mfg.grpc.network.SoftwareFileVersionApiInterface
import com.brasanix.mfg.grpc.network.SoftwareUpdateApiInterceptor
import com.brasanix.mfg.grpc.network.SoftwareUpdateApiInterface
import com.brasanix.mfg.grpc.network.SoftwareVersionApiInterceptor
import com.brasanix.mfg.grpc.network.SoftwareVersionApiInterface
import com.brasanix.mfg.retrofit.builder.RetrofitBuilder
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Only the named strings (tokens and base URLs) and the unnamed context and Gson are expected from
 * outside this block; everything else requested here is declared below.
 */
val grpcModule = module {
    /***
     * creating the interceptor objects
     */

    //Doc Retrofit calls interceptor object
    single {
        // Besides one unnamed dependency, this interceptor takes two token strings resolved by
        // qualifier. The extra parentheses around the second named(...) change nothing.
        // GrpcApiInterface and GrpcPlantApiInterface both request this type, so both services
        // share this one instance.
        GrpcApiInterceptor(
            get(),
            get(named("DOKTOR_TOKEN")),
            get((named("DOKTOR_OLA_PLANT_TOKEN")))
        )
    }

    //Software update retrofit calls interceptor object
    single {
        // Receives only the DOKTOR_TOKEN string, unlike GrpcApiInterceptor, which also takes the
        // plant token.
        SoftwareUpdateApiInterceptor(
            get(),
            get(named("DOKTOR_TOKEN"))
        )
    }

    // Takes a single unnamed dependency and no token qualifier, so any token handling for the
    // Doktor service cannot come from the named strings used by the other interceptors.
    single {
        //Doktor API interceptor object
        DoktorApiInterceptor(get())
    }

    //Fota Software check API interceptor
    single {
        // Uses FOTA_TOKEN, a qualifier separate from the DOKTOR tokens, so this service's
        // credentials are supplied independently.
        SoftwareVersionApiInterceptor(
            get(),
            get(named("FOTA_TOKEN"))
        )
    }


    //Report app issue API interceptor
    single {
        // Takes the same DOKTOR_TOKEN qualifier as SoftwareUpdateApiInterceptor, so both
        // interceptors receive the same token string.
        ReportIssueApiInterceptor(
            get(),
            get(named("DOKTOR_TOKEN"))
        )
    }


    //Software file version API interceptor
    single {
        // Built with no constructor arguments, so nothing from the graph feeds it.
        SoftwareFileVersionApiInterceptor()
    }

    /***
     * Creating the Retrofit service objects
     */
    //Doc Retrofit calls service object

    single<GrpcApiInterface> {
        // The interceptor is passed positionally between named arguments. Kotlin only accepts that
        // while it stays in its own parameter position, so it must remain third to match
        // RetrofitBuilder.create. The binding is keyed on GrpcApiInterface, so consumers must
        // request that exact type.
        RetrofitBuilder.create(
            baseUrl = get(named("API_BASE_URL")),
            apiInterface = GrpcApiInterface::class.java,
            get<GrpcApiInterceptor>(),
            context = get()
        )
    }

    single {
        DiagAutoTestUseCase(get())
    }
    single<IDiagAutoTestRepository> {
        // Bound to IDiagAutoTestRepository, so anything asking for the interface gets this
        // instance. Each get() is resolved from the constructor's parameter types.
        DiagAutoTestRepository(
            get(),
            get()
        )
    }
    //Plant API service object
    single<GrpcPlantApiInterface> {
        // Uses the same interceptor type as GrpcApiInterface, so it gets the shared singleton, but
        // with the plant base URL.
        RetrofitBuilder.create(
            baseUrl = get(named("API_OLA_PLANT_BASE_URL")),
            apiInterface = GrpcPlantApiInterface::class.java,
            get<GrpcApiInterceptor>(),
            context = get()
        )
    }

    //FOTA software update api
    single<SoftwareUpdateApiInterface> {
        RetrofitBuilder.create(
            baseUrl = get(named("SOFTWARE_UPDATE_API_BASE_URL")),
            apiInterface = SoftwareUpdateApiInterface::class.java,
            get<SoftwareUpdateApiInterceptor>(),
            context = get()
        )
    }


    //Doktor api
    single<DoktorApiInterface> {
        // This service and ReportIssueApiInterface share the API_DOKTOR_BASE_URL string but use
        // different interceptors, so requests to the same host can be decorated differently.
        RetrofitBuilder.create(
            baseUrl = get(named("API_DOKTOR_BASE_URL")),
            apiInterface = DoktorApiInterface::class.java,
            get<DoktorApiInterceptor>(),
            context = get()
        )
    }

    //Report app issue api
    single<ReportIssueApiInterface> {
        RetrofitBuilder.create(
            baseUrl = get(named("API_DOKTOR_BASE_URL")),
            apiInterface = ReportIssueApiInterface::class.java,
            get<ReportIssueApiInterceptor>(),
            context = get()
        )
    }

    //Software Update File API Version
    single<SoftwareFileVersionApiInterface> {
        // This service and SoftwareVersionApiInterface both read the
        // SOFTWARE_UPATE_API_VERSION_BASE_URL qualifier. Qualifiers are compared by exact string,
        // so the spelling must match its declaration character for character.
        RetrofitBuilder.create(
            baseUrl = get(named("SOFTWARE_UPATE_API_VERSION_BASE_URL")),
            apiInterface = SoftwareFileVersionApiInterface::class.java,
            get<SoftwareFileVersionApiInterceptor>(),
            context = get()
        )
    }

    //Software version API
    single<SoftwareVersionApiInterface> {
        RetrofitBuilder.create(
            baseUrl = get(named("SOFTWARE_UPATE_API_VERSION_BASE_URL")),
            apiInterface = SoftwareVersionApiInterface::class.java,
            get<SoftwareVersionApiInterceptor>(),
            context = get()
        )
    }


    single {
        // Passes a named argument, so renaming the constructor parameter grpcSharedPrefRepository
        // breaks compilation here.
        SaveCidmSessionIdUseCase(grpcSharedPrefRepository = get())
    }

    single {
        ConfigFilesExistUseCase(
            get(),
            get(),
        )
    }

    single {
        FetchAllConfigFilesUseCase(
            get(),
            get(),
            get()
        )
    }

    single {
        // Koin keys definitions on the class alone, and generic arguments are erased. Any request
        // for FetchJsonClassUseCase of whatever type argument therefore resolves to this one
        // Any-typed instance.
        FetchJsonClassUseCase<Any>(
            get(),
            get(),
            get()
        )
    }

    single {
        GetVinNoUseCase(
            get()
        )
    }

    single {
        SaveVinNoUseCase(
            get()
        )
    }

    single {
        SetVehicleOperationModeUseCase(get())
    }

    single {
        SaveVehicleVariantUseCase(get())
    }

    single {
        VehicleActionUseCase(get())
    }

    single {
        VehicleStatusUseCase(get())
    }

    /**
     * Creating the repositories objects
     */

    single<IConfigRepository> {
        // Bound to IConfigRepository, with three dependencies resolved by constructor parameter
        // type.
        ConfigRepository(
            get(),
            get(),
            get()
        )
    }
    single<IFetchJsonClassRepository> {
        FetchJsonClassRepository(
            get(),
        )
    }

    single<IDownloadRepository> {
        // Depends only on the context, passed by name.
        DownloadRepository(
            context = get()
        )
    }

    single<IVehicleActionRepository> {
        // Built with no arguments. As a single, one instance is shared by every consumer of
        // IVehicleActionRepository.
        VehicleActionRepository()
    }

    single<IVehicleStatusRepository> {
        // Built with no arguments. As a single, one instance is shared by every consumer of
        // IVehicleStatusRepository.
        VehicleStatusRepository()
    }

    single<IGrpcSharedPrefRepository> {
        // Needs both the context and a Gson instance from the graph. Any other definition that
        // resolves IGrpcSharedPrefRepository gets this single instance.
        GrpcSharedPrefRepository(
            context = get(),
            gson = get()
        )
    }

    single {
        GetCidmLoginTypeUseCase(get())
    }

    single {
        SaveCidmLoginTypeUseCase(get())
    }

    single<ISoftwareUpdateDataRepository> {
        // Built with no arguments and bound to ISoftwareUpdateDataRepository, so
        // SoftwareUpdateDataUseCase below shares this one instance.
        SoftwareUpdateDataRepository()
    }

    single {
        SoftwareUpdateDataUseCase(get())
    }

    single {
        AddNotesToOtaUseCase(softwareUpdateRepository = get())
    }

    single<ISoftwareUpdateRepository> {
        // Six dependencies are resolved purely by constructor parameter type. If two parameters
        // share a type, they receive the same singleton.
        SoftwareUpdateRepository(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    single {
        GetSoftwareUpdateFileUseCase(
            get(),
            get()
        )
    }

    single {
        GetSoftwareUpdateFilesListUseCase(softwareUpdateRepository = get())
    }

    single {
        AddNotesToOtaTriggerUseCase(softwareUpdateRepository = get())
    }

    single {
        OtaTriggerUseCase(softwareUpdateRepository = get())
    }

    single<ISoftwareDownloadUrlRepository> {
        // Three dependencies, resolved by type; binding to ISoftwareDownloadUrlRepository makes
        // this the instance for every request of that interface.
        SoftwareDownloadUrlRepository(
            get(),
            get(),
            get()
        )
    }
    single<ISignatureVerifierRepository> {
        // Only needs the context, passed by name.
        SignatureVerifierRepository(context = get())
    }
    single {
        GetDownloadingRequestUseCase(get())
    }

    single {
        SaveDownloadingRequestUseCase(get())
    }
    single {
        // Like the other OTA use cases here, this one takes softwareUpdateRepository by name, so
        // all of them share the single ISoftwareUpdateRepository-typed dependency if that is what
        // the parameter declares.
        OtaTriggerMoveOs3useCase(softwareUpdateRepository = get())
    }
    single {
        DeleteDownloadingRequestUseCase(get())
    }

    single {
        SaveSoftwareVersionUseCase(get())
    }
    single {
        GetSoftwareFileVersionUseCase(get())
    }

    single {
        // The trailing comma inside the argument list is allowed by Kotlin and has no effect.
        SignatureVerifierUseCase(get(),)
    }

    single {
        GetSoftwareVersionUseCase(get())
    }

    single {
        ReportAppIssueUseCase(get())
    }

    single {
        // The use cases from here to SetScooterModeUseCase and SendOtpUseCase take no constructor
        // arguments. Each is still a single, so any state it keeps is shared app-wide.
        ConfigUpdateUseCase()
    }

    single {
        SendWifiDetailsUseCase()
    }

    single {
        sendWifiHandShakAckUseCase()
    }

    single {
        RequestQrUseCase()
    }

    single {
        SetScooterModeUseCase()
    }

    single {
        SendOtpUseCase()
    }

    single {
        AnalyticUseCase(get())
    }

    single {
        // As a single, one ForeverFlowUseCase instance, together with any flow it holds, is shared
        // by every consumer for the lifetime of the Koin application.
        ForeverFlowUseCase()
    }


}
