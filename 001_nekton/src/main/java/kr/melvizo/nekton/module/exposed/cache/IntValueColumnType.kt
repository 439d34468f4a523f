/*
 * Maps a wrapper type T to an integer SQL column: reads pass the Int through the given
 * constructor, and writes take the Int back out of T's member named value.
 */
package kr.melvizo.nekton.module.exposed.cache

import org.jetbrains.exposed.sql.ColumnType
import org.jetbrains.exposed.sql.vendors.currentDialect
import java.sql.ResultSet
import kotlin.reflect.KClass

internal class IntValueColumnType<T: Any>(
    private val kClass: KClass<T>,
    private val constructor: (Int) -> T
) : ColumnType() {
    override fun sqlType(): String = currentDialect.dataTypeProvider.integerType()

    override fun valueFromDB(value: Any): Any {
        // Other Number types are narrowed with toInt before wrapping, and any other value is
        // rejected.
        return when (value) {
            is Int -> constructor(value)
            is Number -> constructor(value.toInt())
            else -> throw IllegalArgumentException(
                "Expected Int value from DB, but got $value (${value::class.simpleName}) for type ${kClass.simpleName}"
            )
        }
    }

    override fun valueToDB(value: Any?): Any? {
        value?: return null
        // Throws if no member is named value, if its call returns null, or if the result isn't an
        // Int.
        return kClass.members.first { it.name == "value" }.call(value)!! as Int
    }

    override fun readObject(rs: ResultSet, index: Int): Any? {
        // getInt reads SQL NULL as 0, so wasNull tells the two apart.
        return rs.getInt(index).takeUnless { rs.wasNull() }
    }

    /**
     * SQL literals use the unwrapped Int, so a T holding 5 renders as 5.
     */
    override fun nonNullValueToString(value: Any): String = valueToDB(value).toString()
}
