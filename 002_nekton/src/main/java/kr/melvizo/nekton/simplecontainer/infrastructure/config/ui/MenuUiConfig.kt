/*
 * Holds the storage menu's title and nine slot formats, and converts them to and from YAML with
 * SnakeYAML. Both directions read and write fields directly rather than through getters and
 * setters. Dumping looks up properties through FieldOrderPropertyUtils, and loading binds the root
 * mapping onto a new MenuUiConfig.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure.config.ui

import kr.melvizo.nekton.simplecontainer.infrastructure.config.util.FieldOrderPropertyUtils

import org.yaml.snakeyaml.DumperOptions
import org.yaml.snakeyaml.LoaderOptions
import org.yaml.snakeyaml.Yaml
import org.yaml.snakeyaml.constructor.Constructor
import org.yaml.snakeyaml.introspector.BeanAccess
import org.yaml.snakeyaml.representer.Representer

class MenuUiConfig(
    var title: String = "&l창고",
    var slot1: SlotFormat = MenuUiConfigDefaults.slotFormat(1),
    var slot2: SlotFormat = MenuUiConfigDefaults.slotFormat(2),
    var slot3: SlotFormat = MenuUiConfigDefaults.slotFormat(3),
    var slot4: SlotFormat = MenuUiConfigDefaults.slotFormat(4),
    var slot5: SlotFormat = MenuUiConfigDefaults.slotFormat(5),
    var slot6: SlotFormat = MenuUiConfigDefaults.slotFormat(6),
    var slot7: SlotFormat = MenuUiConfigDefaults.slotFormat(7),
    var slot8: SlotFormat = MenuUiConfigDefaults.slotFormat(8),
    var slot9: SlotFormat = MenuUiConfigDefaults.slotFormat(9)
) {

    /**
     * Keeps index order, so element 0 is slot1 and element 8 is slot9.
     */
    fun slots() = listOf(
        slot1,
        slot2,
        slot3,
        slot4,
        slot5,
        slot6,
        slot7,
        slot8,
        slot9
    )

    fun toYaml(): String {
        // Block style with two-space indentation writes the nested SlotFormat and ItemFormat
        // values as indented mappings instead of inline braces.
        val options = DumperOptions().apply {
            defaultFlowStyle = DumperOptions.FlowStyle.BLOCK
            isPrettyFlow = true
            indent = 2
        }

        val representer = Representer(options).apply {
            propertyUtils = FieldOrderPropertyUtils()
        }

        return Yaml(representer, options).apply {
            // Matches the field access in fromYaml, so the key names written here are the ones
            // read back.
            setBeanAccess(BeanAccess.FIELD)
        }.dumpAsMap(this)
    }

    companion object {

        /**
         * The object is built through the no-argument constructor before the fields found in the
         * text are assigned, so any key missing from the file keeps its constructor default.
         */
        fun fromYaml(yamlText: String): MenuUiConfig {

            return Yaml(Constructor(MenuUiConfig::class.java, LoaderOptions()))
                .apply {
                    setBeanAccess(BeanAccess.FIELD)
                }
                .load<MenuUiConfig>(yamlText)
        }
    }

}
