/*
 * Maps rows of an Exposed IdTable to entity instances and back by reflection, pairing each column
 * with the primary-constructor parameter and member property of the same name, ignoring case. The
 * init block builds and checks these bindings once in constructor order. mapEntity feeds row
 * values to the constructor, mapBuilder copies properties into a statement, and id reads the key
 * property.
 */
package kr.melvizo.nekton.module.exposed.dao.entity.mapper

import kotlin.reflect.KAnnotatedElement
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kr.melvizo.nekton.module.data.store.annotation.PrimaryKey
import org.jetbrains.exposed.dao.id.EntityID
import org.jetbrains.exposed.dao.id.IdTable
import org.jetbrains.exposed.sql.Column
import org.jetbrains.exposed.sql.ResultRow
import org.jetbrains.exposed.sql.statements.UpdateBuilder

class ReflectiveEntityMapper<ID : Comparable<ID>, E : Any>
    (eClass: KClass<E>, table: IdTable<ID>) : EntityMapper<ID, E> {

    private val entityClass = eClass
    private val constructor: KFunction<E>
    private val elements: List<ColumnBinding>
    private val idElement: ColumnBinding
    private val elementsWithoutId: List<ColumnBinding>

    init {
        constructor = eClass.primaryConstructor
                ?: throw IllegalStateException("primary constructor not found")
        val parameters = constructor.parameters
        // A parameter without a name cannot be matched to a column, so construction fails early.
        val unnamedParams = parameters.filter { it.name.isNullOrEmpty() }
        if (unnamedParams.isNotEmpty()) {
            throw IllegalStateException("unnamed parameter found: ${unnamedParams.joinToString()}")
        }
        // Every parameter is named after the check above, so the lookup with !! below always finds
        // an entry.
        val parameterOrder: Map<String?, Int> = parameters
                .mapIndexed { idx, e -> e.name to idx }
                .toMap()
        elements = table.columns
                .map {
                    // Matching ignores case, so column USER_NAME matches parameter user_name but
                    // not userName.
                    val parameter = parameters.firstOrNull { p ->
                        p.name.equals(it.name, ignoreCase = true)
                    } ?: throw IllegalStateException(
                            "constructor parameter for a column named '${it.name}' not found")
                    val prop = eClass.memberProperties.firstOrNull { p ->
                        p.name.equals(it.name, ignoreCase = true)
                    } ?: throw IllegalStateException(
                            "member property for a column named '${it.name} not found")
                    val paramIdx = parameterOrder[parameter.name]!!
                    ColumnBinding(it, parameter, prop, paramIdx)
                }.sorted()
        // The first binding in constructor order that isId accepts becomes the key; a table with
        // no such binding fails here.
        idElement = elements.firstOrNull { it.isId() }
                ?: throw IllegalArgumentException("member property for id is not found")
        elementsWithoutId = elements - idElement
    }

    override fun mapEntity(row: ResultRow): E {
        // This passes one argument per column, so call succeeds only if every constructor
        // parameter has exactly one matching column.
        val args = elements.map {
            val rowValue = row[it.column]
            // The id column of an IdTable holds EntityID wrappers, so EntityID(5, table) reaches
            // the constructor as 5.
            when (rowValue) {
                is EntityID<*> -> rowValue.value
                else -> rowValue
            }
        }
        return constructor.call(*args.toTypedArray())
    }

    override fun id(entity: E): ID {
        // This is an unchecked cast, and a null key throws NullPointerException.
        return idElement.property.getter.call(entity)!! as ID
    }

    override fun mapBuilder(entity: E, builder: UpdateBuilder<*>) {
        // Every binding is written, the id one included.
        elements.forEach {
            builder.mySet(it.column, it.property.getter.call(entity))
        }
    }

    private data class ColumnBinding(
            val column: Column<*>,
            val parameter: KParameter,
            val property: KProperty<*>,
            val parameterIndex: Int
    ) : Comparable<ColumnBinding> {
        /**
         * The order uses only the constructor position.
         */
        override fun compareTo(other: ColumnBinding): Int {
            return parameterIndex.compareTo(other.parameterIndex)
        }

        fun isId(): Boolean {
            // A binding is the key if its column is named id in any case, or if its parameter or
            // property carries PrimaryKey.
            if (column.name.equals("id", ignoreCase = true)) {
                return true
            } else if (listOf<KAnnotatedElement>(parameter, property).any { e ->
                        e.annotations.filterIsInstance<PrimaryKey>().isNotEmpty()
                    }) {
                return true
            }
            return false
        }

        override fun toString(): String {
            return "Element(column=$column, parameter=$parameter, property=$property, parameterIndex=$parameterIndex)"
        }
    }
}
