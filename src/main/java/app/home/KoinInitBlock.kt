package app.home

import org.koin.core.module.Module

/** Adds no definitions of its own. */
val KoinInitBlock: Module.() -> Unit = {}
