/*
 * Declares the repository type for containers, keyed by Long id.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure.persistence

import kr.melvizo.nekton.module.data.store.Repository
import kr.melvizo.nekton.simplecontainer.domain.Container

interface ContainerRepository : Repository<Long, Container>
