@file:JvmName("ResponseKt")

package kr.melvizo.nekton.securechest.service.util

fun fail(msg: String): Response {
    return Response(false, msg)
}

/**
 * Success may omit the message; fail always needs one.
 */
fun succeed(msg: String = ""): Response {
    return Response(true, msg)
}
