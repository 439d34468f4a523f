/*
 * Builds the packets that show or clear a dialog on a player's client, wrapped as NmsWrapper.
 * Every reflective lookup runs once in the constructor: the Dialog codec, the method that makes
 * RegistryOps, the shared clear packet and a static Holder factory. createSendingPacket then makes
 * RegistryOps over JsonOps from the stored registry, decodes the JSON into a Dialog, wraps it in a
 * Holder and builds the show packet. The constructor fails unless the server already has a loaded
 * world and a reachable CraftRegistry.
 */
package kr.melvizo.nekton.module.nms.bukkit.v1_21_6.feature

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.mojang.serialization.Codec
import com.mojang.serialization.DynamicOps
import com.mojang.serialization.JsonOps
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import kr.melvizo.nekton.module.feature.api.DialogFeature
import kr.melvizo.nekton.module.nms.wrapper.NmsWrapper
import net.minecraft.core.Holder
import net.minecraft.network.protocol.common.ClientboundClearDialogPacket
import net.minecraft.network.protocol.common.ClientboundShowDialogPacket
import net.minecraft.resources.RegistryOps
import net.minecraft.server.dialog.Dialog
import org.bukkit.Bukkit
import org.bukkit.World
import org.bukkit.entity.Player

internal class DialogBukkitFeatureImpl : DialogFeature {
    /**
     * Found by scanning Dialog's public fields for one typed exactly Codec<Dialog> and reading it
     * with get(null), so it must be static. No match ends in error().
     */
    private val dialogCodec: Codec<Dialog>

    private val registry: Any
    private val createSerializationContextMethod: Method

    override val closeDialogPacket: NmsWrapper
    private val createHolderMethod: Method

    init {
        @Suppress("UNCHECKED_CAST")
        dialogCodec = Dialog::class.java
            .fields
            .firstOrNull { field ->
                field.type == Codec::class.java &&
                        field.genericType.let { genericType ->
                            genericType is ParameterizedType &&
                                    genericType.actualTypeArguments.size == 1 &&
                                    genericType.actualTypeArguments[0] == Dialog::class.java
                        }
            }?.get(null) as? Codec<Dialog> ?: error("cannot find dialog codec")

        // Any exception from the registry lookups below is rethrown as IllegalStateException with
        // the cause kept.
        try {
            @Suppress("DEPRECATION")
            val world = Bukkit.getServer().worlds.first()

            val registry = findMinecraftDefaultRegistry()
            // Searches only the first interface that the registry class declares, not the class
            // itself.
            val providerClass = findRegistryClass().interfaces.first()

            // Matches on signature alone, one DynamicOps parameter and a RegistryOps return, since
            // the name is not used.
            val method = providerClass.methods.first { it ->
                it.parameterCount == 1 &&
                        it.parameters.first().type == DynamicOps::class.java &&
                        it.returnType == RegistryOps::class.java
            }

            // The serialization context is built from the server's default registry, not the world's.
            createSerializationContextMethod = method
            this.registry = registry
        } catch (e: Exception) {
            throw IllegalStateException("Nekton Module initialization failed", e)
        }

        // Built once and returned on every read. It is the static field of
        // ClientboundClearDialogPacket that holds an instance of that class, and first() throws if
        // there is none.
        closeDialogPacket = ClientboundClearDialogPacket::class.java
            .declaredFields
            .filter { Modifier.isStatic(it.modifiers) }
            .map {
                it.get(null)
            }.filterIsInstance<ClientboundClearDialogPacket>()
            .first()
            .let { object : NmsWrapper(it) {} }

        // The first public static method on Holder that takes one argument and returns Holder.
        // createSendingPacket passes the decoded Dialog to it.
        createHolderMethod = Holder::class.java
            .methods.first {
                Modifier.isStatic(it.modifiers) &&
                        it.returnType == Holder::class.java &&
                        it.parameterCount == 1
            }
    }


    /**
     * RegistryOps are made fresh on each call. getOrThrow throws when the JSON does not match the
     * codec, for example a missing required field, so no packet is returned for bad input.
     */
    override fun createSendingPacket(dialog: JsonObject): NmsWrapper {
        @Suppress("UNCHECKED_CAST")
        val registryOps = createSerializationContextMethod.invoke(registry, JsonOps.INSTANCE) as DynamicOps<JsonElement>
        val dialog = dialogCodec.parse(registryOps, dialog).getOrThrow()
        val holder = createHolderMethod.invoke(null, dialog)
        val packet = ClientboundShowDialogPacket(holder as Holder<Dialog>)
        return object : NmsWrapper(packet) {}
    }

    /**
     * Finds CraftRegistry in the same package as the running server class and returns the declared
     * return type of its no-argument getMinecraftRegistry.
     */
    private fun findRegistryClass(): Class<*> {
        val craftRegistryClass = run {
            val craftServerClass = Bukkit.getServer()::class.java
            Class.forName("${craftServerClass.`package`.name}.CraftRegistry")
        }

        return craftRegistryClass.methods.first {
            it.name == "getMinecraftRegistry" &&
                    it.parameters.isEmpty()
        }.returnType
    }

    private fun findMinecraftDefaultRegistry(): Any {
        val craftRegistryClass = run {
            val craftServerClass = Bukkit.getServer()::class.java
            Class.forName("${craftServerClass.`package`.name}.CraftRegistry")!!
        }

        val getMinecraftRegistryMethod = craftRegistryClass.methods.first { it ->
            it.name == "getMinecraftRegistry" &&
                    it.parameters.isEmpty()
        }
        // Static call, hence the null receiver. !! turns a null result into a
        // NullPointerException.
        return getMinecraftRegistryMethod.invoke(null)!!
    }

    /**
     * Calls getHandle on the world, then invokes the first no-argument method on that handle whose
     * return type is the registry class.
     */
    @Suppress("UNCHECKED_CAST", "SameParameterValue")
    private fun findWorldRegistry(world: World): Any {
        @Suppress("JavaReflectionMemberAccess")
        val level = world.javaClass.getMethod("getHandle").invoke(world)

        val registryType = findRegistryClass()
        return level.javaClass.methods.first { it ->
            it.returnType == registryType &&
                    it.parameterCount == 0
        }.invoke(level)
    }
}
