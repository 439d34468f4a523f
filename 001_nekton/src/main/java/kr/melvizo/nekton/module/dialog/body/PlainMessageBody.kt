/*
 * A body of type "minecraft:plain_message" with mutable Component contents and a mutable width
 * defaulting to 200.
 */
package kr.melvizo.nekton.module.dialog.body

import kr.melvizo.nekton.module.chat.component.Component

class PlainMessageBody(
    var contents: Component,
    var width: Int = 200
) : DialogBody("minecraft:plain_message")
