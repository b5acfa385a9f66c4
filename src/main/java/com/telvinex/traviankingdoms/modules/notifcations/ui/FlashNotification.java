/*
 * Turns a flash notification message into a numeric notification id, an optional option string and
 * a positive or negative type. The constructor reads the "data" value, which is either a bare long
 * id or a JSON object with notificationId and option, then updateType classifies the id.
 */
package com.telvinex.traviankingdoms.modules.notifcations.ui;

import com.telvinex.traviankingdoms.model.enums.NotificationType;
import com.telvinex.traviankingdoms.model.extensions.NotificationTypes;
import com.telvinex.traviankingdoms.util.DynamicVariable;

import java.util.Arrays;

import org.json.JSONObject;

public class FlashNotification {

    public enum Type {
        POSITIVE,
        NEGATIVE
    }

    private Long notificationId;
    private String option = null;
    private Type type;

    public FlashNotification(JSONObject jsonObject) {
        // If data is neither a long nor convertible to a JSONObject, notificationId and option
        // both stay null.
        DynamicVariable data = DynamicVariable.create(jsonObject.opt("data"));

        if (data.isLong()) {
            notificationId = data.getLong();
        } else if (data.isConvertableTo(JSONObject.class)) {
            JSONObject dataJson = data.getJSONObject();

            notificationId = dataJson.optLong("notificationId");
            option = dataJson.optString("option");
        }

        updateType();
    }

    /**
     * The type defaults to POSITIVE, and a null id keeps that default. Only an id whose
     * NotificationType is in NotificationTypes.NegativeFlashNotificationType becomes NEGATIVE.
     */
    private void updateType() {
        type = Type.POSITIVE;

        if (notificationId != null) {
            NotificationType notificationType = NotificationType.fromValue(notificationId.intValue());

            if (Arrays.asList(NotificationTypes.NegativeFlashNotificationType).contains(notificationType)) {
                type = Type.NEGATIVE;
            }
        }
    }

    public Long getNotificationId() {
        return notificationId;
    }

    public String getOption() {
        return option;
    }

    public Type getType() {
        return type;
    }
}
