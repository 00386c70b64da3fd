// Stands in for the renamed kotlinx-coroutines cancellable continuation: q() releases it from the
// job it is attached to.
package n2

import kotlinx.coroutines.DisposableHandle

class g_2(private var parentHandle: DisposableHandle?) {
    fun q() {
        parentHandle?.dispose()
        parentHandle = null
    }
}
