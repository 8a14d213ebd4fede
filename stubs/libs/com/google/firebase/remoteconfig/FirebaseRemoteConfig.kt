/*
 * Stand-in for Firebase Remote Config (firebase-config is not served): a remote configuration service
 * that can't be reached from here, so every fetch fails and the app keeps its defaults.
 */
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException

class FirebaseRemoteConfig internal constructor() {
    private val activated = mutableMapOf<String, String>()
    var settings = FirebaseRemoteConfigSettings(60L, 12 * 3600L)
        private set

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun fetchAndActivate(): Task<Boolean> =
        Tasks.forException(FirebaseException("Remote Config server unreachable"))

    fun getString(key: String): String = activated[key] ?: ""

    companion object {
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}

class FirebaseRemoteConfigSettings(
    val fetchTimeoutInSeconds: Long,
    val minimumFetchIntervalInSeconds: Long
) {
    class Builder {
        var fetchTimeoutInSeconds = 60L
        var minimumFetchIntervalInSeconds = 12 * 3600L
        fun build() = FirebaseRemoteConfigSettings(fetchTimeoutInSeconds, minimumFetchIntervalInSeconds)
    }
}
