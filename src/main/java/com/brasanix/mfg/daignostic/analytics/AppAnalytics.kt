/*
 * Sends app events to MoEngage, tagging each one with cached user, vehicle and app-version details
 * and with a rolling session id. The constructor first initialises the SDK, then restores the
 * session start time and id from the shared-preference repository, so this runs before any setter
 * or send. Setters store their values in fields; name, email and internal id are also pushed to
 * the MoEngage user. Each send first checks whether the session has outlived its expiry. If it
 * has, a new id is created and persisted; then the Properties are built and the event is tracked.
 */
package com.brasanix.mfg.daignostic.analytics

import android.app.Application
import android.content.Context
import android.util.Log
import com.moe.pushlibrary.MoEHelper
import com.moengage.core.DataCenter
import com.moengage.core.MoEngage
import com.moengage.core.Properties
import com.moengage.core.config.FcmConfig
import com.moengage.core.config.LogConfig
import com.moengage.core.config.NotificationConfig
import com.brasanix.mfg.daignostic.analytics.repository.IAnalyticsSharedPrefRepository
import com.brasanix.mfg.diagnostic.analytics.R

class AppAnalytics(val context: Application, private  val analyticsSharedPrefRepository: IAnalyticsSharedPrefRepository, private val debugBuild : Boolean) : AnalyticsHelper{

    companion object {
        private const val TAG = "AppAnalytics"
        /**
         * Thirty minutes in milliseconds: 30 * 60 * 1000 = 1,800,000.
         */
        private const val DEFAULT_EXPIRY_TIME = 30*60*1000L
    }


    /**
     * Start of the current session in epoch ms. Only the init restore and createSessionId change
     * it, so sending events does not extend a session.
     */
    private var sessionIdLastUpdatedTime: Long = 0
    /**
     * Compared against elapsed ms in both send methods; setSessionIdExpirationTime replaces it for
     * this instance only, and the new value is not persisted.
     */
    private var sessionIdExpiryTime: Long = DEFAULT_EXPIRY_TIME

    private var lastSourceParams: HashMap<String,Any> = HashMap()
    private var currentSessionId: String? = null

    private var email: String? = null
    private var name: String? = null
    private var user_profile: String? = null
    private var scooterVariant: String? = null
    private var vin: String? = null
    private var internal_id: String? = null
    private var versionName: String? = null
    private var versionCode: String? = null

    private var vehicleSoftwareVersion: String = ""

    /**
     * The order matters: the SDK is initialised before any MoEHelper call, then the start time and
     * id are restored from storage.
     */
    init {
        initMoEngage()
        setSessionIdLastUpdatedTime()
        setCurrentSessionId()
    }

    private fun initMoEngage() {
        printLogs("initializing MoEngage")
        if(debugBuild){
        }

        val APP_ID = "YOUR_MOENGAGE_APP_ID"

        val builder = MoEngage.Builder(context, APP_ID)
            .configureFcm(FcmConfig(false))
            .setDataCenter(DataCenter.DATA_CENTER_2)
            .configureLogs(LogConfig(5, false))
            .configureNotificationMetaData(
                NotificationConfig(
                    R.drawable.ola_notification,
                    R.drawable.ola_notification
                )
            )

        val moEngage = builder.build()

        MoEngage.initialise(moEngage)

        printLogs("initialized MoEngage")

    }

    /**
     * Sent to MoEngage as full, first and last name; the stored copy is added as user_name to
     * later events.
     */
    override fun setUserName(name: String) {
        printLogs("Set user name : ${name}")
        MoEHelper.getInstance(context).setFullName(name)
        this.name = name
        MoEHelper.getInstance(context).setFirstName(getFirstName(name)) //TODO check for empty
        MoEHelper.getInstance(context).setLastName(getLastName(name))
    }

    override fun setUserEmail(email: String) {
        printLogs("Set user email : ${email}")
        this.email = email
        MoEHelper.getInstance(context).setEmail(email)
    }

    /**
     * Only cached here, not set on the MoEngage user; it is added as vehicle_vin to the following
     * events.
     */
    override fun setScooterVin(vin: String) {
        printLogs("Set vehicle vin : ${vin}")
        this.vin = vin
    }

    override fun setVsw(version: String){
        printLogs("Set vehicle version : ${version}")
        this.vehicleSoftwareVersion = version
    }

    override fun setVehicleVariant(variant: String) {
       this.scooterVariant = variant
    }

    /**
     * Also passed to MoEngage as the user's unique id, and added as internal_id to later events.
     */
    override fun setInternalId(id: String){
        printLogs("Set Internal id : ${id}")
        internal_id = id
        MoEHelper.getInstance(context).setUniqueId(id)
    }

    override fun setUserProfile(role: String){
        printLogs("Set User Profile : ${role}")
        this.user_profile = role
    }

    override fun setVersionNameAndVersionCode(
        name: String,
        code: String
    ) {
        this.versionCode = code
        this.versionName = name
    }

    /**
     * The value is in milliseconds. With 0, any event sent 1 ms or more after the session start
     * creates a new session.
     */
    override suspend fun setSessionIdExpirationTime(time: Long){
        this.sessionIdExpiryTime = time
    }

    /**
     * Reads the persisted id, which setCurrentSessionId and createSessionId keep current, not the
     * in-memory field.
     */
    override suspend fun getSessionId(): String? {
        return analyticsSharedPrefRepository.sessionId
    }


