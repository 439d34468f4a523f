package kr.melvizo.nekton.simplecontainer.infrastructure.persistence

import kr.melvizo.nekton.module.b.a.d_2
import kr.melvizo.nekton.simplecontainer.domain.Container

/**
 * Repository over containers keyed by their Long table id.
 */
internal interface ContainerRepository : d_2<Long, Container>
