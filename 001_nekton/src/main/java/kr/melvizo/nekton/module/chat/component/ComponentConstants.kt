/*
 * Declares an empty class with no members or behaviour.
 */
package kr.melvizo.nekton.module.chat.component

class ComponentConstants
