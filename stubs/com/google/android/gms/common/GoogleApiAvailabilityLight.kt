// Stands in for Google Play services (a device service): its package, and the version of Play
// services the app asks for.
package com.google.android.gms.common

object GoogleApiAvailabilityLight {
    const val GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms"
    const val GOOGLE_PLAY_SERVICES_VERSION_CODE = 12451000
}
