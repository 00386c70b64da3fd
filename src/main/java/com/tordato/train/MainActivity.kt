/*
 * Flutter host activity that attaches a ChannelHandler to each of four method channels and
 * forwards push payloads to AppsFlyer. Payloads are read in both onCreate and onNewIntent; a JSON
 * payload with an "af" key has that value copied into the activity's current intent before
 * sendPushNotificationData is called. A pending permissionCallback is answered once from
 * onRequestPermissionsResult and then cleared.
 */
package com.tordato.train

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import app.bridge.ChannelHandler
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import org.json.JSONException
import org.json.JSONObject

class MainActivity : FlutterActivity() {
    @JvmField
    var initialized = false
    @JvmField
    var appsFlyerId: String? = null
    @JvmField
    var conversionDataReceived = false
    @JvmField
    var permissionCallback: MethodChannel.Result? = null
    @JvmField
    var mediaSource: String? = null

    companion object {
        const val PERMISSION_REQUEST_CODE = 1001

        const val INITIAL_VALUE = 0

        @JvmStatic
        fun isPlayServicesAvailable(activity: MainActivity): Boolean {
            return try {
                val result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                    activity,
                    GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
                )
                // Only SUCCESS counts as available, and any exception also gives false.
                result == ConnectionResult.SUCCESS
            } catch (e: Exception) {
                false
            }
        }
    }

    fun handlePushPayload(intent: Intent) {
        val payload = intent.getStringExtra(".extra.payload")
        if (!payload.isNullOrEmpty()) {
            try {
                val json = JSONObject(payload)
                if (json.has("af")) {
                    val afParam = json.getString("af")
                    // Writes into getIntent() rather than the passed intent; when called from
                    // onNewIntent these differ, since setIntent is not called.
                    getIntent().putExtra("af", afParam)
                    AppsFlyerLib.getInstance().sendPushNotificationData(this)
                }
            } catch (e: JSONException) {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Handle push payload from intent
        handlePushPayload(intent)
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        // The Dart side's channels, one ChannelHandler each, by handlerIndex
        listOf("appsflyer", "device", "app", "notifications").forEachIndexed { index, channel ->
            MethodChannel(flutterEngine.dartExecutor.binaryMessenger, channel)
                .setMethodCallHandler(ChannelHandler(this, index))
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handlePushPayload(intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Other request codes pass through; only 1001 answers the pending callback.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first result counts: grantResults [GRANTED, DENIED] answers "granted", and
            // an empty array, as for an interrupted request, answers "denied".
            permissionCallback?.success(
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    "granted"
                } else "denied"
            )
            // Cleared so a later result cannot answer the same Flutter call twice.
            permissionCallback = null
        }
    }
}
