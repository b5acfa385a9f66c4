/*
 * Holds a texture's width, height and raw pixel bytes.
 */
package com.telvinex.traviankingdoms.map.util

import java.util.Arrays

/**
 * A texture description
 */
data class TextureDescription(val width: Int, val height: Int, val data: ByteArray) {

    /**
     * Overridden because a data class compares arrays by reference; here two descriptions are
     * equal when the sizes match and the byte contents are identical.
     */
    override fun equals(other: Any?): Boolean {
        return if(this === other) {
            true

        } else if (javaClass != other?.javaClass) {
            false

        } else {
            other as TextureDescription

            if (width != other.width) return false
            if (height != other.height) return false
            if (!Arrays.equals(data, other.data)) return false

            true
        }
    }

    /**
     * Uses the array's content hash so equal descriptions always hash alike.
     */
    override fun hashCode(): Int {
        var result = width
        result = 31 * result + height
        result = 31 * result + data.contentHashCode()
        return result
    }

}
