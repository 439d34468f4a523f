/*
 * A result of an operation: a success flag plus a message, built by fail or succeed.
 */
package kr.melvizo.nekton.securechest.service.util

class Response(
    val isSucceed: Boolean = false,
    val message: String = ""
)

fun fail(msg: String): Response {
    return Response(false, msg)
}

fun succeed(msg: String = ""): Response {
    return Response(true, msg)
}
