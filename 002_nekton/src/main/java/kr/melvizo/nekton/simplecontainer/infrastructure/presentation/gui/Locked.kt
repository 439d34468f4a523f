/*
 * Marks a slot as locked, and it carries only its index.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure.presentation.gui

data class Locked(override val index: Int): ContainerMenuItem
