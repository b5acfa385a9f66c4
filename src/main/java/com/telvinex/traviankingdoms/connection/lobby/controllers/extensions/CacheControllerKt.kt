/*
 * Builds ModelLoader instances for lobby models, each a LobbyRequestCacheLoader keyed by a
 * colon-separated string. The key joins a prefix, the model name and any identifiers, so keys
 * differ by version, country and id. Most loaders pass -1 as the third argument.
 * gameWorldCollectionLoader, prestigeDetailsLoader and playerLoader omit it and take the
 * constructor's default.
 */
@file:JvmMultifileClass
@file:JvmName("CacheControllerKt")

package com.telvinex.traviankingdoms.connection.lobby.controllers.extensions

import com.telvinex.traviankingdoms.loader.base.ModelLoader
import com.telvinex.traviankingdoms.loader.custom.LobbyRequestCacheLoader
import com.telvinex.traviankingdoms.model.lobby.gen.AvatarInformation
import com.telvinex.traviankingdoms.model.lobby.gen.GameWorld
import com.telvinex.traviankingdoms.model.lobby.gen.Player
import com.telvinex.traviankingdoms.model.lobby.gen.PrestigeDetails
import com.telvinex.traviankingdoms.model.lobby.gen.Sitter

/**
 * Sitters
 */

fun sitterCollectionLoaderV1(): ModelLoader<Sitter> {
    return LobbyRequestCacheLoader("Collection:Sitter:1", Sitter::class.java, -1)
}

fun sitterCollectionLoaderV2(countryCode: String, avatarIdentifier: Int): ModelLoader<Sitter> {
    // The country code is lowercased, so "DE" and "de" share a key: avatar 7 gives
    // "Collection:Sitter:2:de:7".
    return LobbyRequestCacheLoader("Collection:Sitter:2:" + countryCode.lowercase() + ":" + avatarIdentifier, Sitter::class.java, -1)
}

fun sitterCollectionLoaderV3(countryCode: String, avatarIdentifier: Int): ModelLoader<Sitter> {
    // Same shape as V2 but with version 3 in the key, so equal arguments still give a different
    // key from V2.
    return LobbyRequestCacheLoader("Collection:Sitter:3:" + countryCode.lowercase() + ":" + avatarIdentifier, Sitter::class.java, -1)
}

fun sitterCollectionLoaderV4(): ModelLoader<Sitter> {
    return LobbyRequestCacheLoader("Collection:Sitter:4", Sitter::class.java, -1)
}

/**
 * GameWorlds
 */

fun gameWorldCollectionLoader(countryCode: String): ModelLoader<GameWorld> {
    // No version segment and no third argument: "DE" gives "Collection:GameWorld:de".
    return LobbyRequestCacheLoader("Collection:GameWorld:" + countryCode.lowercase(), GameWorld::class.java)
}

fun gameWorldLoader(gameWorldId: Int): ModelLoader<GameWorld> {
    // gameWorldId 12 gives the key "GameWorld:12".
    return LobbyRequestCacheLoader("GameWorld:" + gameWorldId, GameWorld::class.java, -1)
}

/**
 * Avatar Information
 */

fun avatarInformationCollectionLoader(): ModelLoader<AvatarInformation> {
    // The key ends with a colon and has no identifier after it, so every call yields the same key.
    return LobbyRequestCacheLoader("Collection:AvatarInformation:", AvatarInformation::class.java, -1)
}

fun avatarInformationLoader(avatarIdentifier: Int): ModelLoader<AvatarInformation> {
    return LobbyRequestCacheLoader("AvatarInformation:" + avatarIdentifier, AvatarInformation::class.java, -1)
}

/**
 * PrestigeDetails
 */

fun prestigeDetailsLoader(userAccountIdentifier: Int): ModelLoader<PrestigeDetails> {
    return LobbyRequestCacheLoader("PrestigeDetails:" + userAccountIdentifier, PrestigeDetails::class.java)
}

/**
 * Player
 */

fun playerLoader(playerId: Int): ModelLoader<Player> {
    // Player 5 gives "Player:5". Like prestigeDetailsLoader, this relies on the constructor's
    // default third argument.
    return LobbyRequestCacheLoader("Player:" + playerId, Player::class.java)
}
