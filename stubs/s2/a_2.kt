// Stands in for the renamed kotlinx-coroutines marker of a reusable continuation that is claimed.
package s2

object a_2 {
    @JvmField
    val d: Any = object {
        override fun toString() = "REUSABLE_CLAIMED"
    }
}
