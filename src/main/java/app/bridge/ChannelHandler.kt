/*
 * Answers Flutter method-channel calls, with handlerIndex choosing which of four method groups one
 * instance serves: attribution, device identity, app info and links, or analytics and notification
 * permission. The attribution methods copy values that ConversionListener writes into
 * TennisApplication's static fields onto the MainActivity, which acts as a cache that
 * getInitializationStatus reads back. Most methods reply at once. getGoogleAdId and the waiting
 * path of waitForConversionData reply later from a coroutine. requestNotificationPermission leaves
 * its result in the activity. Caught exceptions become a success reply carrying false, null,
 * "error" or an error map, never an error reply.
 */
package app.bridge

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.tordato.train.MainActivity
import com.tordato.train.R
import com.tordato.train.TennisApplication
import io.appmetrica.analytics.AppMetrica
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * handlerIndex is fixed at construction, so each channel only ever reaches its own group of method
 * names. Any index other than 0, 1 or 2 falls into the last group.
 */
class ChannelHandler(
    private val activity: MainActivity,
    private val handlerIndex: Int
) : MethodChannel.MethodCallHandler {

    companion object {
        /**
         * These values are matched against handlerIndex. The fourth group has no constant and
         * takes every other index through the else branch.
         */
        private const val HANDLER_APPSFLYER = 0
        private const val HANDLER_DEVICE = 1
        private const val HANDLER_APP = 2
    }

    /**
     * Each method either answers result here, answers later from a coroutine, or leaves result in
     * activity.permissionCallback. A method name that its group does not list gets notImplemented.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Логика обработки разных handlers
        when (handlerIndex) {
            // Attribution state is read from TennisApplication statics rather than from the SDK.
            // The only exception is setCustomerUserId, which calls AppsFlyerLib directly.
            HANDLER_APPSFLYER -> {
                // Обработчик для AppsFlyer (индекс 0)
                // Логика для работы с AppsFlyer
                when (call.method) {
                    "getAppsflyerId" -> {
                        // Возвращаем реальный ID если он получен
                        // Null until initializeAppsflyer or waitForConversionData copies the uid
                        // into the activity.
                        result.success(activity.appsFlyerId)
                    }

                    "getMediaSource" -> {
                        // Null until initializeAppsflyer or waitForConversionData copies
                        // TennisApplication.mediaSource into the activity.
                        result.success(activity.mediaSource)
                    }

                    "initializeAppsflyer" -> {
                        // This only copies the current static values and does not wait, so
                        // mediaSource can still be null and conversionDataReceived false when the
                        // call returns true.
                        try {
                            activity.appsFlyerId = TennisApplication.appsFlyerUid


                            // Получаем реальные данные если они уже получены
                            activity.mediaSource = TennisApplication.mediaSource
                            // getInitializationStatus reports it as conversion_data_received.
                            activity.conversionDataReceived =
                                TennisApplication.conversionDataReady
                            // Отмечаем что инициализация началась
                            activity.initialized = true
                            // true means the copy ran, not that conversion data has arrived. Use
                            // waitForConversionData to wait for the data.
                            result.success(true)
                        } catch (e: Exception) {
                            result.success(false)
                        }
                    }

                    "setCustomerUserId" -> {
                        try {
                            // A non-string argument, such as a map or a number, becomes null
                            // through as? and is answered with false instead of failing with a
                            // cast error.
                            val userId = call.arguments as? String
                            if (userId != null) {
                                AppsFlyerLib.getInstance().setCustomerUserId(userId)
                                result.success(true)
                            } else {
                                result.success(false)
                            }
                        } catch (e: Exception) {
                            result.success(false)
                        }
                    }

                    "waitForConversionData" -> {
                        // Получаем реальные данные из TennisApplication
                        activity.appsFlyerId = TennisApplication.appsFlyerUid

                        // The value is kept in a local so that the readiness test below checks the
                        // same snapshot that was just stored on the activity.
                        val realMediaSource = TennisApplication.mediaSource
                        activity.mediaSource = realMediaSource
                        activity.conversionDataReceived =
                            TennisApplication.conversionDataReady

                        // Either the listener's completion flag or a non-empty source lets the
                        // call answer at once. For example, if "organic" is already stored, the
                        // call returns immediately with timeout false even while the flag is still
                        // false.
                        if (activity.conversionDataReceived || (realMediaSource != null && realMediaSource.isNotEmpty())) {
                            // appsflyer_id may still be null if the uid has not been set. When the
                            // flag is true but no source was stored, media_source falls back to an
                            // empty string.
                            val data = mapOf(
                                "media_source" to (activity.mediaSource ?: ""),
                                "appsflyer_id" to activity.appsFlyerId,
                                "timeout" to false
                            )
                            result.success(data)
                        } else {
                            // Polls until TennisApplication.conversionDataReady is true, a
                            // non-empty media source is stored, or 5000 ms pass. With a 1 ms delay,
                            // that is up to about 5000 wake-ups. The result is only sent when the
                            // coroutine finishes, so the caller waits up to 5 s.
                            CoroutineScope(Dispatchers.Main).launch {
                                val startTime = System.currentTimeMillis()
                                // 5000 ms is the total budget for the whole wait, measured against
                                // startTime, not a per-check limit.
                                val maxWaitTime = 5000
                                val checkInterval = 1L // миллисекунды
                                // Ждем пока обновятся данные
                                while (!TennisApplication.conversionDataReady &&
                                    TennisApplication.mediaSource.isNullOrEmpty() &&
                                    (System.currentTimeMillis() - startTime) < maxWaitTime
                                ) {
                                    // delay suspends rather than blocks, so the main thread keeps
                                    // handling other work between checks even though the coroutine
                                    // runs on Dispatchers.Main.
                                    delay(checkInterval)
                                    // Проверяем обновленные данные
                                    activity.appsFlyerId = TennisApplication.appsFlyerUid

                                    activity.mediaSource =
                                        TennisApplication.mediaSource
                                    activity.conversionDataReceived =
                                        TennisApplication.conversionDataReady
                                }
                                // Отправляем результат (даже если с таймаутом)
                                activity.appsFlyerId = TennisApplication.appsFlyerUid
                                // The values are refreshed once more after the loop, so a value
                                // written during the last delay or just before the time limit is
                                // still included.
                                activity.mediaSource = TennisApplication.mediaSource
                                activity.conversionDataReceived =
                                    TennisApplication.conversionDataReady
                                // As on the immediate path, the flag or a non-empty media source
                                // counts as data received.
                                val dataReceived =
                                    activity.conversionDataReceived || !activity.mediaSource.isNullOrEmpty()
                                // If the loop ended on the 5000 ms limit with the flag false and
                                // the source null or empty, the second map is sent. For example, a
                                // source that is still null after 5 s gives media_source "" and
                                // timeout true.
                                val data = if (dataReceived) {
                                    mapOf(
                                        "media_source" to (activity.mediaSource ?: ""),
                                        "appsflyer_id" to activity.appsFlyerId,
                                        "timeout" to false
                                    )
                                } else {
                                    mapOf(
                                        "media_source" to "",
                                        "appsflyer_id" to activity.appsFlyerId,
                                        "timeout" to true
                                    )
                                }
                                // This runs on the Main dispatcher, so the reply reaches Flutter
                                // on the platform thread.
                                result.success(data)
                            }
                        }
                    }

                    // Метод для проверки статуса
                    "getInitializationStatus" -> {
                        // The map reports the activity fields as last copied and reads nothing
                        // from TennisApplication. Its values therefore lag behind the listener
                        // until initializeAppsflyer or waitForConversionData runs again.
                        val status = mutableMapOf<String, Any?>()

                        status["initialized"] = activity.initialized
                        status["conversion_data_received"] =
                            activity.conversionDataReceived
                        status["appsflyer_id"] = activity.appsFlyerId
                        status["media_source"] = activity.mediaSource
                        result.success(status)


                    }

                    else -> result.notImplemented()
                }
            }

            // Device identity group. Both methods answer null rather than an error when no value
            // can be obtained.
            HANDLER_DEVICE -> {
                // Обработчик для Device (индекс 1)
                // Логика для работы с устройствами
                when (call.method) {
                    "getGoogleAdId" -> {
                        // The advertising-id lookup blocks, so it runs on the IO dispatcher. Every
                        // reply switches back to Main before calling result.
                        CoroutineScope(Dispatchers.IO).launch {
                            try {
                                // Without Play services the call answers null and returns before
                                // AdvertisingIdClient is touched.
                                if (!MainActivity.isPlayServicesAvailable(activity)) {
                                    withContext(Dispatchers.Main) {
                                        result.success(null)
                                    }
                                    return@launch
                                }


                                val adInfo =
                                    AdvertisingIdClient.getAdvertisingIdInfo(activity)
                                val advertisingId = adInfo.id
                                withContext(Dispatchers.Main) {
                                    // A missing id and this fixed all-zero value both answer null,
                                    // so Dart sees a single "no id" case.
                                    if (advertisingId == null || advertisingId == "00000000-0000-0000-0000-000000000000") {
                                        result.success(null)
                                    } else {
                                        result.success(advertisingId)
                                    }
                                }
                            } catch (e: IOException) {
                                // IOException, missing Play services and any other exception all
                                // answer null. The caller cannot tell a failure apart from an
                                // absent id.
                                withContext(Dispatchers.Main) {
                                    result.success(null)
                                }
                            } catch (e: GooglePlayServicesNotAvailableException) {
                                withContext(Dispatchers.Main) {
                                    result.success(null)
                                }
                            } catch (e: Exception) {
                                withContext(Dispatchers.Main) {
                                    result.success(null)
                                }
                            }
                        }
                    }
                    "getInstallerPackageName"->{
                        try {
                            // The package manager returns null when no installer is recorded, for
                            // example for a sideloaded install. That null is passed through as the
                            // answer.
                            val packageName = activity.packageManager
                                .getInstallerPackageName(activity.packageName)
                            result.success(packageName)
                        } catch (e: Exception) {
                            result.success(null)
                        }

                    }

                    else -> result.notImplemented()
                }
            }

            // App information group. It reads only the activity and fixed values.
            HANDLER_APP -> {
                // Обработчик для App (индекс 2)
                // Логика для работы с приложением
                when (call.method) {
                    "sendToBackground" -> {
                        try {
                            // Passing true moves the task to the back even when this activity is
                            // not the task root. The activity is moved, not finished.
                            activity.moveTaskToBack(true)
                            result.success(true)
                        } catch (e: Exception) {
                            result.success(false)
                        }
                    }

                    "getPrivacyLink" -> {
                        try {
                            // The three link methods return fixed literals and read no
                            // configuration. Changing an address means editing the string here.
                            result.success("https://service.example/privacy.html")
                        } catch (e: Exception) {
                            result.success(null)
                        }
                    }
                    "getSupportLink" -> {
                        try {
                            result.success("https://service.example/contact.html")
                        } catch (e: Exception) {
                            result.success(null)
                        }
                    }
                     "getConfigUrl"-> {
                        try {
                            result.success("https://service.example/setup/")
                        } catch (e: Exception) {
                            result.success(null)
                        }
                    }

                    "getAppName" -> {
                        try {
                            // The string is read from resources at call time, so a localized
                            // app_name follows the device locale.
                            result.success(activity.resources.getString(R.string.app_name))
                        } catch (e: Exception) {
                            result.success(null)
                        }
                    }

                    else -> result.notImplemented()
                }
            }

            else -> {
                // Обработчик для Notification (индекс 3 и прочие)
                // Логика для работы с уведомлениями
                when (call.method) {
                    "getAppMetricaStatus" -> {
                        // initialized is set to true whenever reading the library version
                        // succeeds. The code does not check whether AppMetrica was activated.
                        try {
                            val status = mutableMapOf<String, Any>()

                            status["initialized"] = true
                            status["library_version"] = AppMetrica.getLibraryVersion()


                            result.success(status)
                        } catch (e: Exception) {
                            // This map allows null values because e.message can be null.
                            val status = mutableMapOf<String, Any?>()
                            status["initialized"] = false
                            status["error"] = e.message
                            result.success(status)
                        }
                    }
                    "setUserProfileId" -> {
                        try {
                            // As in setCustomerUserId, a missing or non-string argument answers
                            // false instead of calling AppMetrica.
                            val userId = call.arguments as? String
                            if (userId != null) {
                                AppMetrica.setUserProfileID(userId)
                                result.success(true)
                            } else {
                                result.success(false)
                            }
                        } catch (e: Exception) {
                            result.success(false)
                        }
                    }
                    "checkNotificationPermission" -> {
                        try {

                            // The status defaults to granted because Android versions before 13
                            // have no runtime notification permission to check.
                            var permissionStatus = "granted"
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                // Android 13+ - проверяем разрешение
                                val permission = Manifest.permission.POST_NOTIFICATIONS
                                val hasPermission = ContextCompat.checkSelfPermission(
                                    activity,
                                    permission
                                )

                                permissionStatus = if (hasPermission ==
                                    PackageManager.PERMISSION_GRANTED
                                ) "granted" else "denied"

                            }

                            result.success(permissionStatus)


                        } catch (e: Exception) {
                            // error is a third possible string next to granted and denied, so Dart
                            // code has to handle all three.
                            result.success("error")
                        }
                    }

                    "requestNotificationPermission" -> {
                        try {


                            // Android 13+ - запрашиваем разрешение
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                val permission = Manifest.permission.POST_NOTIFICATIONS

                                // Проверяем текущий статус разрешения
                                val hasPermission = ContextCompat.checkSelfPermission(
                                    activity,
                                    permission
                                )

                                // If the permission is already granted, the call answers at once
                                // and no dialog is shown.
                                if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                                    result.success("granted")
                                } else {
                                    // Сохраняем callback для ответа
                                    activity.permissionCallback = result

                                    // Запрашиваем разрешение
                                    ActivityCompat.requestPermissions(
                                        activity,
                                        arrayOf(permission),
                                        MainActivity.PERMISSION_REQUEST_CODE
                                    )
                                    // The method returns without answering. result stays pending
                                    // in activity.permissionCallback and is answered only when the
                                    // activity completes that stored callback. A second request
                                    // made before then replaces the stored result.
                                    return
                                }
                            } else {
                                // Android 12 и ниже - уведомления всегда разрешены
                                result.success("granted")
                            }
                        } catch (e: Exception) {
                            // Errors become the string error, matching what
                            // checkNotificationPermission returns on failure.
                            result.success("error")
                        }
                    }

                    else -> result.notImplemented()
                }
            }
        }
    }

}
