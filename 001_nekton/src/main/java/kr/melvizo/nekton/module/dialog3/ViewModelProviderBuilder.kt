/*
 * Registers view model initializers per class, then builds a provider from them.
 */
package kr.melvizo.nekton.module.dialog3

interface ViewModelProviderBuilder {
    fun <T : ViewModelBase> add(viewModelClass: Class<T>, initializer: () -> T)
    fun build(): ViewModelProvider
}
