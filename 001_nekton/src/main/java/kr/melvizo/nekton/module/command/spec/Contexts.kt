package kr.melvizo.nekton.module.command.spec

import kr.melvizo.nekton.module.command.dsl.DBukkitContext
import kr.melvizo.nekton.module.command.dsl.DCommandContext

object Contexts {
    // Placeholder receiver while an executable's initializer runs at build time
    val Empty: DCommandContext = object : DCommandContext {
        // Every read throws, so a dry-run initializer must not touch bukkit before it aborts.
        override val bukkit: DBukkitContext
            get() = throw IllegalStateException("cannot access while initializing")
    }
}
