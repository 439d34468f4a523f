/*
 * Creates view models by exact class lookup in a map of initializers. The unchecked cast relies on
 * each initializer producing its key's type.
 */
package kr.melvizo.nekton.module.dialog3

class MapViewModelProvider(private val map: Map<Class<out ViewModelBase>, () -> ViewModelBase> = emptyMap()) :
    ViewModelProvider {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModelBase> viewModel(viewModelClass: Class<T>): T {
        val initializer = map[viewModelClass]
            ?: throw IllegalArgumentException("initializer for ${viewModelClass.canonicalName} is not found")
        return initializer() as T
    }
}
