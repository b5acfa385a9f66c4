/*
 * Turns incoming Firebase Cloud Messaging data messages into system notifications whose tap opens
 * a screen chosen from the message. onMessageReceived checks the notification permission, requires
 * title and body entries, and asks shouldShowNotification whether the foreground activity makes
 * the notification unwanted. showNotification maps the numeric tapAction entry to a
 * PushNotificationAction and lets buildActionIntent pick a per-action builder that packs ids into
 * a Bundle. Most builders end in buildIntent, which chooses the target activity from the
 * application's current activity and the session's gameworld. The intent is wrapped in a
 * PendingIntent and posted on a high-importance channel.
 */
package com.telvinex.traviankingdoms.fcm;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.facebook.FacebookActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.connection.SessionManager;
import com.telvinex.traviankingdoms.ui.activity.MellonLoginActivity;
import com.telvinex.traviankingdoms.ui.activity.PlaygroundActivity;
import com.telvinex.traviankingdoms.ui.activity.tutorial.MainActivity;
import com.telvinex.traviankingdoms.ui.activity.tutorial.TribePickerActivity;
import com.telvinex.traviankingdoms.util.AndroidSdkUtil;
import com.telvinex.traviankingdoms.util.TRLog;
import com.vk.api.sdk.ui.VKBaseAuthActivity;
import com.vk.api.sdk.ui.VKCaptchaActivity;
import com.vk.api.sdk.ui.VKConfirmationActivity;
import com.vk.api.sdk.ui.VKWebViewAuthActivity;

import java.util.Map;

public class TravianFCMService extends FirebaseMessagingService {
        /**
         * Tap actions matched against the parsed tapAction entry by their number; INVALID (0) is
         * the fallback when the entry is missing or the number matches no constant.
         */
        public enum PushNotificationAction {
        INVALID(0),
        OPEN_GAMEWORLD(1),
        OPEN_PRIVATE_CHAT(2),
        OPEN_KINGDOM_CHAT(3),
        OPEN_SECRET_SOCIETY_CHAT(4),
        OPEN_INVITATION(5),
        OPEN_REPORT(6),
        OPEN_PREMIMUM_SHOP(7),
        OPEN_GOLD_SHOP(8),
        OPEN_HEALING_TENT(9),
        OPEN_KINGDOM_PROFILE(10),
        OPEN_COMMUNITIES(11);

        private final int value;
        PushNotificationAction(int value) {
            this.value = value;
        }

        /**
         * Returns a boxed Integer, so comparisons should unbox it or use equals rather than
         * compare two Integer references.
         */
        public Integer getValue() {
            return value;
        }
    }

    /**
     * Scans the constants in declaration order and unboxes each value for the comparison, so 6
     * gives OPEN_REPORT and 42 gives INVALID.
     */
    public static PushNotificationAction fromValue(int value) {
        for (PushNotificationAction action : PushNotificationAction.values()) {
            if (action.getValue() == value) {
                return action;
            }
        }
        return PushNotificationAction.INVALID; // Return INVALID if no match found
    }

