/*
 * Holds a value that reports each assignment to onChange while alive; suspend pauses reports,
 * resume restarts them, and terminate also marks it ended.
 */
package kr.melvizo.nekton.module.dialog3

class ObservedState<T>(
    value: T,
    private var onChange: (T) -> Unit,
) : MutableValue<T> {
    override var value: T = value
        set(value) {
            field = value
            // While suspended the field still updates, so later reads see the newest value.
            if (isAlive) onChange(value)
        }
    override var isTerminated: Boolean = false
    private var isAlive: Boolean = true
    override fun suspend() {
        isAlive = false
    }

    override fun terminate() {
        isAlive = false
        isTerminated = true
    }

    override fun resume() {
        isAlive = true
    }
}
