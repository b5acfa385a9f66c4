/*
 * Declares one compile-time constant, AdventureQuestGiverID, with the value 11.
 */
package com.telvinex.traviankingdoms.model.extensions

const val AdventureQuestGiverID = 11
