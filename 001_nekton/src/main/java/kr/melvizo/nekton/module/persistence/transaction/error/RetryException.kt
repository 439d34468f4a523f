/*
 * Thrown out of a transactional action so that the manager resets and reruns it.
 */
package kr.melvizo.nekton.module.persistence.transaction.error

class RetryException: IllegalStateException()
