// Stands in for Google Play services' advertising id (an ad service on a device service): the
// device's one id, which a test may set, and only where Play services are there.
package com.google.android.gms.ads.identifier

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import java.util.UUID

object AdvertisingIdClient {
    @JvmStatic
    var deviceAdvertisingId: String = UUID.randomUUID().toString()

    class Info(val id: String?)

    @JvmStatic
    fun getAdvertisingIdInfo(context: Context): Info {
        val status = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE)
        if (status != ConnectionResult.SUCCESS) throw GooglePlayServicesNotAvailableException(status)
        return Info(deviceAdvertisingId)
    }
}