    /**
     * Gives the same results as fromValue, but compares with equals after autoboxing the int
     * argument.
     */
    private PushNotificationAction findActionByValue(int value) {
        for (PushNotificationAction action : PushNotificationAction.values()) {
            if (action.getValue().equals(value)) {
                return action;
            }
        }

        return PushNotificationAction.INVALID;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * FCM calls this when the registration token changes; the token is logged and handed to
     * handleNewToken.
     */
    @Override
    public void onNewToken(String token) {
        TRLog.d("TravianFCMService", "Refreshed token: " + token);

        handleNewToken(token);
    }

    /**
     * Hook for a refreshed FCM registration token; currently does nothing.
     *
     * @param token The new token.
     */
    private void handleNewToken(String token) {
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from FCM.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        TRLog.d("TravianFCMService", "From: " + remoteMessage.getFrom());

        // Without the notification permission the message is dropped and only an error is logged.
        boolean allowed = AndroidSdkUtil.hasPostNotificationsPermission(this);
        if (allowed) {
            // A message lacking either title or body is dropped without any log entry.
            if (remoteMessage.getData().get("title") != null && remoteMessage.getData().get("body") != null) {
                if (shouldShowNotification(remoteMessage.getData())) {
                    showNotification(remoteMessage.getData().get("body"), remoteMessage.getData().get("title"), remoteMessage.getData());
                }
            }
        } else {
            TRLog.e("TravianFCMService", "Didn't show notification. Permission not granted.");
        }
    }

    /**
     * Outside the game screens, a notification is suppressed only on the tutorial main screen and
     * the Facebook and VK login screens. Inside the game it is shown only when the message's
     * gameworldId differs from the string form of the session's gameworld id. For example, with
     * session gameworld 5, a message for "5" is suppressed, while one for "7" or with no
     * gameworldId is shown.
     */
    private boolean shouldShowNotification(Map map) {

        // With no shared application instance there is no current activity to check, so the
        // notification is shown.
        if (TravianApplication.getSharedInstance()== null) {
            return true;
        }
        Activity currentActivity = TravianApplication.getSharedInstance().getCurrentActivity();

        String gameworldId = (String) map.get("gameworldId");

        // A null current activity fails every instanceof test here, so it falls into the first
        // branch and the notification is shown.
        if (!(currentActivity instanceof PlaygroundActivity) && !(currentActivity instanceof TribePickerActivity)) {
            return !(currentActivity instanceof MainActivity
                    || currentActivity instanceof FacebookActivity
                    || currentActivity instanceof VKBaseAuthActivity
                    || currentActivity instanceof VKCaptchaActivity
                    || currentActivity instanceof VKConfirmationActivity
                    || currentActivity instanceof VKWebViewAuthActivity);
        }

        // Inside the game, only notify about other gameworlds
        return !String.valueOf(SessionManager.Companion.getGameWorldId()).equals(gameworldId);
    }

    /**
     * Cases are checked in this order: missing application or gameworldId gives a bare login
     * intent; sendToMain false keeps only the gameworldId and drops the bundle; a null bundle does
     * the same. Otherwise the bundle goes to the login or tutorial main screen if one is current,
     * to login for another gameworld or no current activity, or else back to the current
     * activity's own class.
     */
    private Intent buildIntent(String gameworldId, Bundle bundle, boolean sendToMain) {
        // Callers pass sendToMain as false when a required id is null, so a partial bundle is
        // never delivered.
        if (TravianApplication.getSharedInstance() == null || gameworldId == null || !sendToMain) {
            if (TravianApplication.getSharedInstance() == null || gameworldId == null) {
                return new Intent(this, MellonLoginActivity.class);
            } else {
                return new Intent(this, MellonLoginActivity.class).putExtra("gameworldId", gameworldId);
            }
        } else if (bundle == null) {
            return new Intent(this, MellonLoginActivity.class).putExtra("gameworldId", gameworldId);
        } else {

            // These instanceof tests run before the null check on the current activity, which is
            // safe because instanceof is false for null.
            if (TravianApplication.getSharedInstance().getCurrentActivity() instanceof MellonLoginActivity) {
                return new Intent(this, MellonLoginActivity.class).putExtra("gameworldId", gameworldId).putExtras(bundle);
            } else if (TravianApplication.getSharedInstance().getCurrentActivity() instanceof MainActivity) {
                return new Intent(this, MainActivity.class).putExtra("gameworldId", gameworldId).putExtras(bundle);
            } else {
                // The gameworld comparison runs first; if it matches, the null check keeps
                // getClass below from being called on a missing activity.
                if (!String.valueOf(SessionManager.Companion.getGameWorldId()).equals(gameworldId) || TravianApplication.getSharedInstance().getCurrentActivity() == null) {
                    return new Intent(this, MellonLoginActivity.class).putExtra("gameworldId", gameworldId).putExtras(bundle);
                } else {
                    // Reopens the screen the player is on for the same gameworld, carrying only
                    // the bundle extras and no gameworldId.
                    return new Intent(this, TravianApplication.getSharedInstance().getCurrentActivity().getClass())
                            .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT).putExtras(bundle);
                }
            }
        }
    }

