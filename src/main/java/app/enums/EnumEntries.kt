/*
 * Read-only list over an enum entries array; contains and indexOf look up the ordinal directly
 * rather than scanning.
 */
package app.enums

import java.io.Serializable
import kotlin.collections.AbstractList

class EnumEntries<E : Enum<E>>(private val entries: Array<E>) : AbstractList<E>(), Serializable {

    override val size: Int get() = entries.size

    override fun get(index: Int): E = entries[index]

    override fun contains(element: E): Boolean {
        // False when the ordinal is out of range or that slot holds another entry.
        return entries.getOrNull(element.ordinal) === element
    }

    override fun indexOf(element: E): Int {
        val index = element.ordinal
        return if (entries.getOrNull(index) === element) index else -1
    }

    override fun lastIndexOf(element: E): Int = indexOf(element)

}
