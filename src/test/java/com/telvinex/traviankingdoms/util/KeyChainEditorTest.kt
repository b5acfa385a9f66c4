/*
 * Replaces the key chain's stored map with one whose serialization starts a second thread, which
 * edits the same editor while the first commit is writing. Once that thread finishes, a second
 * commit must write the queued edit, shown by key b reading 2. The original map is put back in
 * finally.
 */
package com.telvinex.traviankingdoms.util

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.ObjectOutputStream

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KeyChainEditorTest {

    /** Runs [onWrite] when the key chain writes its values (writeValues serializes the map first). */
    class WatchedValues(var onWrite: () -> Unit) : HashMap<String, String>() {
        /**
         * Java serialization calls a private writeObject when this map is written, which gives the
         * test a hook in the middle of the write.
         */
        private fun writeObject(out: ObjectOutputStream) = onWrite()
    }

    @Test
    fun anEditQueuedWhileCommitWritesIsKeptForTheNextCommit() = runBlocking {
        val keyChain = KeyChain.initInstance(RuntimeEnvironment.getApplication())
        val stored = keyChain.mValues
        val editor = KeyChainEditor(keyChain)
        // another coroutine edits the same editor while the first commit is writing
        val other = Thread { runBlocking { editor.edit("b", "2") } }
        // join(1000) waits at most a second, so the first commit continues even if the other edit
        // is blocked waiting on it.
        val values = WatchedValues { other.start(); other.join(1000) }
        keyChain.mValues = values
        try {
            editor.edit("a", "1").commit()
            other.join()
            // Emptied so the second commit does not start the finished thread again.
            values.onWrite = {}
            editor.commit()
            assertEquals("2", keyChain.get("b"))
        } finally {
            keyChain.mValues = stored
        }
    }
}
