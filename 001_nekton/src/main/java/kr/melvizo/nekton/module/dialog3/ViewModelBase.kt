/*
 * View model base whose resume reloads via onLoad and whose terminate only sets isTerminated.
 */
package kr.melvizo.nekton.module.dialog3

abstract class ViewModelBase : Suspendable {
    override var isTerminated = false

    abstract fun onLoad()

    override fun resume() {
        onLoad()
    }

    override fun suspend() {
        // nothing to do
    }

    override fun terminate() {
        isTerminated = true
    }
}
