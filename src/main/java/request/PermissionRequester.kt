package request

import android.app.Activity
import com.tordato.train.MainActivity

object PermissionRequester {
    /** Android answers in MainActivity.onRequestPermissionsResult with PERMISSION_REQUEST_CODE. */
    @JvmStatic
    fun request(activity: Activity, permissions: Array<String>) {
        activity.requestPermissions(permissions, MainActivity.PERMISSION_REQUEST_CODE)
    }
}
