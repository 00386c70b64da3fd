// Stands in for AppsFlyer's SDK (an ad service). Its server can't be reached: whoever plays that
// server (a test) hands conversion data to the listener that init kept.
package com.appsflyer

import android.app.Activity
import android.content.Context
import java.util.UUID

class AppsFlyerLib private constructor() {
    var conversionListener: AppsFlyerConversionListener? = null
        private set
    var started = false
        private set
    var customerUserId: String? = null
        private set
    var pushNotificationData: String? = null
        private set

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance() = instance
    }

    fun init(devKey: String, listener: AppsFlyerConversionListener?, context: Context): AppsFlyerLib {
        conversionListener = listener
        return this
    }

    fun start(context: Context) {
        started = true
    }

    /** Made once per install and kept in the app's SharedPreferences. */
    fun getAppsFlyerUID(context: Context): String {
        val prefs = context.getSharedPreferences("appsflyer", Context.MODE_PRIVATE)
        return prefs.getString("uid", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("uid", it).apply() }
    }

    fun setCustomerUserId(id: String?) {
        customerUserId = id
    }

    fun sendPushNotificationData(activity: Activity) {
        pushNotificationData = activity.intent?.getStringExtra("af")
    }
}
