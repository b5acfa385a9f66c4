package com.telvinex.traviankingdoms.util.extensions

/**
 * Gets a value from a [Map] or a fallback value when the key doesn't exist
 * @param key The key
 * @param fallback The fallback value
 * @return The value if the key exists, otherwise the fallback value
 */
fun <K, V> Map<K, V>.optGet(key: K, fallback: V): V {
    var value = fallback

    // Only an absent key yields the fallback, e.g. mapOf("a" to 1).optGet("b", 0) returns 0.
    if(this.containsKey(key)) {
        value = this[key]!!
    }

    return value
}
