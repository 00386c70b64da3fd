// Stands in for Google Play services' availability check (a device service): Play services count as
// there when the package com.google.android.gms is installed at the asked version or later.
package E0

import android.content.Context
import android.content.pm.PackageManager

class e_2 {
    companion object {
        const val PACKAGE = "com.google.android.gms"
        const val SUCCESS = 0
        const val SERVICE_MISSING = 1
        const val SERVICE_VERSION_UPDATE_REQUIRED = 2

        @JvmField
        val d = e_2()
    }

    fun b(context: Context, version: Int): Int {
        val info = try {
            context.packageManager.getPackageInfo(PACKAGE, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            return SERVICE_MISSING
        }
        return if (info.longVersionCode >= version) SUCCESS else SERVICE_VERSION_UPDATE_REQUIRED
    }
}
