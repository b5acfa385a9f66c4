/*
 * Models the JSON body of a user-config reply. Jackson fills each field from the named key when
 * reading, while WRITE_ONLY keeps every property out of any JSON written from these objects.
 * Top-level fields default to null, so a missing key leaves its field null. Notification groups
 * nest their own option lists.
 */
package com.telvinex.traviankingdoms.model.lobby.responses.mobile

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.util.DynamicVariable
import java.io.Serializable

data class GetUserConfigResponse(
    @JsonProperty(value = "locale", access = JsonProperty.Access.WRITE_ONLY) val locale: String? = null,
    @JsonProperty(value = "push_notifications", access = JsonProperty.Access.WRITE_ONLY) val push_notifications: MutableList<Push_notifications>? = null,
    @JsonProperty(value = "push_notification_gameworlds", access = JsonProperty.Access.WRITE_ONLY) val push_notification_gameworlds: List<DynamicVariable>? = null,
    @JsonProperty(value = "push_notification_enabled_gameworlds", access = JsonProperty.Access.WRITE_ONLY) val push_notification_enabled_gameworlds: MutableList<String>? = null
) : Serializable {
    /**
     * Unlike the outer class, a group's fields are non-null with no defaults, so building a group
     * needs a group name, a groupId and an options list.
     */
    data class Push_notifications(
        @JsonProperty(value = "group", access = JsonProperty.Access.WRITE_ONLY) val group: String,
        @JsonProperty(value = "groupId", access = JsonProperty.Access.WRITE_ONLY) val groupId: Int,
        @JsonProperty(
            value = "options",
            access = JsonProperty.Access.WRITE_ONLY
        ) val options: MutableList<Options>
    ) : Serializable {
        /**
         * Each option pairs a numeric type and a desc text with its Boolean value.
         */
        data class Options(
            @JsonProperty(value = "type", access = JsonProperty.Access.WRITE_ONLY) val type: Int,
            @JsonProperty(value = "desc", access = JsonProperty.Access.WRITE_ONLY) val desc: String,
            @JsonProperty(value = "value", access = JsonProperty.Access.WRITE_ONLY) val value: Boolean,
        ) : Serializable
    }
}
