/*
 * Subclassing TypeReference keeps the List<MapDetails.PlayersWithTroops> element type at runtime,
 * so Jackson builds typed elements.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.core.type.TypeReference

class PlayersWithTroopsListTypeReference : TypeReference<List<MapDetails.PlayersWithTroops>>()
