/*
 * Converts push notification settings read from a GetUserConfigResponse into the
 * MobileController.SaveUserConfigSettings shape. Private extensions copy each notification group
 * and its options field by field. Game world settings go through toDynamicVariable. Because map is
 * used throughout, input order is kept and empty input lists give empty output lists.
 */
package com.telvinex.traviankingdoms.connection.lobby.controllers.extensions

import com.telvinex.traviankingdoms.connection.lobby.controllers.MobileController
import com.telvinex.traviankingdoms.model.lobby.responses.extensions.PushNotificationGameWorldSetting
import com.telvinex.traviankingdoms.model.lobby.responses.mobile.GetUserConfigResponse

/**
 * Builds the settings to save from the received push notification settings.
 */

fun createSaveUserConfigSettings(
   locale: String,
   notificationSettings: List<GetUserConfigResponse.Push_notifications>,
   gameWorldSettings: List<PushNotificationGameWorldSetting>
) : MobileController.SaveUserConfigSettings {
   return MobileController.SaveUserConfigSettings(
      locale, notificationSettings.map { it.toSavePushNotifications() }, gameWorldSettings.map { it.toDynamicVariable() }
   )
}

/**
 * Copies type, desc and value unchanged into the save model's Options.
 */
private fun GetUserConfigResponse.Push_notifications.Options.toSavePushNotificationOptions() =
   MobileController.SaveUserConfigSettings.Push_notifications.Options(
      this.type,
      this.desc,
      this.value
   )

/**
 * Each group keeps its group and groupId, and its options are converted in their original order.
 */
private fun GetUserConfigResponse.Push_notifications.toSavePushNotifications() =
   MobileController.SaveUserConfigSettings.Push_notifications(this.group, this.groupId, this.options.map {
      it.toSavePushNotificationOptions()
   })
