// Stands in for the renamed Kotlin runtime's Result check: throws the failure a result carries.
package K0;

import kotlin.ResultKt;

public final class a_2 {
    private a_2() {
    }

    public static void F(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
