/*
 * Launcher whose constructor wraps each received JavaPlugin in a SecureChestPlugin.
 */
package kr.melvizo.nekton.securechest

import unnamed.NoObfuscate

@NoObfuscate
class Main: IsolatedPluginLauncher({ SecureChestPlugin(it) })