    /**
     * With the default expiry, a session started at 0 ms keeps its id for an event at 1,800,000
     * ms. An event at 1,800,001 ms gets a new id first. The event is sent either way.
     */
    override suspend fun sendEvent(params: EventParams){
        val timeDifference = System.currentTimeMillis() - sessionIdLastUpdatedTime
        if (timeDifference > sessionIdExpiryTime) {
            updateSessionId(params,context)
        } else {
            sendAnalytics(params,context)
        }
    }

    /**
     * Same expiry check as sendEvent, but not suspending, and it tracks with the caller's Context
     * instead of the Application.
     */
    override fun sendSyncEvent(context: Context, params: EventParams) {
        val timeDifference = System.currentTimeMillis() - sessionIdLastUpdatedTime
        if (timeDifference > sessionIdExpiryTime) {
            updateSessionId(params,context)
        } else {
            sendAnalytics(params,context)
        }
    }

    private fun sendAnalytics(events: EventParams, context: Context) {

        val properties = Properties()

        Log.d("Event", events.toString())
        // Entries with an empty key, or with a value whose toString is empty, are dropped.
        for ((key, value) in events.properties) {
            if(key.isNotEmpty()){
                if(value.toString().isNotEmpty()){
                    properties.addAttribute(key,value)
                }
            }

        }

        // The cached profile, vehicle and version values are attached only when they are set and
        // non-empty.
        if(!name.isNullOrEmpty()){
            properties.addAttribute("user_name", name)
        }

        if(!email.isNullOrEmpty()){
            properties.addAttribute("user_email_id", email)
        }

        if(!internal_id.isNullOrEmpty()){
            properties.addAttribute("internal_id", internal_id)
        }

        if(!versionName.isNullOrEmpty()){
            properties.addAttribute("version_name", versionName)
        }

        if(!versionCode.isNullOrEmpty()){
            properties.addAttribute("version_code", versionCode)
        }

        if(!user_profile.isNullOrEmpty()){
            properties.addAttribute("user_profile", user_profile)
        }

        if(!vin.isNullOrEmpty()){
            properties.addAttribute("vehicle_vin", vin)
        }

        if(vehicleSoftwareVersion.isNotEmpty()){
            properties.addAttribute("vehicle_software_version", vehicleSoftwareVersion)
        }

        if(!scooterVariant.isNullOrEmpty()){
            properties.addAttribute("vehicle_variant", scooterVariant)
        }

        // Every event name gets the "dapp_" prefix, so "login" becomes "dapp_login".
        val eventName = "dapp_"+events.eventName

        printLogs("sendEvent MoEngage ${eventName}, ${events.properties}")
        MoEHelper.getInstance(context).trackEvent(eventName, properties)
    }

    /**
     * The id is replaced before sending, so the event counts toward the new session.
     */
    private fun updateSessionId(events: EventParams,context: Context){
        createSessionId()
        sendAnalytics(events,context)
    }

    /**
     * Updates the id and time in storage and in memory under the instance lock, so another
     * caller's writes do not interleave with these four.
     */
    @Synchronized
    private fun createSessionId(){
        val createTime = System.currentTimeMillis()
        val params = AnalyticsUtils.generateSessionId()
        analyticsSharedPrefRepository.sessionId = params
        analyticsSharedPrefRepository.sessionIdCreatedTime = createTime
        sessionIdLastUpdatedTime = createTime
        currentSessionId = params
    }

    /**
     * A stored 0 means no start time was saved. The current time is then used but not written
     * back, so storage keeps 0 until createSessionId runs.
     */
    private fun setSessionIdLastUpdatedTime(){
        var createTime = analyticsSharedPrefRepository.sessionIdCreatedTime
        if(createTime==0L){
            createTime = System.currentTimeMillis()
        }
        sessionIdLastUpdatedTime = createTime
        printLogs("initializing sessionIdLastUpdatedTime ${createTime}")
    }

    /**
     * An empty stored id is replaced by a fresh one and persisted at once; the start time restored
     * earlier is left unchanged.
     */
    private fun setCurrentSessionId(){
        var currentSessionId = analyticsSharedPrefRepository.sessionId
        if(currentSessionId.isEmpty()){
            currentSessionId = AnalyticsUtils.generateSessionId()
            analyticsSharedPrefRepository.sessionId = currentSessionId
        }
        this.currentSessionId = currentSessionId
        printLogs("initializing currentSessionId ${currentSessionId}")
    }

    private fun printLogs(msg: String){
    }

    /**
     * Builds an EventParams with the given name, prefilled with a copy of the lastSourceParams
     * entries.
     */
    private fun createAppEventsParams(eventName:String): EventParams {
        val appEvent = EventParams()
        appEvent.eventName = eventName
        appEvent.properties.putAll(lastSourceParams)
        return appEvent
    }

    /**
     * Returns the text before the first space: "First Middle Last" gives "First", and an empty
     * name gives "".
     */
    private fun getFirstName(fullName: String): String {
        return fullName.split(" ")[0]
    }

    /**
     * Drops the first word and rejoins the rest with spaces: "First Middle Last" gives "Middle
     * Last", and a one-word name gives "".
     */
    private fun getLastName(fullName: String): String {
        val parts = fullName.split(" ").toMutableList()
        parts.removeAt(0)
        return if (parts.isNotEmpty()) parts.joinToString(" ") else ""
    }

}
