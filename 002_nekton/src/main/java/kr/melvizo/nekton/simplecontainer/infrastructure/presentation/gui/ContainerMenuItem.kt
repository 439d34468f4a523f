/*
 * Sealed, so each menu's when over Available and Locked needs no else branch.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure.presentation.gui

sealed interface ContainerMenuItem{
    val index: Int
}
