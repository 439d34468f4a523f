/*
 * Adds each appended child to this component's children, then runs the block in a fresh scope over
 * that child, so nested blocks build nested children.
 */
package kr.melvizo.nekton.module.dsl

import kr.melvizo.nekton.module.chat.component.Component

@Suppress("MemberVisibilityCanBePrivate")
internal class ComponentScopeImpl<T : Component>(override val component: T) : ComponentScope<T> {
    override fun <N : Component> append(component: N, action: ComponentScope<N>.() -> Unit) {
        this.component.children.add(component)
        action.invoke(ComponentScopeImpl(component))
    }
}
