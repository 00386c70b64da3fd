// Stands in for Google Play services' advertising id (an ad service on a device service): the
// device's one id, which a test may set, and only where Play services are there.
package com.google.android.gms.ads.identifier

import E0.e_2
import E0.f_2
import android.content.Context
import java.util.UUID
import playservices.PlayServicesException

object AdvertisingIdClient {
    @JvmStatic
    var deviceAdvertisingId: String = UUID.randomUUID().toString()

    class Info(val id: String?)

    @JvmStatic
    fun getAdvertisingIdInfo(context: Context): Info {
        val status = e_2.d.b(context, f_2.a)
        if (status != e_2.SUCCESS) throw PlayServicesException(status)
        return Info(deviceAdvertisingId)
    }
}
