// Stands in for androidx.core (served only as an AAR, which Maven puts on no class path): asks
// Android for permissions, which answers in the activity's onRequestPermissionsResult.
package androidx.core.app

import android.app.Activity

object ActivityCompat {
    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
        activity.requestPermissions(permissions, requestCode)
    }
}
