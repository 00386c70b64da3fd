// Stands in for the renamed Kotlin runtime's array lookup: the element at index, or null.
package kotlin.collections

object p_2 {
    @JvmStatic
    fun <T> i(index: Int, array: Array<out T>): T? = array.getOrNull(index)
}
