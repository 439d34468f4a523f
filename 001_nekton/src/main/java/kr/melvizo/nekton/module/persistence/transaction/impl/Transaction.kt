/*
 * Buffers one unit of work across several repositories, indexed by repository id: current holds
 * pending values and preconditions holds what was first read. checkAndCommit verifies every
 * recorded read still matches before applying any write; reset clears both for reuse.
 */
package kr.melvizo.nekton.module.persistence.transaction.impl

import java.util.HashMap
import kr.melvizo.nekton.module.persistence.transaction.error.RetryException

// not thread safe
class Transaction(
    repositoryCount: Int
) {
    private val preconditions = Array(repositoryCount) { HashMap<Any, Any>() }
    private val current = Array(repositoryCount) { HashMap<Any, Any>() }

    fun save(repositoryId: Int, entityId: Any, entityValue: Any) {
        this.current[repositoryId][entityId] = entityValue
    }

    fun remove(repositoryId: Int, entityId: Any) {
        this.current[repositoryId][entityId] = ENTITY_NIL
    }

    fun get(repositoryId: Int, entityId: Any, fetch: () -> Any?): Any? {
        val cur = this.current[repositoryId][entityId]

        // ENTITY_NIL marks an id known to be absent or removed, unlike null, which means not yet
        // seen.
        if (cur === ENTITY_NIL) {
            return null
        }

        if (cur == null) {
            val fetched = fetch() ?: ENTITY_NIL

            // Only the first read of an id becomes a precondition; later reads come from current.
            preconditions[repositoryId][entityId] = fetched
            current[repositoryId][entityId] = fetched

            return fetched.takeUnless { it === ENTITY_NIL }
        }

        return cur
    }

    fun checkAndCommit(repos: List<CachedRepository<Any, Any>>) {
        if (repos.size != preconditions.size) {
            throw IllegalStateException("Check failed.")
        }

        for (repositoryId in repos.indices) {
            val repository = repos[repositoryId]
            for ((id, expect) in preconditions[repositoryId]) {
                val repositoryValue = repository.get(id)
                // Matching is by identity, so the repository must return the same instance that
                // was read; otherwise RetryException is thrown before any write is applied.
                if (repositoryValue === expect || repositoryValue == null && expect == ENTITY_NIL) {
                    continue
                }
                transactionError()
            }
        }

        for (repositoryId in repos.indices) {
            val repository = repos[repositoryId]
            for ((id, value) in current[repositoryId]) {
                repository.commitTransaction(id, if (value == ENTITY_NIL) null else value)
            }
        }
    }

    private fun transactionError(): Nothing = throw RetryException()

    fun reset() {
        preconditions.forEach(HashMap<Any, Any>::clear)
        current.forEach(HashMap<Any, Any>::clear)
    }

    companion object {
        // distinct from others
        val ENTITY_NIL = Any()
    }
}
