// Stands in for androidx.core (served only as an AAR, which Maven puts on no class path): a
// permission's state for this process.
package androidx.core.content

import android.content.Context
import android.os.Process

object ContextCompat {
    /** PERMISSION_GRANTED or PERMISSION_DENIED for this process. */
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int =
        context.checkPermission(permission, Process.myPid(), Process.myUid())
}
