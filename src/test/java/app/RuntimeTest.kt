/*
 * Tests for a coroutine lambda that collects a flow into a channel, and for an enum entries list
 * that looks entries up by ordinal. Completion records whatever a continuation is resumed with.
 * The tests use it to tell a suspension from a finish. JUnit makes a new test instance for each
 * method, so channel and source start fresh in every test.
 */
package app

import app.enums.EnumEntries
import app.flow.CollectLambda
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class RuntimeTest {
    /** A completion that keeps what it was resumed with. */
    private class Completion(private val context: CoroutineContext) : Z1.a_2 {
        /**
         * Stays null until resumeWith runs. While the lambda is only suspended, it stays null.
         */
        var resumed: Any? = null
        override fun getContext() = context
        override fun resumeWith(result: Any?) {
            resumed = result
        }
    }

    /**
     * The default channel is rendezvous, with no buffer. Each send suspends until a receive takes
     * its value, which is why invoke returns COROUTINE_SUSPENDED.
     */
    private val channel = Channel<Any?>()
    /**
     * Holds the two values 1 and 2, which the collect test expects to receive in that order.
     */
    private val source = q2.d_2(flowOf(1, 2))

    @Test
    fun continuationTakesItsContextAndReleasesTheInterceptedContinuation() {
        val lambda = CollectLambda(source, channel, Completion(Dispatchers.Unconfined))
        assertSame(Dispatchers.Unconfined, lambda.getContext())

        var released = false
        val intercepted = s2.h_2(Dispatchers.Unconfined, lambda)
        // Plants a handle whose dispose sets released, so the test can see that k() disposes it.
        s2.h_2.h.set(intercepted, n2.g_2(DisposableHandle { released = true }))
        lambda.intercepted = intercepted
        lambda.k()
        assertTrue(released)
        // After k(), intercepted is expected to hold the completed marker, whose getContext and
        // resumeWith both throw.
        assertSame(b2.b_2.a, lambda.intercepted)
    }

    @Test
    fun lambdaRendersItsFunctionType() {
        assertEquals(
            "Function2<kotlinx.coroutines.CoroutineScope, Z1.a_2, java.lang.Object>",
            CollectLambda(source, channel, null).toString()
        )
    }

    @Test
    fun collectLambdaSuspendsAndResumesUntilTheFlowIsCollected() {
        val completion = Completion(EmptyCoroutineContext)
        val lambda = CollectLambda(source, channel, null)
        // Expected trace: invoke suspends at the send of 1. The first tryReceive takes 1 and the
        // sender runs on to suspend at 2, so completion is still null. The second tryReceive takes
        // 2, the flow ends, and completion gets Unit.
        assertSame(COROUTINE_SUSPENDED, lambda.invoke(CoroutineScope(EmptyCoroutineContext), completion))
        assertEquals(1, channel.tryReceive().getOrNull())
        assertNull(completion.resumed)
        assertEquals(2, channel.tryReceive().getOrNull())
        assertSame(Unit, completion.resumed)
    }

    @Test
    fun resumeBeforeInvokeFails() {
        val completion = Completion(EmptyCoroutineContext)
        val lambda = CollectLambda(source, channel, completion)
        // Jumps the state machine to label 2 with no invoke first. resumeWith is expected to hand
        // the IllegalStateException to completion as a failure rather than throw it, and F
        // rethrows it for runCatching.
        lambda.label = 2
        lambda.resumeWith(Unit)
        val failure = runCatching { K0.a_2.F(completion.resumed) }.exceptionOrNull()
        assertTrue(failure is IllegalStateException)
    }

    private enum class Color { RED, GREEN, BLUE }

    @Test
    fun enumEntriesLookUpByOrdinal() {
        val entries = EnumEntries(Color.values())
        assertEquals(3, entries.size)
        assertSame(Color.GREEN, entries[1])
        assertTrue(Color.BLUE in entries)
        assertEquals(2, entries.indexOf(Color.BLUE))
        assertEquals(2, entries.lastIndexOf(Color.BLUE))

        // GREEN's ordinal is 1, but this array holds GREEN at index 0 and has no index 1. A lookup
        // by ordinal therefore finds nothing: contains is false and indexOf gives -1.
        val shifted = EnumEntries(arrayOf(Color.GREEN))
        assertFalse(Color.GREEN in shifted)
        assertEquals(-1, shifted.indexOf(Color.GREEN))
    }
}
