/*
 * Holds an ordered, mutable list of component hosts.
 */
package kr.melvizo.nekton.module.dialog3

class LayerList {
    val layers = ArrayList<ComponentHost>()
}
