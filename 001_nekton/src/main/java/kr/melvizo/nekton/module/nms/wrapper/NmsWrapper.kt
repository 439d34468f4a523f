/*
 * A base class that keeps the wrapped object untyped, as Any, in nmsInstance.
 */
package kr.melvizo.nekton.module.nms.wrapper

abstract class NmsWrapper(val nmsInstance: Any)
