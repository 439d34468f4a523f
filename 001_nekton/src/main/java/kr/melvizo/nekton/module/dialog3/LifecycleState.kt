/*
 * Lists the states ComponentHost moves through; Resuming lasts only during resume.
 */
package kr.melvizo.nekton.module.dialog3

enum class LifecycleState {
    Alive,
    Suspend,
    Terminated,
    Resuming,
}
