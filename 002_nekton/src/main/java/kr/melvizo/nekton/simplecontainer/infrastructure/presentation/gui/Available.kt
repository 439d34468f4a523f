/*
 * Marks a menu slot as open and carries its stored item count.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure.presentation.gui

data class Available(override val index: Int, val itemCount:Int): ContainerMenuItem
