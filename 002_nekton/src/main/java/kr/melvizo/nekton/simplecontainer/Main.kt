/*
 * Launcher that wraps the host JavaPlugin in a ContainerPlugin.
 */
package kr.melvizo.nekton.simplecontainer

import unnamed.NoObfuscate

@NoObfuscate
class Main : IsolatedPluginLauncher({ContainerPlugin(it)})
