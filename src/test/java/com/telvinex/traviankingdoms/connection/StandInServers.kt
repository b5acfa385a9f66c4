package com.telvinex.traviankingdoms.connection

import android.provider.Settings
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.connection.mellon.MellonController
import java.io.File
import java.net.URLClassLoader
import org.robolectric.RuntimeEnvironment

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

/** A job test's start: the stand-in server, the phone's ANDROID_ID (the login sends it) and the account server's client. */
fun startStandInGame(): Any {
    val server = startStandInServer()
    val app = RuntimeEnvironment.getApplication() as TravianApplication
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
    MellonController.initInstance(app.okHttpClient)
    return server
}

/** Its end: the world's push channel ends with the app, as leaving the world ends it (no reconnects into the next test). */
fun stopStandInGame(server: Any) {
    SocketIO.getInstance()?.disconnectSocket()
    server.javaClass.getMethod("stop").invoke(server)
}
