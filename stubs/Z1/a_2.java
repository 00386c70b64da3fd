// Stands in for the renamed Kotlin runtime's continuation: its context, and its resumption with a
// value or with the failure that kotlin.Result carries.
package Z1;

import kotlin.coroutines.CoroutineContext;

public interface a_2 {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
