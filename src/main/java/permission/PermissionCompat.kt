package permission

import android.content.Context
import android.os.Process

object PermissionCompat {
    /** PERMISSION_GRANTED or PERMISSION_DENIED for this process. */
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int =
        context.checkPermission(permission, Process.myPid(), Process.myUid())
}