    /**
     * With a null bundle this yields the login screen with the gameworldId, the same intent
     * buildGoldShopIntent produces.
     */
    private Intent buildGameworldIntent(String gameworldId) {
        return buildIntent(gameworldId, null, true);
    }

    private Intent buildInvitationIntent(String gameworldId, String invitationId) {
        Bundle bundle = new Bundle();
        bundle.putString("invitationId", invitationId);
        // A null invitationId drops the bundle, so the tap just opens the gameworld through login.
        return buildIntent(gameworldId, bundle, invitationId != null);
    }

    private Intent buildPrivateChatIntent(String gameworldId, String playerId, String roomId) {
        Bundle bundle = new Bundle();
        bundle.putString("playerId", playerId);
        bundle.putString("roomId", roomId);
        // Both ids are required; if either is null the chat bundle is dropped.
        return buildIntent(gameworldId, bundle, playerId != null && roomId != null);
    }

    private Intent buildKingdomChatIntent(String gameworldId, String kingdomId, String roomId) {
        Bundle bundle = new Bundle();
        bundle.putString("kingdomId", kingdomId);
        bundle.putString("roomId", roomId);
        return buildIntent(gameworldId, bundle, kingdomId != null && roomId != null);
    }

    private Intent buildSecretSocietyChatIntent(String gameworldId, String societyId, String roomId) {
        Bundle bundle = new Bundle();
        bundle.putString("societyId", societyId);
        bundle.putString("roomId", roomId);
        return buildIntent(gameworldId, bundle, societyId != null && roomId != null);
    }


    /**
     * A message without villageId falls back to the plain gameworld intent instead of sending an
     * empty village bundle.
     */
    private Intent buildVillageIntent(String gameworldId, String villageId) {
        if (villageId == null) {
            return buildGameworldIntent(gameworldId);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("villageId", villageId);
            return buildIntent(gameworldId, bundle, true);
        }
    }

    private Intent buildReportIntent(String gameworldId, String reportId) {
        Bundle bundle = new Bundle();
        bundle.putString("reportId", reportId);
        // A null reportId drops the bundle and opens only the gameworld.
        return buildIntent(gameworldId, bundle, reportId != null);
    }

    private Intent buildPremiumShopIntent(String gameworldId, String featureName) {
        Bundle bundle = new Bundle();
        bundle.putString("featureName", featureName);
        // A null featureName drops the bundle and opens only the gameworld.
        return buildIntent(gameworldId, bundle, featureName != null);
    }

    private Intent buildGoldShopIntent(String gameworldId) {
        return buildIntent(gameworldId, null, true);
    }

    /**
     * Reads each id as a String from the message data and routes to the builder for the action, so
     * each action depends only on its own keys plus gameworldId.
     */
    private Intent buildActionIntent(PushNotificationAction action, Map data) {
        String gameworldId = (String) data.get("gameworldId");

        // OPEN_HEALING_TENT and OPEN_COMMUNITIES have no case and take the default branch.
        switch (action) {
            case OPEN_GAMEWORLD:
                return buildVillageIntent(gameworldId, (String) data.get("villageId"));

            case OPEN_PRIVATE_CHAT:
                return buildPrivateChatIntent(gameworldId, (String) data.get("playerId"), (String) data.get("roomId"));

            case OPEN_KINGDOM_CHAT:
                return buildKingdomChatIntent(gameworldId, (String) data.get("kingdomId"), (String) data.get("roomId"));

            case OPEN_SECRET_SOCIETY_CHAT:
                return buildSecretSocietyChatIntent(gameworldId, (String) data.get("societyId"), (String) data.get("roomId"));

            case OPEN_INVITATION:
                return buildInvitationIntent(gameworldId, (String) data.get("invitationId"));

            case OPEN_REPORT:
                return buildReportIntent(gameworldId, (String) data.get("reportId"));

            case OPEN_PREMIMUM_SHOP:
                return buildPremiumShopIntent(gameworldId, (String) data.get("featureName"));

            case OPEN_GOLD_SHOP:
                return buildGoldShopIntent(gameworldId);

            // Built inline like the other bundle builders: the kingdomId bundle is kept only when
            // the message carries a kingdomId.
            case OPEN_KINGDOM_PROFILE: {
                // the playground opens the kingdom by this id
                Bundle bundle = new Bundle();
                bundle.putString("kingdomId", (String) data.get("kingdomId"));
                return buildIntent(gameworldId, bundle, data.get("kingdomId") != null);
            }

            // Unmatched actions and INVALID share this branch, treated like a tap without an
            // action.
            default:
            case INVALID:
                return buildDefaultIntent(gameworldId, (String) data.get("villageId"));
        }
    }

