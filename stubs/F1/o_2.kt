// Stands in for the renamed receiver of a flow's values: kotlinx-coroutines' channel, whose send
// suspends until the value is taken.
package F1

typealias o_2 = kotlinx.coroutines.channels.SendChannel<Any?>
