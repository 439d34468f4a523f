/*
 * Checks two per-player chat listeners side by side, ChatConsumers and PlayerEventConsumers, by
 * firing chat events through the plugin manager and collecting what the handlers record in heard.
 * After both are closed, handlers registered again must never run.
 */
package kr.melvizo.nekton.module

import kr.melvizo.nekton.module.chat.ChatConsumers
import kr.melvizo.nekton.module.chat.PlayerEventConsumers
import org.bukkit.event.EventPriority
import org.bukkit.event.player.AsyncPlayerChatEvent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ConsumersTest : PluginTest() {
    @Test
    fun `a handler runs on the player's next chat only, and none runs once its consumers are closed`() {
        val player = s.join("p1")
        fun chat(message: String) = plugin.server.pluginManager.callEvent(AsyncPlayerChatEvent(true, player, message))
        val heard = mutableListOf<String>()
        val chats = ChatConsumers(plugin, EventPriority.NORMAL)
        val events = PlayerEventConsumers.create<AsyncPlayerChatEvent>(plugin)
        chats.register(player) { heard += "chat ${it.message}" }
        events.register(player) { heard += "event ${it.message}" }
        chat("hello")
        // The second chat adds nothing, so heard holds only the two entries from hello.
        chat("again")
        assertEquals(listOf("chat hello", "event hello"), heard)

        chats.close()
        events.close()
        chats.register(player) { heard += "chat ${it.message}" }
        events.register(player) { heard += "event ${it.message}" }
        chat("closed")
        // Still two: the handlers registered after close heard nothing.
        assertEquals(2, heard.size)
    }
}
