/*
 * Opens SQLite databases through Exposed and adds a Table extension that registers a column whose
 * Kotlin type is a class wrapping a single Int. The inline reified entry point captures the class
 * and passes it to a published internal helper. That helper checks the shape of the primary
 * constructor by reflection before it builds the column type.
 */
package kr.melvizo.nekton.module.persistence.connection

import java.io.File
import kotlin.reflect.KClass
import kotlin.reflect.full.primaryConstructor
import kr.melvizo.nekton.module.exposed.cache.IntValueColumnType
import org.jetbrains.exposed.sql.Column
import org.jetbrains.exposed.sql.Database
import org.jetbrains.exposed.sql.Table

object DatabaseFactory {
    fun connectSQLite(file: File): Database {
        return Database.connect(
            "jdbc:sqlite:${file.path}",
            "org.sqlite.JDBC"
        )
    }

    @Suppress("NOTHING_TO_INLINE")
    inline fun <reified T: Any> Table.intValueClass(name: String): Column<T> = _intValueClass(name, T::class)

    @PublishedApi
    @Suppress("UNCHECKED_CAST")
    internal fun <T: Any> Table._intValueClass(name: String, kclass: KClass<T>): Column<T> {
        val constructor = kclass.primaryConstructor
            ?: error("Value class ${kclass.simpleName} must have a primary constructor.")
        val primaryValueParameter = constructor.parameters.singleOrNull()
            ?: error("Value class ${kclass.simpleName} must have exactly one constructor parameter.")
        // Only the classifier is compared, so a parameter declared as Int? also passes this check.
        check(primaryValueParameter.type.classifier == Int::class) {
            "Value class ${kclass.simpleName} must wrap an Int type."
        }

        // Gives the column type a way to rebuild T from an Int by calling the constructor
        // reflectively.
        val valueClassConstructor: (Int) -> T = { constructor.call(it)!! }
        val columnType = IntValueColumnType(kclass, valueClassConstructor)

        return registerColumn(name, columnType)
    }
}
