package kr.melvizo.nekton.securechest.service.util

/**
 * Both defaults give a failure with an empty message.
 */
class Response(
    val isSucceed: Boolean = false,
    val message: String = ""
)
