/*
 * A click action attached to a component, which reports its kind as a type string.
 */
package kr.melvizo.nekton.module.chat.component.event

interface ClickAction { val type: String }
