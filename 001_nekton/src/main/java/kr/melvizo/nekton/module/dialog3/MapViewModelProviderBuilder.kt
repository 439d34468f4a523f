/*
 * Collects class-to-initializer pairs, and re-adding a class replaces it. build hands over the
 * same map, so later adds reach built providers.
 */
package kr.melvizo.nekton.module.dialog3

import java.util.HashMap

class MapViewModelProviderBuilder : ViewModelProviderBuilder {
    private val map = HashMap<Class<out ViewModelBase>, () -> ViewModelBase>()
    override fun <T : ViewModelBase> add(viewModelClass: Class<T>, initializer: () -> T) {
        map[viewModelClass] = initializer
    }

    override fun build(): ViewModelProvider =
        MapViewModelProvider(map)
}
