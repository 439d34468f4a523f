/*
 * Interface extending the function type (Container) -> Unit, so implementations are invoked like
 * functions.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure

import kr.melvizo.nekton.simplecontainer.domain.Container

interface SaveContainerStateAdapter : (Container) -> Unit
