/*
 * Converts push-notification settings read from a GetUserConfigResponse into the
 * MobileController.SaveUserConfigSettings shape needed to save them. Each option is copied field
 * by field into the save type. Each notification group is rebuilt with its mapped options. The
 * public function then joins these groups with the locale and the per-game-world settings.
 */
package com.telvinex.traviankingdoms.connection.lobby.controllers.extensions

import com.telvinex.traviankingdoms.connection.lobby.controllers.MobileController
import com.telvinex.traviankingdoms.model.lobby.responses.extensions.PushNotificationGameWorldSetting
import com.telvinex.traviankingdoms.model.lobby.responses.mobile.GetUserConfigResponse

/**
 * type, desc and value pass through unchanged.
 */
private val GetUserConfigResponse.Push_notifications.Options.toOptionSettings: MobileController.SaveUserConfigSettings.Push_notifications.Options
    get() = MobileController.SaveUserConfigSettings.Push_notifications.Options(type = this.type, desc = this.desc, value = this.value)

private val GetUserConfigResponse.Push_notifications.toPushNotificationSettings: MobileController.SaveUserConfigSettings.Push_notifications
    get() {
        val group = this.group
        val groupId = this.groupId
        // map keeps the option order, and an empty options list gives an empty list.
        val options = this.options.map { it.toOptionSettings }
        return MobileController.SaveUserConfigSettings.Push_notifications(group = group, groupId = groupId, options = options)
    }

/**
 * Maps [GetUserConfigResponse] push notification settings to [MobileController.SaveUserConfigSettings] parameters
 * @param locale locale of the user
 * @param notificationSettings list of push notification settings
 * @param gameWorldSettings list of individual game-world notifications settings
 */

fun toSaveUserConfigSettings(locale: String,
                             notificationSettings: List<GetUserConfigResponse.Push_notifications>,
                             gameWorldSettings: List<PushNotificationGameWorldSetting>): MobileController.SaveUserConfigSettings {
    return MobileController.SaveUserConfigSettings(locale = locale,
            push_notifications = notificationSettings.map { it.toPushNotificationSettings },
            push_notification_gameworlds = gameWorldSettings.map { it.toDynamicVariable() })
}
