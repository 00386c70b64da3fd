// Stands in for the renamed start-up hook that TennisApplication runs first: keeps that it ran,
// with the application.
package b1

import android.content.Context

object f_2 {
    @JvmStatic
    var context: Context? = null
        private set

    @JvmStatic
    fun f(context: Context) {
        this.context = context
    }
}
