/*
 * Village collection keys; toString is not overridden, so it returns the constant name.
 */
package com.telvinex.traviankingdoms.model.enums

enum class VillageCollectionType(val collection: String) {

    COLLECTION_OWN("own"),
    COLLECTION_KINGDOM("kingdom"),
    COLLECTION_NPCS("npc");
}
