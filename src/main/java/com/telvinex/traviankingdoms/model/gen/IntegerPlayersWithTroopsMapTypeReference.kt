/*
 * Subclassing TypeReference keeps the full Map<Int, MapDetails.PlayersWithTroops> type at runtime,
 * so Jackson can deserialize typed entries.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.core.type.TypeReference

class IntegerPlayersWithTroopsMapTypeReference : TypeReference<Map<Int, MapDetails.PlayersWithTroops>>()
