/*
 * Stores objects made by remember in call order and returns them again by position after each
 * resume, while passing suspend and terminate to the dialog context and to every stored object.
 */
package kr.melvizo.nekton.module.dialog3

class ComponentHost {
    lateinit var scope: DialogContext
        private set

    var state: LifecycleState = LifecycleState.Alive
        private set

    private val remembers = mutableListOf<Suspendable>()
    private var rememberIndex = 0

    fun suspend() {
        state = LifecycleState.Suspend
        // Reading the lateinit scope fails if no resume has set it yet.
        scope.invalidate()
        remembers.forEach { it.suspend() }
    }

    fun terminate() {
        state = LifecycleState.Terminated
        scope.invalidate()
        remembers.forEach { it.terminate() }
    }

    fun resume(scope: DialogContext) {
        if (state == LifecycleState.Resuming) return

        this.scope = scope
        state = LifecycleState.Resuming

        // The index restarts at 0, so the first remember call after resume gets slot 0 again.
        rememberIndex = 0
        remembers.forEach { it.resume() }

        state = LifecycleState.Alive
    }

    // Returns the instance stored at the current call position, creating it on first use.
    @Suppress("UNCHECKED_CAST")
    fun <T : Suspendable> remember(initializer: () -> T): T {
        val index = rememberIndex++
        if (index in remembers.indices) {
            return remembers[index] as T
        }
        val created = initializer()
        remembers.add(created)
        return created
    }
}
