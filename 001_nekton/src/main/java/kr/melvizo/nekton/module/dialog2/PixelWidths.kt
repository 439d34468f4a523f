/*
 * Estimates the rendered pixel width of text from a per-character table and pads text on the right
 * to reach a target width.
 */
package kr.melvizo.nekton.module.dialog2

object PixelWidths {
    private val charWidths = mapOf(
        ' ' to 3,
        '!' to 1,
        '|' to 1,
        'i' to 2,
        'l' to 3,
        't' to 3,
        'f' to 4,
        'W' to 7,
        'M' to 7,
        'A' to 5,
        'B' to 5,
        '0' to 5,
        '1' to 3,
    ).withDefault {
        // Characters not in the table count as 10 for Hangul syllables and 5 for anything else.
        when (it) {
            in '가'..'힣' -> 10
            else -> 5
        }
    }

    fun getPixelWidth(text: String): Int {
        return text.sumOf { charWidths.getValue(it) }
    }

    fun padRightToPixelWidth(text: String, totalWidth: Int, padChar: Char = ' '): String {
        val currentWidth = getPixelWidth(text)
        val padPixel = charWidths.getValue(padChar)
        // Integer division rounds down. For example, width 20, target 31 and a space of 3 give
        // 11/3 = 3 spaces, reaching 29. Text already wider than the target gets no padding.
        val padCount = ((totalWidth - currentWidth) / padPixel).coerceAtLeast(0)
        return text + padChar.toString().repeat(padCount)
    }
}
