// Stands in for the Flutter embedding's reply to a method call, sent back to the Dart side.
package reply

interface MethodResult {
    fun success(value: Any?)

    fun notImplemented()
}
