/*
 * Pairs the item shown for a slot while locked and while unlocked.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure.config.ui

data class SlotFormat(
    var locked: ItemFormat = ItemFormat(),
    var unlocked: ItemFormat = ItemFormat()
) {
    companion object
}
