package koin

import com.brasanix.mfg.BuildConfig
import com.brasanix.mfg.diagnostic.presentation.utils.PresentationConstants
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * A base URL from BuildConfig, unless a system property of the same name points it elsewhere
 * (e.g. at the stand-in servers on this machine).
 */
private fun url(name: String, default: String): String = System.getProperty(name) ?: default

/**
 * The app's build values: backend base URLs, tokens, version and name.
 */
val appKoinModule = module {
    single(named("API_BASE_URL")) { url("API_BASE_URL", BuildConfig.API_BASE_URL) }
    single(named("API_OLA_PLANT_BASE_URL")) { url("API_OLA_PLANT_BASE_URL", BuildConfig.API_OLA_PLANT_BASE_URL) }
    single(named("API_DOKTOR_BASE_URL")) { url("API_DOKTOR_BASE_URL", BuildConfig.API_DOKTOR_BASE_URL) }
    single(named("API_VCU_CLOUD_URL")) { url("API_VCU_CLOUD_URL", BuildConfig.API_VCU_CLOUD_URL) }
    single(named("SOFTWARE_UPDATE_API_BASE_URL")) { url("SOFTWARE_UPDATE_API_BASE_URL", BuildConfig.SOFTWARE_UPDATE_API_BASE_URL) }
    single(named("SOFTWARE_UPATE_API_VERSION_BASE_URL")) { url("SOFTWARE_UPATE_API_VERSION_BASE_URL", BuildConfig.SOFTWARE_UPATE_API_VERSION_BASE_URL) }
    single(named("API_CIDM_LOGIN_BASE_URL")) { url("API_CIDM_LOGIN_BASE_URL", BuildConfig.API_CIDM_LOGIN_BASE_URL) }
    single(named("API_CIDM_LOGIN_PLANT_BASE_URL")) { url("API_CIDM_LOGIN_PLANT_BASE_URL", BuildConfig.API_CIDM_LOGIN_PLANT_BASE_URL) }
    single(named(PresentationConstants.CIDM_SERVICE_LOGIN)) { url(PresentationConstants.CIDM_SERVICE_LOGIN, BuildConfig.CIDM_SERVICE_LOGIN) }
    single(named(PresentationConstants.CIDM_PLANT_LOGIN)) { url(PresentationConstants.CIDM_PLANT_LOGIN, BuildConfig.CIDM_PLANT_LOGIN) }
    single(named(PresentationConstants.CIDM_PING_SCOOTER)) { url(PresentationConstants.CIDM_PING_SCOOTER, BuildConfig.CIDM_PING_SCOOTER) }
    single(named("DOKTOR_TOKEN")) { BuildConfig.DOKTOR_TOKEN }
    single(named("DOKTOR_OLA_PLANT_TOKEN")) { BuildConfig.DOKTOR_OLA_PLANT_TOKEN }
    single(named("CLOUD_TOKEN")) { BuildConfig.CLOUD_TOKEN }
    single(named("FOTA_TOKEN")) { BuildConfig.FOTA_TOKEN }
    single(named("APP_VERSION")) { BuildConfig.VERSION_NAME }
    single(named("APP_NAME")) { BuildConfig.APP_NAME }
}
