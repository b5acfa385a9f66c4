/*
 * Keeps insertion order but decides duplicates with the isSameItem predicate instead of equals and
 * hashCode. add, contains and remove each scan every element with that predicate, so their cost
 * grows with the size of the set.
 */
package com.telvinex.traviankingdoms.util

/**
 * A Set for model classes that enables searching existing models by an arbitrary key.
 */
abstract class ModelSet<T> : AbstractMutableSet<T> {
    val isSameItem: (T, T) -> Boolean

    /**
     * The elements in insertion order. A LinkedHashSet would keep them by equals and hashCode, under
     * which all cache models without a model name are the same (only the first report header of a
     * page was kept).
     */
    private val items = ArrayList<T>()

    constructor(isSameItem: (T, T) -> Boolean) : super() {
        this.isSameItem = isSameItem
    }

    override val size: Int
        get() {
            return items.size
        }

    override fun iterator(): MutableIterator<T> = items.iterator()

    override fun add(element: T): Boolean {
        return if (contains(element)) {
            false
        } else {
            items.add(element)
            true
        }
    }

    override fun contains(element: T): Boolean {
        if (isEmpty()) return false
        return this.any { isSameItem(it, element) }
    }

    override fun remove(element: T): Boolean {
        // The element removed is the stored match, which may be a different instance from the
        // argument.
        val existingElement = this.find { isSameItem(it, element) }

        if (existingElement != null) {
            items.removeAt(items.indexOfFirst { it === existingElement })
            return true
        }

        return false
    }
}
