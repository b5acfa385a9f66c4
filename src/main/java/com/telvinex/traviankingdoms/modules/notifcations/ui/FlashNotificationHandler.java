/*
 * Shows flash notifications one at a time in a Crouton bar that holds a TextSwitcher, merging
 * repeats into a count and queuing the rest. receive parses the JSON and posts handleNotification,
 * which uses getScheduleAction to either display now or enqueue. Queued entries are grouped into
 * inner queues by type. When the countdown started on each display ends, a head entry of the same
 * type replaces the text in place; otherwise the bar is hidden and onRemoved shows the next entry
 * in a new crouton. All of this state (visible, count, currentNotification, queues) lives on one
 * static instance.
 */
package com.telvinex.traviankingdoms.modules.notifcations.ui;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.LifecycleCallback;
import com.telvinex.traviankingdoms.util.CountdownUtil;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

public class FlashNotificationHandler implements LifecycleCallback {

    /**
     * Passed to the countdown on every display or refresh, with the activity's global tick as the
     * start. When the countdown ends, the next queued entry is shown or the bar is hidden.
     */
    private static final Long DISPLAY_DURATION = 3000L;

    /**
     * Holds one queued notification and how many matching arrivals were merged into it. The count
     * starts at 1 and becomes the handler's count when displayEntry shows the entry.
     */
    public static class NotificationQueueEntry {
        public FlashNotification notification;
        public int count;

        public NotificationQueueEntry(FlashNotification notification) {
            this.notification = notification;
            this.count = 1;
        }
    }

    /**
     * Results of getDisplayAction: show a new crouton when none is visible, animate the text for a
     * different notification, or swap the text without animation for a repeat of the current one.
     */
    public enum DisplayAction {
        SHOW_NOTIFICATION,
        SWITCH_NOTIFICATION_TEXT,
        SWITCH_NOTIFICATION_TEXT_INSTANT,
        NO_VALID_ACTION_POSSIBLE
    }

    /**
     * SHOW_NOTIFICATION covers both a first notification and a repeat of the visible one.
     * SCHEDULE_NOTIFICATION means a different notification is on screen, so this one must wait.
     */
    public enum ScheduleAction {
        SHOW_NOTIFICATION,
        SCHEDULE_NOTIFICATION,
        NO_VALID_ACTION_POSSIBLE
    }

    /**
     * getOrCreate binds the first activity passed in. Later calls return this same object until
     * releaseInstance clears it.
     */
    private static FlashNotificationHandler instance;
    private AbstractTravianActivity activity;
    private Crouton crouton;
    private LayoutInflater layoutInflater;
    private Configuration croutonConfiguration;
    private TextSwitcher textSwitcher;
    private FlashNotificationCountdownUtil countdown;
    private boolean visible = false;
    /**
     * Repeat count for the notification on screen; above 1, display wraps the text with this
     * count. It is set by getScheduleAction and displayEntry and zeroed by hide.
     */
    private Integer count = 1;
    private FlashNotification currentNotification;
    /**
     * Each inner queue holds entries of one type, because same-id entries share a type and other
     * entries join only a group whose head has their type. Moving from one group to the next can
     * therefore mean a hide and a new crouton with different colors.
     */
    private final Queue<Queue<NotificationQueueEntry>> queues = new LinkedBlockingQueue<Queue<NotificationQueueEntry>>();

    /**
     * Clears the activity and view helper references; crouton, queues, count and visible are not
     * reset.
     */
    private void destroy() {
        activity = null;
        layoutInflater = null;
        textSwitcher = null;
        croutonConfiguration = null;
        countdown = null;

        TRLog.d(FlashNotificationHandler.class, "FlashNotificationHandler destroyed::");
    }

    public static void releaseInstance() {
        if (instance != null) {
            instance.destroy();
            instance = null;
        }
    }

    /**
     * Needs activity to be set first. Duration -1 gives the crouton no timeout of its own, so it
     * disappears when the countdown ends and calls hide.
     */
    private void init() {
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        croutonConfiguration = new Configuration.Builder().setDuration(-1).build();

        countdown = new FlashNotificationCountdownUtil();

    }

