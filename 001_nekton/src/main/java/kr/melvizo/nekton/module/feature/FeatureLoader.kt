/*
 * Builds the feature implementation for the running server by matching the detected environment
 * against candidate class names and instantiating the chosen one reflectively.
 */
package kr.melvizo.nekton.module.feature

import kr.melvizo.nekton.module.environment.BukkitEnvironment
import kr.melvizo.nekton.module.environment.EnvironmentMatcher

/**
 * 현재 환경의 [BukkitEnvironment]에 일치하는 [classes]로부터 인스턴스를 만들어 리턴합니다.
 */
fun <T : ProxiedFeature> findProxiedFeature(vararg classes: Pair<EnvironmentMatcher, String>): T {
    val environment = BukkitEnvironment.detect()
        ?: throw IllegalStateException()

    // Order matters: the first accepting matcher wins, and if none matches this throws.
    val targetClass =
        classes.firstOrNull { it.first.match(environment) }?: throw IllegalStateException()

    val loaded = Class.forName(targetClass.second)
    val instance = loaded.newInstance()
    return instance as T
}
