package kr.melvizo.nekton.module.data.store.annotation

/**
 * Marks the constructor parameter that ReflectiveEntityMapper binds to the table's id column.
 */
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryKey
