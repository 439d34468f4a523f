/*
 * Keeps one T backed by a file: at construction, loader decodes the file if it exists, otherwise
 * initializer builds the value; save writes the bytes from saver.
 */
package kr.melvizo.nekton.simplecontainer.infrastructure.config

import java.io.File

open class ConfigManager<T>(
    private val file: File,
    private val loader: (ByteArray) -> T,
    private val saver: (T) -> ByteArray,
    private val initializer: () -> T
) {
    private var _instance: T

    val instance: T
        get() = _instance

    init {
        _instance = if (file.exists())
            loader(file.readBytes())
        else initializer()
    }

    fun save() =
        file.writeBytes(saver(instance))

    /**
     * If the file is missing, the current value is kept.
     */
    fun reload() {
        if (file.exists())
            _instance = loader(file.readBytes())
    }
}
