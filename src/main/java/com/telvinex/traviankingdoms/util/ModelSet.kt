/*
 * Keeps insertion order but decides duplicates with the isSameItem predicate instead of equals and
 * hashCode. add, contains and remove each scan every element with that predicate, so their cost
 * grows with the size of the set.
 */
package com.telvinex.traviankingdoms.util

/**
 * A Set for model classes that enables searching existing models by an arbitrary key.
 */
abstract class ModelSet<T> : LinkedHashSet<T> {
    val isSameItem: (T, T) -> Boolean

    constructor(isSameItem: (T, T) -> Boolean) : super() {
        this.isSameItem = isSameItem
    }

    override val size: Int
        get() {
            return super.size
        }

    override fun add(element: T): Boolean {
        return if (contains(element)) {
            false
        } else {
            super.add(element)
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
            super.remove(existingElement)
            return true
        }

        return false
    }
}
