/*
 * Holds the bypass permission node as a single shared constant.
 */
package kr.melvizo.nekton.securechest.model

object Consts {
    val Permission_Bypass = "securechest.bypass"
}
