// Stands in for the renamed flow collector that hands each value to a receiver; kind names the
// collector's body in the renamed runtime, and this stand-in has the one that CollectLambda asks for.
package H

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector

class y_2(private val receiver: SendChannel<Any?>, @JvmField val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = receiver.send(value)
}
