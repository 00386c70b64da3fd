// Stands in for the renamed kotlinx-coroutines coroutine scope.
package n2

typealias y_2 = kotlinx.coroutines.CoroutineScope
