/*
 * Tests the device and notifications channels: the Google advertising id, the installer package,
 * AppMetrica's status and profile id, and notification permission. installPlayServices makes the
 * Play services check succeed by installing the package at exactly the asked version. The
 * permission request test stands in for Android's answer by calling onRequestPermissionsResult
 * with a grant, a denial and an empty result.
 */
package com.tordato.train

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.pm.PackageInfo
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_PACKAGE
import com.google.android.gms.common.GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
import io.appmetrica.analytics.AppMetrica
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceNotificationsTest {
    /**
     * JUnit makes a new test instance per method, so each test gets a newly started activity.
     */
    private val activity = startApp()

    private fun installPlayServices() = shadowOf(activity.packageManager).installPackage(
        PackageInfo().apply { packageName = GOOGLE_PLAY_SERVICES_PACKAGE; longVersionCode = GOOGLE_PLAY_SERVICES_VERSION_CODE.toLong() }
    )

    @Test
    fun googleAdIdIsTheDevicesIdWhenPlayServicesAreThere() {
        // Without the Play services package the id lookup fails, and the call is still expected to
        // answer, with null.
        val missing = activity.send("device", "getGoogleAdId")
        assertTrue(missing.done)
        assertNull(missing.value)
        installPlayServices()
        assertEquals(AdvertisingIdClient.deviceAdvertisingId, activity.send("device", "getGoogleAdId").value)
    }

    @Test
    fun allZeroGoogleAdIdAnswersNull() {
        installPlayServices()
        val deviceId = AdvertisingIdClient.deviceAdvertisingId
        // deviceAdvertisingId is a static that later tests read, so the finally block restores it.
        AdvertisingIdClient.deviceAdvertisingId = "00000000-0000-0000-0000-000000000000"
        try {
            val reply = activity.send("device", "getGoogleAdId")
            assertTrue(reply.done)
            assertNull(reply.value)
        } finally {
            AdvertisingIdClient.deviceAdvertisingId = deviceId
        }
    }

    @Test
    fun installerPackageNameIsTheRecordedOne() {
        // A fresh install has no recorded installer, so null is expected.
        assertNull(activity.send("device", "getInstallerPackageName").value)
        activity.packageManager.setInstallerPackageName(activity.packageName, "com.android.vending")
        assertEquals("com.android.vending", activity.send("device", "getInstallerPackageName").value)
    }

    @Test
    fun appMetricaStatusIsInitializedWithTheLibraryVersion() {
        assertEquals(
            mapOf("initialized" to true, "library_version" to AppMetrica.getLibraryVersion()),
            activity.send("notifications", "getAppMetricaStatus").value
        )
    }

    @Test
    fun setUserProfileIdHandsAStringToAppMetrica() {
        assertEquals(true, activity.send("notifications", "setUserProfileId", "profile-3").value)
        assertEquals("profile-3", AppMetrica.userProfileID)
        // A list instead of a string is refused with false.
        assertEquals(false, activity.send("notifications", "setUserProfileId", listOf("profile-3")).value)
    }

    @Test
    fun checkNotificationPermissionFollowsTheGrant() {
        // POST_NOTIFICATIONS starts out not granted, so the check answers denied.
        assertEquals("denied", activity.send("notifications", "checkNotificationPermission").value)
        shadowOf(activity.application).grantPermissions(POST_NOTIFICATIONS)
        assertEquals("granted", activity.send("notifications", "checkNotificationPermission").value)
    }

    @Test
    fun requestNotificationPermissionAnswersGrantedAtOnceWhenGranted() {
        shadowOf(activity.application).grantPermissions(POST_NOTIFICATIONS)
        assertEquals("granted", activity.send("notifications", "requestNotificationPermission").value)
        // A permission that is already granted is answered without asking Android, so no request
        // is recorded.
        assertNull(shadowOf(activity).lastRequestedPermission)
    }

    @Test
    fun requestNotificationPermissionAnswersWhenAndroidComesBack() {
        // An empty grants array, which Android gives when the request is cancelled, also counts as
        // denied.
        for ((grants, answer) in listOf(intArrayOf(PERMISSION_GRANTED) to "granted",
            intArrayOf(PERMISSION_DENIED) to "denied", intArrayOf() to "denied")) {
            val asking = startApp()
            // With maxMillis 0, send returns at once. The reply stays pending until the result
            // callback below.
            val reply = asking.send("notifications", "requestNotificationPermission", maxMillis = 0)
            assertFalse(reply.done)
            val request = shadowOf(asking).lastRequestedPermission
            assertEquals(listOf(POST_NOTIFICATIONS), request.requestedPermissions.toList())
            // Replays Android's answer with the same request code and permissions the activity
            // asked with.
            asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, grants)
            assertEquals(answer, reply.value)
        }
    }
}
