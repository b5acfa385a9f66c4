/*
 * Queues key edits and removals against a KeyChain and applies them in one batch. edit and remove
 * only append KeyChainAction entries under the mutex, while commit replays them in insertion order
 * onto keyChain.mValues, then calls writeValues and empties the queue. All three run on
 * Dispatchers.IO and return the editor, so calls can be chained before a final commit.
 */
package com.telvinex.traviankingdoms.util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class KeyChainEditor(private var keyChain: KeyChain) {
    private var actions: MutableList<KeyChainAction> = mutableListOf()
    private val mutex = Mutex()

    suspend fun commit() {
        withContext(Dispatchers.IO) {
            mutex.withLock {
                // Order matters: with "a" already stored, edit("a","1") then remove("a") leaves it
                // absent, while the reverse order leaves it set to "1".
                actions.forEach {
                    when (it.action) {
                        KeyAction.REMOVE -> {
                            keyChain.mValues.remove(it.key)
                        }
                        KeyAction.EDIT -> {
                            keyChain.mValues[it.key] = it.value
                        }
                    }
                }
                keyChain.writeValues()
                actions.clear()
            }
        }
    }

    suspend fun edit(key: String, value: String?): KeyChainEditor {
        return withContext(Dispatchers.IO) {
            mutex.withLock {
                // A null value becomes a removal queued only if the key is stored now, so nulling
                // a key that exists only as a pending edit queues nothing.
                if (value == null) {
                    // Same as remove(), done inline because the mutex is already held
                    if (keyChain.mValues.containsKey(key)) {
                        actions.add(KeyChainAction(KeyAction.REMOVE, key))
                    }
                } else {
                    actions.add(KeyChainAction(KeyAction.EDIT, key, value))
                }
            }

            this@KeyChainEditor
        }
    }

    suspend fun remove(key: String): KeyChainEditor {
        return withContext(Dispatchers.IO) {
            mutex.withLock {
                if (keyChain.mValues.containsKey(key)) {
                    actions.add(KeyChainAction(KeyAction.REMOVE, key))
                }
            }
            this@KeyChainEditor
        }
    }
    class KeyChainAction @JvmOverloads constructor(internal var action: KeyAction, var key: String, var value: String = "")

    enum class KeyAction {
        REMOVE, EDIT
    }
}
