/*
 * Holds a three-part server version ordered by major, then minor, then patch, parsed from dotted
 * text or from the running server's version string.
 */
package kr.melvizo.nekton.module.environment

import org.bukkit.Bukkit

data class BukkitVersion(
  val major: Int,
  val minor: Int,
  val patch: Int,
) : Comparable<BukkitVersion> {
  init {
    check(major > 0)
    check(minor >= 0)
    check(patch >= 0)
  }

  override fun compareTo(other: BukkitVersion): Int {
    if (major - other.major != 0) {
      return major - other.major
    }

    if (minor - other.minor != 0) {
      return minor - other.minor
    }

    return patch - other.patch
  }

  companion object {
    fun fromString(s: String): BukkitVersion {
      val split = s.split(".")
      if (split.size !in 2..3) throw IllegalArgumentException()
      val nums = split.mapNotNull { it.toIntOrNull() }
      if (nums.size != split.size) throw IllegalArgumentException()
      // Appending 0 fills a missing patch, so "1.20" gives 1, 20, 0; with three numbers the extra
      // 0 is ignored by the destructuring.
      val (mj, mn, pt) = nums + 0
      return BukkitVersion(mj, mn, pt)
    }

    fun detect(): BukkitVersion? {
      val regex = Regex("([1-9]+)\\.([0-9]+)(\\.([0-9]+))?")
      val version = Bukkit.getVersion()
      // Only the first match in the server's version text is used, and a failed parse becomes
      // null.
      val result = regex.find(version) ?: return null
      return runCatching { fromString(result.value) }.getOrNull()
    }
  }
}
