// Stands in for the Flutter embedding's method-call handler of a channel.
package channel

import invocation.MethodCall
import reply.MethodResult

interface MethodCallHandler {
    fun onMethodCall(call: MethodCall, result: MethodResult)
}
