// Stands in for the Flutter embedding's messenger between the app and the Dart side; with no engine
// there are no encoded messages, so a channel's handler takes the calls themselves.
package io.flutter.plugin.common

interface BinaryMessenger {
    fun setMessageHandler(channel: String, handler: MethodChannel.MethodCallHandler?)
}
