/*
 * Base for suspend lambdas with a fixed arity that also act as Kotlin function objects; toString()
 * renders the implemented function type when e() returns null, else defers to the superclass.
 */
package app.coroutine

import kotlin.jvm.internal.FunctionBase

abstract class LambdaBase(
    final override val arity: Int,
    completion: Z1.a_2?
) : ContinuationBase(completion), FunctionBase<Any?> {

    final override fun toString(): String {
        return if (e() == null) {
            // Renders the implemented function interface without the kotlin.jvm.functions prefix
            val rendered = javaClass.genericInterfaces[0].toString()
            if (rendered.startsWith("kotlin.jvm.functions.")) rendered.substring(21) else rendered
        } else super.toString()
    }
}
