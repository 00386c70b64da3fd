// Stands in for the Flutter embedding's activity (the engine and its Dart side can't be had here):
// the app registers a handler under a channel name, and the Dart side (a test, or the start) sends
// one call on a channel by name and gets its reply.
package F1

import android.app.Activity
import channel.MethodCallHandler
import invocation.MethodCall
import reply.MethodResult

open class d_2 : Activity() {
    private val handlers = mutableMapOf<String, MethodCallHandler>()

    fun setMethodCallHandler(channel: String, handler: MethodCallHandler) {
        handlers[channel] = handler
    }

    /** As the Dart side's invokeMethod: a channel with no handler answers not-implemented. */
    fun invokeMethod(channel: String, method: String, arguments: Any?, result: MethodResult) {
        val handler = handlers[channel] ?: return result.notImplemented()
        handler.onMethodCall(MethodCall(method, arguments), result)
    }
}
