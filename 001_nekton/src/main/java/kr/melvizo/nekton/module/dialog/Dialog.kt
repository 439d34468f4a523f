/*
 * Common contract for every dialog model: each one exposes its shared base settings and a fixed
 * type tag.
 */
package kr.melvizo.nekton.module.dialog

interface Dialog {
    val base: DialogBase
    val type: DialogType

    /**
     * Each constant carries a namespaced key string, such as minecraft:notice for Notice.
     */
    enum class DialogType(val key: String) {
        Notice("minecraft:notice"),
        Confirmation("minecraft:confirmation"),
        MultiAction("minecraft:multi_action"),
        ServerLinks("minecraft:server_links"),
        DialogList("minecraft:dialog_list")
    }
}
