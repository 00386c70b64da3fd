package com.tordato.train

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start: mvn -q test -Dtest=Launch -Dcalls="app getAppName; appsflyer setCustomerUserId user-7"
 * sends each call (channel, method, an optional string argument) and prints its reply.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun start() {
        val activity = startApp()
        for (call in System.getProperty("calls", "").split(";").map { it.trim() }.filter { it.isNotEmpty() }) {
            val parts = call.split(Regex("\\s+"), limit = 3)
            println("$call -> ${activity.send(parts[0], parts.getOrElse(1) { "" }, parts.getOrNull(2))}")
        }
    }
}
