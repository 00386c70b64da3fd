// Stands in for Google Play services' "not available" exception (a device service).
package com.google.android.gms.common

class GooglePlayServicesNotAvailableException(@JvmField val errorCode: Int) :
    Exception("Play services not available: $errorCode")
