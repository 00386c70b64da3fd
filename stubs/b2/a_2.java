// Stands in for the renamed Kotlin runtime's continuation base (a suspend body's state machine):
// resumeWith runs the body and, when it completes, resumes the completion with its outcome.
package b2;

import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class a_2 implements Z1.a_2 {
    private final Z1.a_2 completion;

    public a_2(Z1.a_2 completion) {
        this.completion = completion;
    }

    /** The completion. */
    public final Z1.a_2 e() {
        return completion;
    }

    /** Creates the body's instance for a completion. */
    public Z1.a_2 d(Z1.a_2 completion, Object value) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    /** The body: its outcome, or the suspended marker. */
    protected abstract Object j(Object result);

    /** Releases the intercepted continuation. */
    public void k() {
    }

    @Override
    public final void resumeWith(Object result) {
        a_2 current = this;
        Object param = result;
        while (true) {
            Z1.a_2 completion = current.completion;
            if (completion == null) {
                throw new IllegalStateException("Trying to resume continuation without completion");
            }
            Object outcome;
            try {
                outcome = current.j(param);
                if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return;
                }
            } catch (Throwable exception) {
                outcome = ResultKt.createFailure(exception);
            }
            current.k();
            if (!(completion instanceof a_2)) {
                completion.resumeWith(outcome);
                return;
            }
            current = (a_2) completion;
            param = outcome;
        }
    }

    @Override
    public String toString() {
        return "Continuation at " + getClass().getName();
    }
}
