// Stands in for the renamed Kotlin runtime's suspended marker: Kotlin's own.
package a2

object a_2 {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
