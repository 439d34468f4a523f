package kr.melvizo.nekton.module.dialog3

interface StateHolder<T> : ValueSource<T> {
    fun update(value: T)

    /**
     * Reads the value, applies action, then stores the result through update.
     */
    fun update(action: (T) -> T) {
        update(action(value))
    }
}