    /**
     * Once an instance exists, the activity argument is ignored, even when a different activity is
     * passed.
     */
    public static FlashNotificationHandler getOrCreate(AbstractTravianActivity activity) {
        if (instance == null) {
            instance = new FlashNotificationHandler();
            instance.activity = activity;
            instance.init();
        }

        TRLog.d(FlashNotificationHandler.class, "FlashNotificationHandler initiated::" + instance);

        return instance;
    }

    public static FlashNotificationHandler getInstance() {
        return instance;
    }

    /**
     * Every new bar inflates a fresh TextSwitcher and Crouton. Registering this object as
     * lifecycle callback lets onDisplayed restart the countdown and onRemoved continue with the
     * queue.
     */
    private void showCrouton(FlashNotification notification) {
        textSwitcher = (TextSwitcher) layoutInflater.inflate(R.layout.wg_flash_notification, null);

        // With first-view animation off, the first setText after inflation shows without the
        // in/out animation.
        textSwitcher.setAnimateFirstView(false);

        textSwitcher.setInAnimation(activity, R.anim.progress_text_top_in);
        textSwitcher.setOutAnimation(activity, R.anim.progress_text_bottom_out);

        applyColors(textSwitcher, notification);

        crouton = Crouton.make(activity, textSwitcher).setConfiguration(croutonConfiguration);
        crouton.setLifecycleCallback(this);
        crouton.setOnClickListener(clickListener);
        crouton.show();
    }

    /**
     * Chooses the background and font color from the notification type. The font color is applied
     * to every child of the switcher that is a TextView.
     */
    private void applyColors(TextSwitcher textSwitcher, FlashNotification notification) {
        int backgroundRes = notification.getType() == FlashNotification.Type.POSITIVE ? R.drawable.bg_crouton_positive : R.drawable.bg_crouton_negative;
        int fontColor = activity.getApplicationContext().getResources().getColor(notification.getType() == FlashNotification.Type.POSITIVE ? R.color.font_flash_notification_positive : R.color.font_flash_notification_negative);

        textSwitcher.setBackgroundResource(backgroundRes);

        for (int i = 0; i < textSwitcher.getChildCount(); i++) {
            View view = textSwitcher.getChildAt(i);

            if (view instanceof TextView) {
                ((TextView) view).setTextColor(fontColor);
            }
        }
    }

    @Override
    public void onDisplayed() {
        countdown.setCountdownDuration(DISPLAY_DURATION, activity.getGlobalTick());
    }

    @Override
    public void onRemoved() {
        // With nothing queued, the bar is just marked as not visible.
        if (queues.isEmpty()) {
            visible = false;

            return;
        }

        Queue<NotificationQueueEntry> queue = queues.peek();

        if (queue == null) {
            return;
        }

        // Display the next notification of the queue after a short delay
        final NotificationQueueEntry entry = queue.poll();

        // An inner queue emptied by this poll is removed, so the next group becomes the head.
        if (entry == null || queue.isEmpty()) {
            queues.remove();
        }


        final FlashNotificationHandler handler = this;
        // When reached through hide, visible is already false, so displayEntry gets
        // SHOW_NOTIFICATION and builds a new crouton in this entry's type colors.
        TravianApplication.replaceAndPostDelayed(new Runnable() {
            @Override
            public void run() {
                handler.displayEntry(entry);
            }
        }, 300);

    }

    /**
     * getScheduleAction can change count, so it runs exactly once per incoming notification,
     * before display reads count.
     */
    public synchronized void handleNotification(FlashNotification notification) {
        if (notification == null) {
            return;
        }

        ScheduleAction action = getScheduleAction(notification);

        if (action.equals(ScheduleAction.NO_VALID_ACTION_POSSIBLE)) {
            return;
        }

        if (!action.equals(ScheduleAction.SCHEDULE_NOTIFICATION)) {
            display(notification);
        } else {
            enqueue(notification);
        }
    }

