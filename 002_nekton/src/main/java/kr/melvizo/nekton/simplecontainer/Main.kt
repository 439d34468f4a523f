package kr.melvizo.nekton.simplecontainer

/**
 * Entry point that builds a ContainerPlugin around the host JavaPlugin it receives.
 */
class Main : IsolatedPluginLauncher({ContainerPlugin(it)})
