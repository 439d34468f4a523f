package unnamed

/**
 * Keeps the marked class's name and members as written when the build obfuscates the rest.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class NoObfuscate
