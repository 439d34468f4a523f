/*
 * Defines the chest table with a UUID primary key and indexed location text.
 */
package kr.melvizo.nekton.securechest.model

import org.jetbrains.exposed.dao.id.UUIDTable

object SecureChestTable : UUIDTable() {
    val location = text("location").index()
    val owner = uuid("owner")
    val password = text("password")
}
