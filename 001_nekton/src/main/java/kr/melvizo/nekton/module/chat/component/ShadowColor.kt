/*
 * Holds shadow color as float channels, defaulting to zero RGB at 0.25 opacity.
 */
package kr.melvizo.nekton.module.chat.component

data class ShadowColor(val red: Float = 0f, val green: Float = 0f, val blue: Float = 0f, val opacity: Float = 0.25f)
