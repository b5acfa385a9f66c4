/*
 * Attacker and defender roles whose toString returns the lowercase role key.
 */
package com.telvinex.traviankingdoms.model.enums

enum class ReportRole(val role: String) {
    ROLE_ATTACKER("attacker"),
    ROLE_DEFENDER("defender");

    override fun toString(): String {
        return role
    }
}
