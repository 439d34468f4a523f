/*
 * An empty class with no members, state or behavior.
 */
package kr.melvizo.nekton.module.chat

class EmptyChatMarker
