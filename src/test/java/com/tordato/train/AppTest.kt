/*
 * Robolectric tests of application start-up, AppsFlyer attribution, the four method channels and
 * push payload forwarding. Robolectric starts the application from the manifest, so start-up
 * effects are read back from the SDK singletons. Attribution lives in static fields of
 * TennisApplication, which resetAttribution clears so that one test's attribution can't leak into
 * the next. Channel calls go through send, which plays the Dart side.
 */
package com.tordato.train

import android.content.Intent
import app.bridge.ConversionListener
import b1.f_2
import com.appsflyer.AppsFlyerLib
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.push.AppMetricaPush
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * getInstance returns the same object on every call, so this is the instance the application
     * configured at start-up.
     */
    private val appsFlyer = AppsFlyerLib.getInstance()

    @Before
    fun resetAttribution() {
        TennisApplication.mediaSource = null
        TennisApplication.conversionDataReady = false
    }

    @Test
    fun startRunsTheApplicationAndRegistersTheFourChannels() {
        val application = RuntimeEnvironment.getApplication()
        assertSame(application, f_2.context)
        assertSame(application, AppMetrica.activatedContext)
        // The placeholder key, logs on and a 10 second session timeout are what start-up is
        // expected to pass to AppMetrica.
        assertEquals("YOUR_APPMETRICA_API_KEY", AppMetrica.config!!.apiKey)
        assertTrue(AppMetrica.config!!.logs)
        assertEquals(10, AppMetrica.config!!.sessionTimeout)
        assertSame(application, AppMetricaPush.activatedContext)
        assertTrue(appsFlyer.conversionListener is ConversionListener)
        assertTrue(appsFlyer.started)
        // getAppsFlyerUID keeps the id it first made in SharedPreferences. This call therefore
        // returns the same id the application stored.
        assertEquals(appsFlyer.getAppsFlyerUID(application), TennisApplication.appsFlyerUid)

        val activity = startApp()
        for ((channel, method) in listOf("appsflyer" to "getAppsflyerId", "device" to "getInstallerPackageName",
            "app" to "getConfigUrl", "notifications" to "getAppMetricaStatus")) {
            // The executor answers not-implemented for a channel with no handler. A channel counts
            // as registered only when its call ends done without being not-implemented.
            assertTrue(channel, activity.send(channel, method).let { it.done && !it.notImplemented })
        }
    }

    @Test
    fun conversionDataStoresTheMediaSourceAndSetsReady() {
        val listener = appsFlyer.conversionListener!!
        // Open attribution and attribution failure are expected to leave the media source and the
        // ready flag untouched. Only the conversion callbacks set them.
        listener.onAppOpenAttribution(mapOf("media_source" to "facebook"))
        listener.onAttributionFailure("no network")
        assertNull(TennisApplication.mediaSource)
        assertFalse(TennisApplication.conversionDataReady)

        listener.onConversionDataSuccess(mapOf("media_source" to "google"))
        assertEquals("google", TennisApplication.mediaSource)
        assertTrue(TennisApplication.conversionDataReady)
    }

    @Test
    fun conversionDataWithoutAMediaSourceCountsAsOrganic() {
        val listener = appsFlyer.conversionListener!!
        // A missing media source, an empty one and the text "null" are each expected to map to
        // organic.
        for (data in listOf(mapOf("af_status" to "Non-organic"), mapOf("media_source" to ""), mapOf("media_source" to "null"))) {
            TennisApplication.mediaSource = null
            listener.onConversionDataSuccess(data)
            assertEquals(data.toString(), "organic", TennisApplication.mediaSource)
        }
        TennisApplication.mediaSource = null
        TennisApplication.conversionDataReady = false
        // A failed conversion also counts as data received, with organic as the source.
        listener.onConversionDataFail("timeout")
        assertEquals("organic", TennisApplication.mediaSource)
        assertTrue(TennisApplication.conversionDataReady)
    }

    @Test
    fun sendToBackgroundMovesTheTaskBack() {
        val activity = startApp()
        assertEquals(true, activity.send("app", "sendToBackground").value)
        assertTrue(shadowOf(activity).isTaskMovedToBack)
    }

    @Test
    fun appChannelAnswersLinksAndTheAppName() {
        val activity = startApp()
        assertEquals("https://service.example/privacy.html", activity.send("app", "getPrivacyLink").value)
        assertEquals("https://service.example/contact.html", activity.send("app", "getSupportLink").value)
        assertEquals("https://service.example/setup/", activity.send("app", "getConfigUrl").value)
        assertEquals("Security", activity.send("app", "getAppName").value)
    }

    @Test
    fun unknownMethodsAreNotImplementedOnEveryChannel() {
        val activity = startApp()
        for (channel in listOf("appsflyer", "device", "app", "notifications")) {
            // On every channel, a method the handler doesn't know must end as not-implemented, not
            // as silence or an error.
            assertTrue(channel, activity.send(channel, "unknownMethod").notImplemented)
        }
    }

    @Test
    fun pushPayloadWithAfReachesAppsFlyerOnCreateAndOnNewIntent() {
        // The payload extra holds JSON, and its af field is what must reach AppsFlyer, both at
        // first create and on a later intent.
        val intent = Intent().putExtra(".extra.payload", """{"af":"campaign-1"}""")
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        assertEquals("campaign-1", appsFlyer.pushNotificationData)

        controller.newIntent(Intent().putExtra(".extra.payload", """{"af":"campaign-2"}"""))
        assertEquals("campaign-2", appsFlyer.pushNotificationData)

        // A payload that isn't JSON, and one without af, must each leave the last forwarded value,
        // campaign-2, in place.
        for (payload in listOf("{not json", """{"other":"x"}""")) {
            controller.newIntent(Intent().putExtra(".extra.payload", payload))
            assertEquals(payload, "campaign-2", appsFlyer.pushNotificationData)
        }
    }
}
