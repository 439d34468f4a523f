/*
 * Wraps a yes-or-no test of a server environment so tests can be built from lambdas or version
 * ranges and combined with and.
 */
package kr.melvizo.nekton.module.environment

fun interface EnvironmentMatcher {
  fun match(environment: BukkitEnvironment): Boolean

  companion object {
    val alwaysTrue: EnvironmentMatcher = of { true }

    fun of(match: (BukkitEnvironment) -> Boolean): EnvironmentMatcher = object : EnvironmentMatcher {
      override fun match(environment: BukkitEnvironment): Boolean = match.invoke(environment)
    }

    /**
     * Both bounds are inclusive under compareTo, so a min above max matches nothing.
     */
    fun version(min: BukkitVersion, max: BukkitVersion): EnvironmentMatcher = of { it.version in min..max }

    fun version(min: String, max: String): EnvironmentMatcher = version(
      BukkitVersion.fromString(min),
      BukkitVersion.fromString(max),
    )

    infix fun EnvironmentMatcher.and(other: EnvironmentMatcher): EnvironmentMatcher {
      // The second matcher runs only when the first returns true.
      return of { this.match(it) && other.match(it) }
    }
  }
}
