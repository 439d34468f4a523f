/*
 * Makes SnakeYAML list a bean's properties in the order its class declares the backing fields.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure.config.util

import org.yaml.snakeyaml.introspector.BeanAccess
import org.yaml.snakeyaml.introspector.Property
import org.yaml.snakeyaml.introspector.PropertyUtils

// Orders properties by the declaration order of the class fields
class FieldOrderPropertyUtils : PropertyUtils() {
    override fun getProperties(
        type: Class<*>,
        beanAccess: BeanAccess?
    ): MutableSet<Property>? {
        val fields = type.declaredFields.map { it.name }
        val props = super.getProperties(type, beanAccess)!!

        // The sort is stable, and properties with no field declared directly on type get index -1,
        // so they come first in their original order.
        return LinkedHashSet<Property>(
            props.sortedBy { fields.indexOf(it.name) }
        )
    }

}
