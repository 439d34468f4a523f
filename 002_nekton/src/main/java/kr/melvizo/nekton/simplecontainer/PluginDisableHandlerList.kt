/*
 * Appends disable handlers to a shared list, wrapping each closeable as a close() call.
 */
package kr.melvizo.nekton.simplecontainer

class PluginDisableHandlerList(private val list: MutableList<() -> Unit>) {
	fun add(handler: () -> Unit) {
		this.list.add(handler)
	}
	
	fun addCloseable(closeable: AutoCloseable) {
		this.add { closeable.close() }
	}
}
