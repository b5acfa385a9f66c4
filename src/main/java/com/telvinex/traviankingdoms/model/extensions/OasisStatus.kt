/*
 * Maps integer oasis status codes to enum constants; fromValue scans the constants in declaration
 * order and returns the first whose type matches.
 */
package com.telvinex.traviankingdoms.model.extensions

enum class OasisStatus constructor(val type: Int) {
    OASIS_STATUS_NO_OASIS(0), OASIS_STATUS_OCUPIED(1), OASIS_STATUS_FREE(2), OASIS_STATUS_WILD(3);


    companion object {
        @JvmStatic
        fun fromValue(type: Int): OasisStatus {
            for (e in OasisStatus.values()) {
                if (e.type == type) {
                    return e
                }
            }
            // An unlisted code, such as 4 or -1, matches no constant and ends here.
            throw IllegalArgumentException("$type is not a valid value of OasisStatus")
        }
    }
}
