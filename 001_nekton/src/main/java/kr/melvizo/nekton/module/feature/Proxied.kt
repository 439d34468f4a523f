package kr.melvizo.nekton.module.feature

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * 마킹된 인터페이스는 [findProxiedFeature] 를 사용하여 생성할 수 있습니다.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class Proxied
