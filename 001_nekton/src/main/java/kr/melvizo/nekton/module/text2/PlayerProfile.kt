/*
 * A player profile whose fields all default to null, except properties, which starts as a new
 * empty list.
 */
package kr.melvizo.nekton.module.text2

import java.util.UUID

data class PlayerProfile(
    var name: String? = null,
    var id: UUID? = null,
    var texture: String? = null,
    var cape: String? = null,
    var model: SkinModel? = null,
    var properties: MutableList<PlayerProfileProperty> = mutableListOf()
)
