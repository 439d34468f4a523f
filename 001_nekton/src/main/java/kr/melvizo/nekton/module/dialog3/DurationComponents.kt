/*
 * Shows a duration as body text and formats durations into day, hour, minute and second parts with
 * replaceable unit labels.
 */
package kr.melvizo.nekton.module.dialog3

import java.time.Duration
import kr.melvizo.nekton.module.chat.component.Component
import kr.melvizo.nekton.module.chat.component.TextComponent

object DurationComponents {
    fun DialogScope.DurationInput(
        value: Duration,
        formatter: (Duration) -> Component = { TextComponent(it.formatDuration()) },
        onChange: (Duration) -> Unit = { }
    ) {
        bodyText(formatter(value))
        textComponent { text("").onClick { } }
    }

    fun Duration.formatDuration(
        day: String = "일",
        hour: String = "시간",
        minute: String = "분",
        second: String = "초"
    ): String {
        // Days are whole days and the other parts are remainders, so 90061 seconds gives 1, 1, 1,
        // 1, printed as "1일 1시간 1분 1초".
        val d = this.toDays()
        val h = this.toHours() % 24
        val m = this.toMinutes() % 60
        val s = this.seconds % 60

        val sb = StringBuilder()

        if (d > 0) sb.append("$d$day ")
        if (h > 0) sb.append("$h$hour ")
        if (m > 0) sb.append("$m$minute ")
        // Seconds are printed when non-zero or when nothing else was, so zero gives "0초" while
        // 3600 seconds gives only "1시간".
        if (s > 0 || sb.isEmpty()) sb.append("$s$second")

        // Trimming drops the space left after the last unit when seconds are skipped.
        return sb.toString().trim()
    }
}
