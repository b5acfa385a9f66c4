/*
 * Holds one game world's address, identity, status and avatar as an immutable value implementing
 * MellonController.IGameWorld, built either field by field or from a lobby GameWorld.
 */
package com.telvinex.traviankingdoms.model.base

import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.model.lobby.gen.GameWorld

data class UniversalGameWorld (
    override val gameWorldUrl: String?,
    override val gameWorldCountry: String?,
    override val gameWorldId: String?,
    override val gameWorldStatus: String?,
    override val gameWorldInstanceId: Int,
    override val avatarName: String?,
    override val avatarIdentifier: Int,
    override val isInMaintenance: Boolean,
    override val gameWorldName: String?
) : MellonController.IGameWorld
{
    // A lobby GameWorld has no avatar, so avatarName is empty and avatarIdentifier 0, and
    // isInMaintenance is false. applicationInstanceId fills gameWorldId, and consumersId fills
    // gameWorldInstanceId.
    constructor(gameWorld: GameWorld) : this(gameWorld.baseUrl, gameWorld.country, gameWorld.applicationInstanceId,
                                            gameWorld.status.toString(), gameWorld.consumersId, "", 0, false, gameWorld.worldName)
}
