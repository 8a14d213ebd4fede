/*
 * Registers the CIDM login feature's dependencies in Koin: shared-preference storage, login-type
 * and session use cases, the auth repository, two Retrofit login services and the web-view
 * ViewModel. Koin resolves each untyped get() from the constructor parameter type. Each single is
 * created lazily on first request and then reused. Every definition that reads a base URL needs
 * the matching named qualifier registered in the same Koin graph, or resolution fails when first
 * requested.
 */
package com.brasanix.cidm.koin

import com.brasanix.cidm.data.repository.CidmSharedPrefRepository
import com.brasanix.cidm.domain.repository.ICidmSharedPrefRepository
import com.brasanix.cidm.domain.usecase.AnalyticCidmUseCase
import com.brasanix.cidm.domain.usecase.CidmLogOutUseCase
import com.brasanix.cidm.domain.usecase.CidmLoggedInInfoUseCase
import com.brasanix.cidm.domain.user.reposiitory.IAuthRepository
import com.brasanix.cidm.logintype.usecases.GetCidmLoginTypeUseCase
import com.brasanix.cidm.logintype.usecases.SaveCidmLoginTypeUseCase
import com.brasanix.cidm.network.interceptor.CidmApiInterceptor
import com.brasanix.cidm.network.serivices.CidmLoginInterface
import com.brasanix.cidm.network.serivices.CidmLoginPlantInterface
import com.brasanix.cidm.user.repository.AuthRepository
import com.brasanix.cidm.webview.CidmWebViewViewModel
import com.brasanix.mfg.retrofit.builder.RetrofitBuilder
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val cidmKoinModule = module {
    // Registered under the interface type, so only consumers asking for ICidmSharedPrefRepository
    // can resolve it.
    single<ICidmSharedPrefRepository> {
        CidmSharedPrefRepository(get())
    }

    single {
        GetCidmLoginTypeUseCase(get())
    }

    single {
        SaveCidmLoginTypeUseCase(get())
    }

    single {
        CidmLoggedInInfoUseCase(get(), get())
    }

    single {
        AnalyticCidmUseCase(get())
    }

    single {
        CidmLogOutUseCase(get(), get())
    }

    single<IAuthRepository> {
        AuthRepository(get(), get(), get())
    }

    //Retrofit for authentication api
    single {
        // One interceptor instance is shared by both login services below.
        CidmApiInterceptor(get())
    }

    single<CidmLoginInterface> {
        // The two services differ only in base-URL qualifier and interface class.
        RetrofitBuilder.create(
            get(named("API_CIDM_LOGIN_BASE_URL")),
            CidmLoginInterface::class.java,
            get<CidmApiInterceptor>(),
            get(),
        )
    }

    single<CidmLoginPlantInterface> {
        RetrofitBuilder.create(
            get(named("API_CIDM_LOGIN_PLANT_BASE_URL")),
            CidmLoginPlantInterface::class.java,
            get<CidmApiInterceptor>(),
            get(),
        )
    }

    // Unlike the singles, a fresh ViewModel is built per ViewModelStoreOwner.
    viewModel {
        CidmWebViewViewModel(
            get(),
            get(named("API_CIDM_LOGIN_BASE_URL")),
            get(named("API_CIDM_LOGIN_PLANT_BASE_URL")),
            get()

        )
    }
}
