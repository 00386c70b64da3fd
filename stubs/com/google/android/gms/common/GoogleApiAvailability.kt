// Stands in for Google Play services' availability check (a device service): Play services count as
// there when the package com.google.android.gms is installed at the asked version or later.
package com.google.android.gms.common

import android.content.Context
import android.content.pm.PackageManager

class GoogleApiAvailability private constructor() {
    companion object {
        private val instance = GoogleApiAvailability()

        @JvmStatic
        fun getInstance() = instance
    }

    fun isGooglePlayServicesAvailable(context: Context, version: Int): Int {
        val info = try {
            context.packageManager.getPackageInfo(
                GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_PACKAGE,
                0
            )
        } catch (e: PackageManager.NameNotFoundException) {
            return ConnectionResult.SERVICE_MISSING
        }
        return if (info.longVersionCode >= version) ConnectionResult.SUCCESS
        else ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
    }
}