    /**
     * A null gameworldId opens the tutorial main screen directly, bypassing buildIntent, which
     * would have chosen the login screen.
     */
    private Intent buildDefaultIntent(String gameworldId, String villageId) {
        if (gameworldId == null) {
            return new Intent(this, MainActivity.class);
        } else {
            return buildVillageIntent(gameworldId, villageId);
        }
    }

    /**
     * Parses the tap action, builds the target intent, wraps it in a PendingIntent keyed by a
     * time-based id, ensures the channel exists and posts the notification under that same id.
     */
    private void showNotification(String messageBody, String messageTitle, Map data) {
        // Lower 28 bits of the current time serve as notification id
        int notificationId = (int) (System.currentTimeMillis() & 0x0FFFFFFFL);

        TRLog.e("Current Activity:" + TravianApplication.getSharedInstance());

        // Starts at 0 so a missing tapAction entry selects INVALID; an entry that is not a decimal
        // integer makes parseInt throw before any notification is built.
        int tapAction = PushNotificationAction.INVALID.getValue();
        if (data.size() > 0) {
            String tapActionStr = (String) data.get("tapAction");
            if (tapActionStr != null) {
                tapAction = Integer.parseInt(tapActionStr);
            }
        }
        // An unknown number such as 42 also resolves to INVALID and so to the default intent.
        PushNotificationAction action = findActionByValue(tapAction);

        Intent intent = buildActionIntent(action, data);
        // If the target activity is already in the task, activities above it are closed so it
        // comes to the top instead of a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The raw number, not the enum, is passed on, including 0 when no action was given.
        intent.putExtra("tapAction", tapAction);

        PendingIntent pendingIntent;
        int buildVersion = android.os.Build.VERSION.SDK_INT;
        // The notification id doubles as request code, so each notification gets its own
        // PendingIntent and FLAG_CANCEL_CURRENT replaces only one with the same id. Masking the
        // time with 0x0FFFFFFF keeps the id non-negative and repeats it every 268,435,456 ms,
        // about 3.1 days. FLAG_IMMUTABLE meets the Android 12 rule that every PendingIntent
        // declare its mutability.
        pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The same channel id is passed to the builder below, so the notification lands on the
        // channel created here.
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist from Android 8.0 on; creating one that already exists keeps it rather
        // than resetting the user's settings for it.
        if (buildVersion >= Build.VERSION_CODES.O) {
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);

            notificationManager.createNotificationChannel(channel);
        }

        // Auto-cancel removes the notification when tapped, and the big-text style shows the full
        // body when expanded. From Android 8.0 the channel governs sound, so setSound takes effect
        // only on older versions.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_status_notify).setColor(ContextCompat.getColor(this, R.color.unit_queue_entry_production))
                        .setLargeIcon(largeIcon)
                        .setContentTitle(messageTitle)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody).setBigContentTitle(messageTitle))
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        // Notifications posted within the same millisecond share an id, so the later one replaces
        // the earlier.
        notificationManager.notify(notificationId, notificationBuilder.build());
    }
}
