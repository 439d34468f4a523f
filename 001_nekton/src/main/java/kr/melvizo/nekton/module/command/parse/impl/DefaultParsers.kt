/*
 * Supplies built-in argument parsers, each paired with the KClass of the type it yields so callers
 * can register them by type through all(). Every parser comes from the parser helper, which wraps
 * a lambda run against the parse context, and notnull turns a null conversion into a failed
 * result.
 */
package kr.melvizo.nekton.module.command.parse.impl

import kr.melvizo.nekton.module.command.argument.parse.ArgumentParser
import kr.melvizo.nekton.module.command.argument.parse.DArgumentParserContext
import kr.melvizo.nekton.module.command.argument.parse.DArgumentParseResult
import org.bukkit.Bukkit
import org.bukkit.entity.Player
import kotlin.reflect.KClass

object DefaultParsers {
    fun all(): List<Pair<KClass<out Any>, ArgumentParser<out Any>>> {
        return listOf(
            int,
            long,
            double,
            float,
            string,
            player
        )
    }

    /**
     * Reified T fixes the pair's key per call site, so parser<Int> is keyed by Int::class;
     * crossinline is required because the lambda runs inside an anonymous object.
     */
    private inline fun <reified T : Any> parser(
        crossinline function: DArgumentParserContext.() -> DArgumentParseResult<T>
    ): Pair<KClass<T>, ArgumentParser<T>> {
        return T::class to object : ArgumentParser<T> {
            override fun parse(context: DArgumentParserContext): DArgumentParseResult<T> {
                return function(context)
            }

            override fun toString(): String {
                return "DefaultParser - ${T::class}"
            }
        }
    }

    // A null value means the argument could not be parsed.
    private fun <T> notnull(value: T?): DArgumentParseResult<T> {
        if (value == null) {
            return DArgumentParseResult(succeed = false, value = null)
        }
        return DArgumentParseResult(succeed = true, value = value)
    }

    /**
     * For example, "12" succeeds with 12, while "12.5" or "abc" gives null from toIntOrNull and
     * therefore a failed result.
     */
    val int = parser<Int> {
        notnull(value.toIntOrNull())
    }

    val long = parser<Long> {
        notnull(value.toLongOrNull())
    }

    val double = parser<Double> {
        notnull(value.toDoubleOrNull())
    }

    val float = parser<Float> {
        notnull(value.toFloatOrNull())
    }

    val string = parser<String> {
        notnull(value)
    }

    val player = parser<Player> {
        // Bukkit.getPlayer returns null when no online player matches the text, which becomes a
        // failed parse.
        notnull(Bukkit.getPlayer(value))
    }
}
