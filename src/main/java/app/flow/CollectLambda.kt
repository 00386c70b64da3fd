package app.flow

import app.coroutine.LambdaBase

class CollectLambda(
    @JvmField val source: q2.d_2,
    @JvmField val receiver: F1.o_2,
    completion: Z1.a_2?
) : LambdaBase(2, completion), Function2<n2.y_2, Z1.a_2, Any?> {

    @JvmField
    var label = 0

    override fun d(completion: Z1.a_2, value: Any?): Z1.a_2 {
        return CollectLambda(source, receiver, completion)
    }

    override fun invoke(scope: n2.y_2, completion: Z1.a_2): Any? {
        return (d(completion, scope) as CollectLambda).j(Unit)
    }

    /**
     * Label 0 starts collection and label 1 resumes after source.p suspended; any other label
     * means resume arrived without invoke.
     */
    override fun j(result: Any?): Any? {
        val suspended = a2.a_2.COROUTINE_SUSPENDED
        val state = label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            K0.a_2.F(result)
        } else {
            K0.a_2.F(result)
            val collector = H.y_2(receiver, 1)
            // Set before source.p so that a resume after suspension takes the label 1 branch.
            label = 1
            if (source.p(collector, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
