// Stands in for the Flutter embedding's method call: the method's name and its argument.
package invocation

class MethodCall(@JvmField val method: String, @JvmField val arguments: Any?)
