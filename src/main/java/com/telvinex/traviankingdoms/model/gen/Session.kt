/*
 * Holds one session record read from JSON. Every property is WRITE_ONLY, so Jackson sets it when
 * deserializing but leaves it out when the object is written back to JSON. The nested enums travel
 * as plain integers: they are written through their @JsonValue field and read back through their
 * delegating fromValue creator.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable

data class Session(
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sessionId")
	val sessionId: String?,
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "avatarIdentifier")
	val avatarIdentifier: Int,
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "userAccountIdentifier")
	val userAccountIdentifier: Int,
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "type")
	val type: SessionType,
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "rights")
	val rights: Int
) : CacheModel(), Serializable {
	/* enumerations */
	enum class SessionType(@field:JsonValue val type: Int) {
		PLAYER(0),
		DUAL(1),
		SITTER(2),
		ACPINE(3);

		companion object {
			/**
			 * Runs on each integer Jackson reads for this enum. The linear search maps 2 to
			 * SITTER, while 5 matches no constant, so the IllegalArgumentException makes
			 * deserialization fail.
			 */
			@JsonCreator(mode = JsonCreator.Mode.DELEGATING)
			@JvmStatic
			fun fromValue(type: Int): SessionType = values().find { it.type == type } ?: throw IllegalArgumentException("$type is not a valid value of SessionType")
		}
	}
	enum class PlatformType(@field:JsonValue val type: Int) {
		BROWSER(1),
		WEBAPP(2),
		APP_ANDROID(3),
		APP_IOS(4);

		companion object {
			@JsonCreator(mode = JsonCreator.Mode.DELEGATING)
			@JvmStatic
			fun fromValue(type: Int): PlatformType = values().find { it.type == type } ?: throw IllegalArgumentException("$type is not a valid value of PlatformType")
		}
	}
}
