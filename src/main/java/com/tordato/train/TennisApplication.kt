/*
 * Process start-up that calls b1.f_2.f, then activates AppMetrica and its push module, then starts
 * AppsFlyer with a ConversionListener and stores the AppsFlyer UID in the companion. The
 * companion's fields stay null or false until set; only appsFlyerUid is written here.
 */
package com.tordato.train

import android.app.Application
import app.bridge.ConversionListener
import b1.f_2
import com.appsflyer.AppsFlyerLib
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import io.appmetrica.analytics.push.AppMetricaPush

class TennisApplication : Application() {

    companion object {
        @JvmField
        var appsFlyerUid: String? = null
        @JvmField
        var mediaSource: String? = null
        @JvmField
        var conversionDataReady = false
    }

    override fun onCreate() {
        super.onCreate()

        f_2.f(this)

        // AppMetrica - always initialize
        val config = AppMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY")
            .withLogs()
            .withSessionTimeout(10)
            .build()
        AppMetrica.activate(this, config)
        AppMetricaPush.activate(this)
        
        // Initialize AppsFlyer; any failure is ignored
        try {
            val conversionListener = ConversionListener(this)
            AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, this)
            AppsFlyerLib.getInstance().start(this)
            // Left null if init or start throws, since the catch skips this line.
            appsFlyerUid = AppsFlyerLib.getInstance().getAppsFlyerUID(this)
        } catch (e: Exception) {
            // The app continues without AppsFlyer
        }
    }
}
