package kr.melvizo.nekton.module.nms.bukkit.v1_21_6.feature

import com.google.gson.JsonObject
import com.mojang.serialization.Codec
import com.mojang.serialization.DynamicOps
import com.mojang.serialization.JsonOps
import net.minecraft.core.Holder
import net.minecraft.network.protocol.common.ClientboundClearDialogPacket
import net.minecraft.network.protocol.common.ClientboundShowDialogPacket
import net.minecraft.resources.RegistryOps
import net.minecraft.server.dialog.Dialog
import org.bukkit.Bukkit
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import kr.melvizo.nekton.module.a.b.a.a.a as DialogFeature
import kr.melvizo.nekton.module.a.c.a.a as NmsPacket

class DialogBukkitFeatureImpl : DialogFeature {

    override val closeDialogPacket: NmsPacket
    private val dialogCodec: Codec<Dialog>
    private val registry: Any
    private val createHolderMethod: Method
    private val createSerializationContextMethod: Method

    init {
        // Picks the public static field typed exactly Codec<Dialog> by its generic type, not its
        // name; the first match wins.
        val dialogCodecField = Dialog::class.java.fields.firstOrNull {
            if (it.type == Codec::class.java) {
                val genType = it.genericType as? ParameterizedType ?: return@firstOrNull false
                return@firstOrNull genType.actualTypeArguments.size == 1 && genType.actualTypeArguments[0] == Dialog::class.java
            } else false
        }
        // get(null) reads a static field; if no such field exists, construction fails here.
        dialogCodec = (dialogCodecField?.get(null) as? Codec<Dialog>) ?: error("cannot find dialog codec")

        // CraftRegistry lives in the same package as the running CraftServer
        val serverClass = Bukkit.getServer().javaClass
        val craftRegistryClass = Class.forName("${serverClass.`package`.name}.CraftRegistry")
        // invoke(null) requires getMinecraftRegistry to be a static method with no parameters.
        val registryField = craftRegistryClass.methods.first { it.name == "getMinecraftRegistry" && it.parameters.isEmpty() }
        registry = registryField.invoke(null)

        // The lookup uses only the first interface of the registry's class, so that interface must
        // declare the DynamicOps-to-RegistryOps method.
        val registryClass = registry.javaClass.interfaces.first()
        createSerializationContextMethod = registryClass.methods.first {
            it.parameterCount == 1 && it.parameters.first().type == DynamicOps::class.java &&
                    it.returnType == RegistryOps::class.java
        }

        // The first static field holding a ClientboundClearDialogPacket is reused as the one close
        // packet for every player.
        val clearDialogConstantField = ClientboundClearDialogPacket::class.java.declaredFields
            .filter { Modifier.isStatic(it.modifiers) }
            .map { it.get(null) }
            .filterIsInstance<ClientboundClearDialogPacket>()
            .first()
        closeDialogPacket = object : NmsPacket {
            override val nmsInstance: Any = clearDialogConstantField
        }

        // The first static Holder method that takes one argument and returns Holder is used to
        // wrap each parsed dialog.
        createHolderMethod = Holder::class.java.methods
            .first { Modifier.isStatic(it.modifiers) && it.returnType == Holder::class.java && it.parameterCount == 1 }
    }

    override fun createSendingPacket(dialog: JsonObject): NmsPacket {
        // Wrapping JsonOps in RegistryOps lets the codec resolve registry references in the dialog
        // JSON.
        val fnbtOps = createSerializationContextMethod.invoke(registry, JsonOps.INSTANCE)
        // orThrow throws when parsing fails, so malformed dialog JSON surfaces as an exception
        // here.
        val nmsDialog = dialogCodec.parse(fnbtOps as DynamicOps<Any>, dialog).orThrow
        val holder = createHolderMethod.invoke(null, nmsDialog)
        val packet = ClientboundShowDialogPacket(holder as Holder<Dialog>)
        return object : NmsPacket {
            override val nmsInstance: Any = packet
        }
    }
}
