/*
 * Common supertype required of anything findProxiedFeature instantiates and returns.
 */
package kr.melvizo.nekton.module.feature

interface ProxiedFeature {
    companion object
}
