/*
 * Tests the answers of the appsflyer channel. Each test starts with attribution cleared and a
 * fresh activity. The conversion helper plays the AppsFlyer server by calling the listener the
 * application registered. The getters are expected to answer null until waitForConversionData or
 * initializeAppsflyer has copied the application's values.
 */
package com.tordato.train

import android.os.Handler
import android.os.Looper
import com.appsflyer.AppsFlyerLib
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppsFlyerChannelTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        TennisApplication.mediaSource = null
        TennisApplication.conversionDataReady = false
        activity = startApp()
    }

    /**
     * The listener is the one the application passed to init, so this reaches TennisApplication's
     * static fields.
     */
    private fun conversion(mediaSource: String) =
        AppsFlyerLib.getInstance().conversionListener!!.onConversionDataSuccess(mapOf("media_source" to mediaSource))

    @Test
    fun gettersAnswerNullBeforeInitAndThenWhatWaitCopied() {
        assertNull(activity.send("appsflyer", "getAppsflyerId").value)
        assertNull(activity.send("appsflyer", "getMediaSource").value)
        // Before any copy, the status map reports conversion_data_received as false.
        assertEquals(false, (activity.send("appsflyer", "getInitializationStatus").value as Map<*, *>)["conversion_data_received"])

        conversion("google")
        // Called for its effect only: it copies the ready data, which the getters then answer
        // with.
        activity.send("appsflyer", "waitForConversionData")
        assertEquals(TennisApplication.appsFlyerUid, activity.send("appsflyer", "getAppsflyerId").value)
        assertEquals("google", activity.send("appsflyer", "getMediaSource").value)
        assertEquals(true, (activity.send("appsflyer", "getInitializationStatus").value as Map<*, *>)["conversion_data_received"])
    }

    @Test
    fun initializeCopiesWhatTheApplicationHolds() {
        conversion("google")
        assertEquals(true, activity.send("appsflyer", "initializeAppsflyer").value)
        val status = activity.send("appsflyer", "getInitializationStatus").value
        assertEquals(
            mapOf("initialized" to true, "conversion_data_received" to true,
                "appsflyer_id" to TennisApplication.appsFlyerUid, "media_source" to "google"),
            status
        )
    }

    @Test
    fun setCustomerUserIdHandsAStringToAppsFlyer() {
        assertEquals(true, activity.send("appsflyer", "setCustomerUserId", "user-7").value)
        assertEquals("user-7", AppsFlyerLib.getInstance().customerUserId)
        // A non-string argument is answered with false.
        assertEquals(false, activity.send("appsflyer", "setCustomerUserId", 7).value)
    }

    @Test
    fun waitForConversionDataAnswersAtOnceWhenDataIsThere() {
        conversion("google")
        // With maxMillis 0 the deadline is already reached, so send's loop never runs. The reply
        // must therefore come within invokeMethod itself, which means ready data is answered
        // without polling.
        val reply = activity.send("appsflyer", "waitForConversionData", maxMillis = 0)
        assertEquals(mapOf("media_source" to "google", "appsflyer_id" to TennisApplication.appsFlyerUid, "timeout" to false), reply.value)
    }

    @Test
    fun waitForConversionDataPollsUntilDataArrives() {
        // The conversion is posted 100 ms ahead on the main looper, and send advances that looper
        // 1 ms per step. The wait must keep polling rather than check once.
        Handler(Looper.getMainLooper()).postDelayed({ conversion("tiktok") }, 100)
        val reply = activity.send("appsflyer", "waitForConversionData")
        assertEquals(mapOf("media_source" to "tiktok", "appsflyer_id" to TennisApplication.appsFlyerUid, "timeout" to false), reply.value)
    }

    @Test
    fun waitForConversionDataTakesAMediaSourceThatArrivesWithoutTheFlag() {
        // Only mediaSource is set, while conversionDataReady stays false. A media source alone is
        // expected to end the wait.
        Handler(Looper.getMainLooper()).postDelayed({ TennisApplication.mediaSource = "google" }, 100)
        val reply = activity.send("appsflyer", "waitForConversionData", maxMillis = 2000)
        assertEquals(mapOf("media_source" to "google", "appsflyer_id" to TennisApplication.appsFlyerUid, "timeout" to false), reply.value)
    }

    @Test
    fun waitForConversionDataTimesOutAfterFiveSeconds() {
        val started = System.currentTimeMillis()
        // No conversion arrives, so the wait runs out. send's default of 10 s real time covers the
        // 5 s timeout, and the reply carries an empty media source with timeout true.
        val reply = activity.send("appsflyer", "waitForConversionData")
        assertEquals(mapOf("media_source" to "", "appsflyer_id" to TennisApplication.appsFlyerUid, "timeout" to true), reply.value)
        assertTrue(System.currentTimeMillis() - started >= 5000)
    }
}