    /**
     * Has no side effects. Example: with id 5 and option "a" visible, an incoming id 5 with option
     * "a" or no option gives SWITCH_NOTIFICATION_TEXT_INSTANT; id 5 with "b", or id 6, gives
     * SWITCH_NOTIFICATION_TEXT.
     */
    public DisplayAction getDisplayAction(FlashNotification notification) {
        if (notification == null) {
            return DisplayAction.NO_VALID_ACTION_POSSIBLE;
        }

        if (visible) {
            if (currentNotification == null || !currentNotification.getNotificationId().equals(notification.getNotificationId())) {
                return DisplayAction.SWITCH_NOTIFICATION_TEXT;
            }

            if (currentNotification.getOption() == null || notification.getOption() == null) {
                return DisplayAction.SWITCH_NOTIFICATION_TEXT_INSTANT;
            }

            if (currentNotification.getOption().equals(notification.getOption())) {
                return DisplayAction.SWITCH_NOTIFICATION_TEXT_INSTANT;
            } else {
                return DisplayAction.SWITCH_NOTIFICATION_TEXT;
            }

        } else {
            return DisplayAction.SHOW_NOTIFICATION;
        }
    }

    /**
     * Follows the same branches as getDisplayAction but also updates count: a repeat of the
     * visible notification raises it, and an arrival while hidden resets it to 1. Example: one
     * arrival while hidden, then two identical repeats, leaves count at 3.
     */
    public ScheduleAction getScheduleAction(FlashNotification notification) {
        if (notification == null) {

            return ScheduleAction.NO_VALID_ACTION_POSSIBLE;
        }

        if (visible) {
            if (currentNotification == null || !currentNotification.getNotificationId().equals(notification.getNotificationId())) {
                return ScheduleAction.SCHEDULE_NOTIFICATION;
            }

            if (currentNotification.getOption() == null || notification.getOption() == null) {
                count++;

                return ScheduleAction.SHOW_NOTIFICATION;
            }

            if (currentNotification.getOption().equals(notification.getOption())) {
                count++;

                return ScheduleAction.SHOW_NOTIFICATION;
            } else {
                return ScheduleAction.SCHEDULE_NOTIFICATION;
            }

        } else {
            count = 1;

            return ScheduleAction.SHOW_NOTIFICATION;
        }
    }

    /**
     * Parsing happens on the calling thread. Handling goes through TravianApplication.post, the
     * same route displayEntry uses to reach the main thread.
     */
    public void receive(JSONObject jsonObject) {
        final FlashNotification notification = new FlashNotification(jsonObject);
        final FlashNotificationHandler handler = this;

        TravianApplication.post(new Runnable() {
            @Override
            public void run() {
                handler.handleNotification(notification);
            }
        });
    }

    /**
     * Resets the display state and hides the crouton. When the crouton library reports the
     * removal, onRemoved may show the next queued entry.
     */
    public void hide() {
        countdown.cancel();

        count = 0;

        currentNotification = null;
        visible = false;

        if(crouton != null) {
            crouton.hide();
            crouton = null;
        }
    }

    /**
     * Rules, checked group by group in order. An entry with the same id and an equal or missing
     * option has its count raised. The same id with a different option is appended to that group.
     * Otherwise the notification joins the first group whose head has the same type, or starts a
     * new group at the end.
     */
    public void enqueue(FlashNotification notification) {
        if (queues.isEmpty()) {
            Queue<NotificationQueueEntry> queue = new LinkedBlockingQueue<NotificationQueueEntry>();

            queue.add(new NotificationQueueEntry(notification));

            queues.add(queue);

            return;
        }

        for (Queue<NotificationQueueEntry> queue : queues) {
            for (NotificationQueueEntry entry : queue) {
                if (entry.notification.getNotificationId().equals(notification.getNotificationId())) {
                    if (entry.notification.getOption() == null || notification.getOption() == null) {
                        entry.count++;
                    } else if (entry.notification.getOption().equals(notification.getOption())) {
                        entry.count++;
                    } else {
                        queue.add(new NotificationQueueEntry(notification));
                    }

                    return;
                }
            }

            NotificationQueueEntry entry = queue.peek();

            if (entry.notification.getType().equals(notification.getType())) {
                queue.add(new NotificationQueueEntry(notification));

                return;
            }
        }

        Queue<NotificationQueueEntry> queue = new LinkedBlockingQueue<NotificationQueueEntry>();

        queue.add(new NotificationQueueEntry(notification));

        queues.add(queue);
    }

