/*
 * Declares the cache type used to look up and prefetch containers by their Long id.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure.persistence

import kr.melvizo.nekton.module.store.cache.PrefetchableCache
import kr.melvizo.nekton.simplecontainer.domain.Container

interface ContainerCache : PrefetchableCache<Long, Container>
