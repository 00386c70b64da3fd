// Stands in for AppMetrica's push SDK (not served): keeps its activation.
package io.appmetrica.analytics.push

import android.content.Context

object AppMetricaPush {
    @JvmStatic
    var activatedContext: Context? = null
        private set

    @JvmStatic
    fun activate(context: Context) {
        activatedContext = context
    }
}
