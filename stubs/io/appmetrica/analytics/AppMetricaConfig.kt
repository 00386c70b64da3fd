// Stands in for AppMetrica's SDK (analytics that needs its server and a real API key): its config.
package io.appmetrica.analytics

class AppMetricaConfig private constructor(
    @JvmField val apiKey: String,
    @JvmField val logs: Boolean,
    @JvmField val sessionTimeout: Int?
) {
    class Builder internal constructor(private val apiKey: String) {
        private var logs = false
        private var sessionTimeout: Int? = null

        fun withLogs() = apply { logs = true }

        fun withSessionTimeout(seconds: Int) = apply { sessionTimeout = seconds }

        fun build() = AppMetricaConfig(apiKey, logs, sessionTimeout)
    }

    companion object {
        @JvmStatic
        fun newConfigBuilder(apiKey: String) = Builder(apiKey)
    }
}
