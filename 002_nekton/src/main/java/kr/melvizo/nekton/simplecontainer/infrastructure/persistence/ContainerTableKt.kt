@file:JvmName("ContainerTableKt")

package kr.melvizo.nekton.simplecontainer.infrastructure.persistence

import java.time.format.DateTimeFormatter

/**
 * Both writes and reads of created_time use this, so saved rows must still parse with it.
 */
internal val dateTimeFormatter = DateTimeFormatter.ISO_DATE_TIME
