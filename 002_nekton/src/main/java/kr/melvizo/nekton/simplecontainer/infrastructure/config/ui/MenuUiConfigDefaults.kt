/*
 * Supplies the built-in slot items: a locked slot shows an ender chest with an unlock hint, and an
 * unlocked slot shows a chest whose lore reports a {0} item count.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure.config.ui

import org.bukkit.Material

object MenuUiConfigDefaults {

    fun unlockedItem(index: Int) = ItemFormat(
        "&a${index}번 창고", Material.CHEST, "&f\n&f{0}개의 아이템을 보관중입니다."
    )

    fun lockedItem(index: Int) = ItemFormat(
        "&a${index}번 창고", Material.ENDER_CHEST, "&f\n&c이 창고는 잠겼습니다.\n&c창고 확장권을 통해 잠금을 해제할 수 있습니다."
    )

    fun slotFormat(index: Int) =
        SlotFormat(
            lockedItem(index),
            unlockedItem(index)
        )

}
