// Stands in for the Flutter embedding's method call: the method's name and its argument.
package io.flutter.plugin.common

class MethodCall(@JvmField val method: String, @JvmField val arguments: Any?)
