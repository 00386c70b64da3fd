/*
 * Holds a continuation's coroutine context and a cached intercepted continuation, which k() clears
 * by storing b2.b_2.a after handling any cached h_2 other than this one.
 */
package app.coroutine

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import s2.h_2

abstract class ContinuationBase(
    completion: Z1.a_2?,
    @JvmField val context: CoroutineContext?
) : b2.a_2(completion) {

    @Transient
    @JvmField
    var intercepted: Z1.a_2? = null

    constructor(completion: Z1.a_2?) : this(completion, completion?.context)

    /**
     * Throws when context is null, as after the one-argument constructor with a null completion.
     */
    override fun getContext() = context!!

    override fun k() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            // Fails when the context carries no interceptor
            getContext()[ContinuationInterceptor.Key]!!
            val dispatched = intercepted as h_2
            // Spin while the slot still holds the s2.a_2.d marker
            while (h_2.h.get(dispatched) === s2.a_2.d) {
            }
            val state = h_2.h.get(dispatched)
            (state as? n2.g_2)?.q()
        }
        this.intercepted = b2.b_2.a
    }
}
