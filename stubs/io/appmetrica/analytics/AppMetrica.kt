// Stands in for AppMetrica's SDK (analytics that needs its server and a real API key): keeps the
// activation, its config and the user profile id.
package io.appmetrica.analytics

import android.content.Context

object AppMetrica {
    /** This stand-in's own version. */
    private const val LIBRARY_VERSION = "stand-in-1.0"

    @JvmStatic
    var activatedContext: Context? = null
        private set
    @JvmStatic
    var config: AppMetricaConfig? = null
        private set
    @JvmStatic
    var userProfileID: String? = null
        private set

    @JvmStatic
    fun activate(context: Context, config: AppMetricaConfig) {
        activatedContext = context
        this.config = config
    }

    @JvmStatic
    fun getLibraryVersion() = LIBRARY_VERSION

    @JvmStatic
    fun setUserProfileID(id: String?) {
        userProfileID = id
    }
}
