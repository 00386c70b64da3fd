/*
 * Two-argument suspend lambda that hands source.p an H.y_2 collector over receiver; invoke copies
 * it through d() with the new completion and runs its j() state machine.
 */
package app.flow

import app.coroutine.LambdaBase
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel

class CollectLambda(
    @JvmField val source: q2.d_2,
    @JvmField val receiver: SendChannel<Any?>,
    completion: Z1.a_2?
) : LambdaBase(2, completion), Function2<CoroutineScope, Z1.a_2, Any?> {

    @JvmField
    var label = 0

    override fun d(completion: Z1.a_2, value: Any?): Z1.a_2 {
        return CollectLambda(source, receiver, completion)
    }

    override fun invoke(scope: CoroutineScope, completion: Z1.a_2): Any? {
        return (d(completion, scope) as CollectLambda).j(Unit)
    }

    override fun j(result: Any?): Any? {
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            K0.a_2.F(result)
        } else {
            K0.a_2.F(result)
            val collector = H.y_2(receiver, 1)
            // Set before calling source.p so a later resume of this object takes the label 1
            // branch.
            label = 1
            // A suspended p passes the marker upward; otherwise it has finished and Unit is
            // returned.
            if (source.p(collector, this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        return Unit
    }
}
