package com.telvinex.traviankingdoms.connection

import java.io.File
import java.net.URLClassLoader

/**
 * Starts stubs/server's StandInServer, as built beside the app (its classes and lib), in a class
 * loader of its own, and returns it; the job tests stop it through its stop method.
 */
fun startStandInServer(): Any {
    val target = File(File(System.getProperty("user.dir")).absoluteFile.let { if (File(it, "stubs").isDirectory) it else it.parentFile }, "stubs/server/target")
    val urls = (listOf(File(target, "classes")) + File(target, "lib").listFiles()!!).map { it.toURI().toURL() }
    val server = URLClassLoader(urls.toTypedArray(), ClassLoader.getPlatformClassLoader())
        .loadClass("com.telvinex.traviankingdoms.stubs.server.StandInServer").getConstructor().newInstance()
    server.javaClass.getMethod("start").invoke(server)
    return server
}
