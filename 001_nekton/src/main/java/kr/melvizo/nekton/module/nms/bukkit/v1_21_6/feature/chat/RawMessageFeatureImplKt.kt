@file:JvmName("RawMessageFeatureImplKt")

package kr.melvizo.nekton.module.nms.bukkit.v1_21_6.feature.chat

import java.lang.reflect.Method

/**
 * Searches public methods, inherited ones included, and returns the first that passes the filter
 * and has the name.
 */
internal fun Class<*>.findMethodOrThrow(methodName: String, filter: (Method)-> Boolean = { true }): Method {
    val result = this.methods.filter(filter).firstOrNull {
            method -> method.name == methodName
    }

    if (result != null) {
        // Lets a public method declared on a non-public class be invoked.
        result.isAccessible = true
        return result
    }
    else {
        throw IllegalStateException("cannot find method '$methodName' from class '${this}'")
    }
}
