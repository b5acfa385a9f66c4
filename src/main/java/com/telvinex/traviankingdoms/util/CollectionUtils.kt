/*
 * Helpers for comparing lists by membership, merging maps by key, and reducing with a fallback.
 */
package com.telvinex.traviankingdoms.util

/**
 * Ignores order and counts: [a, a, b] equals [a, b, b].
 */
fun <T : Any> areListContentsEqual(list1: List<T>, list2: List<T>) = list1.containsAll(list2) && list2.containsAll(list1)

/**
 * Values for a key come from this, then other; {a:1, b:2} merged with {a:3} by sum gives {a:4,
 * b:2}.
 */
inline fun <K, V : Any> Map<K, V>.merge(other: Map<K, V>, mergeOperation: (List<V>) -> V): Map<K, V> = (this.asSequence() + other.asSequence())
    .groupBy(Map.Entry<K, V>::key, Map.Entry<K, V>::value).mapValues { mergeOperation(it.value) }

/**
 * The default is returned only for empty input and never combined: [2, 3] multiplied with default
 * 0 gives 6.
 */
inline fun <S, T : S> Iterable<T>.reduceOrDefault(defaultValue: S, operation: (acc: S, T) -> S): S {
    var accumulator: S = defaultValue
    if (count() > 0) {
        val iterator = this.iterator()
        if (!iterator.hasNext()) throw UnsupportedOperationException("Empty collection can't be reduced.")
        accumulator = iterator.next()
        while (iterator.hasNext()) {
            accumulator = operation(accumulator, iterator.next())
        }
    }
    return accumulator
}
