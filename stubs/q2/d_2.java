// Stands in for the renamed kotlinx-coroutines flow: p collects it into a collector, resuming the
// given continuation when the collection ends.
package q2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public class d_2 {
    private final Flow<?> flow;

    public d_2(Flow<?> flow) {
        this.flow = flow;
    }

    /** Flow.collect: its outcome, or the suspended marker. */
    @SuppressWarnings("unchecked")
    public Object p(FlowCollector<Object> collector, Z1.a_2 continuation) {
        return ((Flow<Object>) flow).collect(collector, new Continuation<Unit>() {
            @Override
            public CoroutineContext getContext() {
                return continuation.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                continuation.resumeWith(result);
            }
        });
    }
}
