/*
 * Sends a JSON text component to a player as a system message through reflection. The handle
 * getter, the handle's message method and the JSON parser are looked up on first use per player
 * class and cached; each send then parses the JSON and invokes the message method on the player's
 * handle.
 */
package kr.melvizo.nekton.module.nms.bukkit.v1_21_6.feature.chat

import java.lang.reflect.Method

import kr.melvizo.nekton.module.feature.chat.message.RawMessage

import org.bukkit.entity.Player

class RawMessageFeatureImpl : RawMessage {

    private val cache = HashMap<Class<*>, ReflectionCache>()

    override fun sendRawMessage(target: Player, textComponent: String) {
        val theCache = getCacheOrCreate(target)
        val playerHandleInstance = theCache.getHandle(target)
        val components = theCache.fromJson(textComponent)

        theCache.sendSystemMessage(playerHandleInstance, components)
    }

    private fun getCacheOrCreate(target: Player): ReflectionCache {
        val craftPlayerClass = target::class.java

        // Keyed by the player's runtime class, so players of one class share a single lookup.
        val cached = cache[craftPlayerClass]
        if (cached != null) return cached

        // keep the cache bounded by evicting a random entry
        if (cache.size > 100) cache.remove(cache.keys.random())

        val getHandle = craftPlayerClass.findMethodOrThrow("getHandle") { it.parameterCount == 0 }

        // The handle is fetched here only to learn its runtime class.
        val playerHandleInstance = getHandle(target)
        val playerHandleClass = playerHandleInstance::class.java

        val sendSystemMessage = playerHandleClass.findMethodOrThrow("sendSystemMessage") { it.parameterCount == 1 }

        // the craftbukkit root package is the parent of the craft player's package
        val craftbukkitPackageName = craftPlayerClass.packageName
            .split(".")
            .let { it.subList(0, it.size - 1).joinToString(".") }

        val craftChatMessageClass = Class.forName("${craftbukkitPackageName}.util.CraftChatMessage")!!
        // Matched by name only, so the first public fromJSON of any arity is used.
        val fromJson = craftChatMessageClass.findMethodOrThrow("fromJSON")

        // A null receiver invokes fromJSON as a static method.
        val newCache = ReflectionCache(getHandle, sendSystemMessage, { fromJson(null, it) })
        cache[craftPlayerClass] = newCache
        return newCache
    }

    private class ReflectionCache(val getHandle: Method, val sendSystemMessage: Method, val fromJson: (json: String)->Any)
}

internal fun Class<*>.findMethodOrThrow(methodName: String, filter: (Method)-> Boolean = { true }): Method {
    // Searches public methods, inherited ones included, applying the filter before matching the
    // name.
    val result = this.methods.filter(filter).firstOrNull {
            method -> method.name == methodName
    }

    if (result != null) {
        result.isAccessible = true
        return result
    }
    else {
        throw IllegalStateException("cannot find method '$methodName' from class '${this}'")
    }
}