    public synchronized void display(FlashNotification notification) {
        // The action is computed before any state changes, so it compares against the previous
        // notification.
        DisplayAction action = getDisplayAction(notification);

        // A notification without an id shows no text; it only restarts the countdown of a bar that
        // is already visible.
        if (notification.getNotificationId() == null) {
            if (visible) {
                countdown.setCountdownDuration(DISPLAY_DURATION, activity.getGlobalTick());
            }
            return;
        }

        // The localized text is looked up by the id, and the option is passed along when present.
        String text = notification.getOption() != null ?
                Loca.getStringWithPostfix("Notification", notification.getNotificationId().intValue(), "option", notification.getOption()) : Loca.getStringWithPostfix("Notification", notification.getNotificationId().intValue());

        if (count > 1) {
            text = Loca.getString(R.string.InfoBarHint_NotificationCountWrapper, "text", text, "count", count);
        }


        // showCrouton must run before setText, because it creates the textSwitcher used here.
        if (action.equals(DisplayAction.SHOW_NOTIFICATION)) {
            currentNotification = notification;
            visible = true;

            showCrouton(notification);

            textSwitcher.setText(text);

            countdown.setCountdownDuration(DISPLAY_DURATION, activity.getGlobalTick());
        } else if (action.equals(DisplayAction.SWITCH_NOTIFICATION_TEXT)) {
            currentNotification = notification;

            textSwitcher.setText(text);

            countdown.setCountdownDuration(DISPLAY_DURATION, activity.getGlobalTick());
        } else if (action.equals(DisplayAction.SWITCH_NOTIFICATION_TEXT_INSTANT)) {
            // setCurrentText swaps the text without animation. currentNotification is kept because
            // it already has this id.
            textSwitcher.setCurrentText(text);

            countdown.setCountdownDuration(DISPLAY_DURATION, activity.getGlobalTick());
        }
    }

    /**
     * The entry's merged count is applied before display, so the count wrapper covers every
     * arrival folded into it.
     */
    public synchronized void displayEntry(NotificationQueueEntry entry) {
        if (entry == null) {
            return;
        }

        // Views may only be touched on the main thread
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            final FlashNotificationHandler handler = this;

            final NotificationQueueEntry finalEntry = entry;

            TravianApplication.post(new Runnable() {
                @Override
                public void run() {
                    handler.displayEntry(finalEntry);
                }
            });

            return;
        }

        count = entry.count;

        display(entry.notification);
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (crouton != null) {
                FlashNotificationHandler.this.hide();
            }
        }
    };

    /**
     * Moves through the queue between displays. A head entry of the current type replaces the text
     * in the existing bar; anything else hides the bar and leaves the next entry to onRemoved.
     */
    private class FlashNotificationCountdownUtil extends CountdownUtil {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onCountdownFinished() {
            if (queues.isEmpty()) {
                FlashNotificationHandler.this.hide();

                return;
            }

            Queue<NotificationQueueEntry> queue = queues.peek();

            if (queue == null) {
                FlashNotificationHandler.this.hide();

                return;
            }

            NotificationQueueEntry entry = queue.peek();

            // A different type needs new colors, so the bar is hidden instead of switching its
            // text.
            if (entry == null || !entry.notification.getType().equals(currentNotification.getType())) {
                FlashNotificationHandler.this.hide();

                return;
            }

            // Display the next notification of the queue
            entry = queue.poll();

            if (entry == null || queue.isEmpty()) {
                queues.remove();
            }

            if (entry != null) {
                FlashNotificationHandler.this.displayEntry(entry);
            } else {
                FlashNotificationHandler.this.hide();
            }
        }
    }
}
