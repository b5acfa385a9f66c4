/*
 * Creates ModelLoader instances backed by LobbyRequestCacheLoader, each keyed by a string built
 * from a model name and the caller's identifiers. Single objects use "Model:id" keys. Collection
 * keys start with "Collection:" and may add a number, a lowercased country code and an avatar id.
 * Each function only constructs a new loader and keeps no state. getGameWorlds, getPlayer,
 * getPrestigeDetails and getUserAccountImage use the constructor's default for the last argument,
 * while the others pass -1.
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
import com.telvinex.traviankingdoms.model.lobby.gen.UserAccountImage

fun getAvatarInformation(avatarIdentifier: Int): ModelLoader<AvatarInformation> {
    // For example, getAvatarInformation(42) uses the key "AvatarInformation:42".
    return LobbyRequestCacheLoader(
        "AvatarInformation:$avatarIdentifier",
        AvatarInformation::class.java,
        -1
    )
}

fun getAvatarInformationCollection(): ModelLoader<AvatarInformation> {
    // The key ends in a colon and contains no id, so every call builds the same key.
    return LobbyRequestCacheLoader(
        "Collection:AvatarInformation:",
        AvatarInformation::class.java,
        -1
    )
}


fun getDualsSittedCollection(countryCode: String, avatarIdentifier: Int): ModelLoader<Sitter> {
    return LobbyRequestCacheLoader(
        "Collection:Sitter:3:${countryCode.lowercase()}:$avatarIdentifier",
        Sitter::class.java,
        -1
    )
}

fun getDualsSittingCollection(): ModelLoader<Sitter> {
    return LobbyRequestCacheLoader(
        "Collection:Sitter:4",
        Sitter::class.java,
        -1
    )
}


fun getGameWorld(gameWorldId: Int): ModelLoader<GameWorld> {
    return LobbyRequestCacheLoader(
        "GameWorld:$gameWorldId",
        GameWorld::class.java,
        -1
    )
}

fun getGameWorlds(countryCode: String): ModelLoader<GameWorld> {
    // getGameWorlds("AT") builds "Collection:GameWorld:at", while getGameWorld uses a "GameWorld:"
    // prefix with an id.
    return LobbyRequestCacheLoader(
        "Collection:GameWorld:${countryCode.lowercase()}",
        GameWorld::class.java
    )
}


fun getPlayer(playerId: Int): ModelLoader<Player> {
    return LobbyRequestCacheLoader(
        "Player:$playerId",
        Player::class.java
    )
}


fun getPrestigeDetails(userAccountIdentifier: Int): ModelLoader<PrestigeDetails> {
    return LobbyRequestCacheLoader(
        "PrestigeDetails:$userAccountIdentifier",
        PrestigeDetails::class.java
    )
}

fun getSittedCollection(countryCode: String, avatarIdentifier: Int): ModelLoader<Sitter> {
    return LobbyRequestCacheLoader(
        "Collection:Sitter:2:${countryCode.lowercase()}:$avatarIdentifier",
        Sitter::class.java,
        -1
    )
}

fun getSitterCollection(): ModelLoader<Sitter> {
    return LobbyRequestCacheLoader(
        "Collection:Sitter:1",
        Sitter::class.java,
        -1
    )
}


fun getUserAccountImage(accountId: Int): ModelLoader<UserAccountImage> {
    return LobbyRequestCacheLoader(
        "UserAccountImage:$accountId",
        UserAccountImage::class.java
    )
}
