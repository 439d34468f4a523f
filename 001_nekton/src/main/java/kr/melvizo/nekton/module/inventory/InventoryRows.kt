/*
 * Inventory sizes by row count, nine cells per row, e.g. LINE_3 = 3 × 9 = 27.
 */
package kr.melvizo.nekton.module.inventory

enum class InventoryRows(val cells: Int) {
    LINE_1(9),
    LINE_2(18),
    LINE_3(27),
    LINE_4(36),
    LINE_5(45),
    LINE_6(54),
}
