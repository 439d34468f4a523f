/*
 * Returns a view model instance for the requested class type.
 */
package kr.melvizo.nekton.module.dialog3

interface ViewModelProvider {
    fun <T : ViewModelBase> viewModel(viewModelClass: Class<T>): T
}
