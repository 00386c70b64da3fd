// Stands in for the renamed kotlinx-coroutines dispatched continuation: a continuation resumed
// through its dispatcher, with the slot (updated through h) that holds its reusable continuation.
package s2;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

public class h_2 implements Z1.a_2 {
    public static final AtomicReferenceFieldUpdater<h_2, Object> h =
            AtomicReferenceFieldUpdater.newUpdater(h_2.class, Object.class, "reusableContinuation");

    private volatile Object reusableContinuation;
    private final CoroutineDispatcher dispatcher;
    private final Z1.a_2 continuation;

    public h_2(CoroutineDispatcher dispatcher, Z1.a_2 continuation) {
        this.dispatcher = dispatcher;
        this.continuation = continuation;
    }

    @Override
    public CoroutineContext getContext() {
        return continuation.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        dispatcher.dispatch(getContext(), () -> continuation.resumeWith(result));
    }
}
