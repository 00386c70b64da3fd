// Stands in for the renamed Kotlin runtime's completed-continuation marker.
package b2;

import kotlin.coroutines.CoroutineContext;

/**
 * Kotlin's completed-continuation marker prints "This continuation is already complete" from
 * toString, but this stub has no toString, so it prints the default object name.
 */
public final class b_2 implements Z1.a_2 {
    public static final b_2 a = new b_2();

    private b_2() {
    }

    @Override
    public CoroutineContext getContext() {
        throw new IllegalStateException("This continuation is already complete");
    }

    @Override
    public void resumeWith(Object result) {
        throw new IllegalStateException("This continuation is already complete");
    }
}
