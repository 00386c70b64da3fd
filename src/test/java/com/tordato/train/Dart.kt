package com.tordato.train

import android.os.Looper
import io.flutter.plugin.common.MethodChannel
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The reply that the Dart side gets to one call. */
class Reply : MethodChannel.Result {
    @Volatile
    var done = false
    var value: Any? = null
    var notImplemented = false

    override fun success(value: Any?) {
        this.value = value
        done = true
    }

    override fun notImplemented() {
        notImplemented = true
        done = true
    }

    override fun toString() = if (notImplemented) "not implemented" else if (done) "$value" else "no reply"
}

/** Starts the app as Android does: TennisApplication from the manifest, then MainActivity. */
fun startApp(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

/**
 * Plays the Dart side: sends one call on a channel that MainActivity registered, and lets the main
 * looper run, up to [maxMillis] of real time, until the reply comes.
 */
fun MainActivity.send(channel: String, method: String, argument: Any? = null, maxMillis: Long = 10_000): Reply {
    val reply = Reply()
    flutterEngine!!.dartExecutor.invokeMethod(channel, method, argument, reply)
    val looper = shadowOf(Looper.getMainLooper())
    val deadline = System.currentTimeMillis() + maxMillis
    while (!reply.done && System.currentTimeMillis() < deadline) {
        looper.idleFor(Duration.ofMillis(1))
        if (!reply.done) Thread.sleep(1)
    }
    return reply
}
