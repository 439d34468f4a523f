/*
 * Holds a shared limit, MAX_CONTAINERS, fixed at nine.
 */
package kr.melvizo.nekton.simplecontainer.domain

object Consts {
    const val MAX_CONTAINERS = 9
}
