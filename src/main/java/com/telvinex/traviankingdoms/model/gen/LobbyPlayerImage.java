package com.telvinex.traviankingdoms.model.gen;

import com.telvinex.traviankingdoms.connection.lobby.base.LobbyCacheModel;

/**
 * Lobby-side player picture, cached as "PlayerImage:<playerId>": the image bytes as Base64 text.
 */
public class LobbyPlayerImage extends LobbyCacheModel implements java.io.Serializable {

	private String imageData;

	public String getImageData() {
		return imageData;
	}

	public void setImageData(String imageData) {
		this.imageData = imageData;
	}
}
