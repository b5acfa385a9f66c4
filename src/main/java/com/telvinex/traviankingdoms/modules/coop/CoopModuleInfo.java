/*
 * Watches timed notifications and, when a co-op package has been granted, opens the package bonus
 * popup on the attached playground activity. registerListeners starts a NOTIFICATIONS_TIMED load
 * with one shared listener, reregister drops that load and starts it again on resume, and
 * unregisterListeners drops it on stop. Loaded data is filtered down to Notifications and handed
 * through TravianApplication.postRunnable to the popup logic.
 */
package com.telvinex.traviankingdoms.modules.coop;

import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.enums.NotificationType;
import com.telvinex.traviankingdoms.model.gen.Notifications;
import com.telvinex.traviankingdoms.modules.base.BaseModuleInfo;
import com.telvinex.traviankingdoms.modules.coop.ui.CoopPackageBonusPopup;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.util.annotation.ServerApi;

import java.util.List;

@ServerApi
public class CoopModuleInfo extends BaseModuleInfo {

    TravianLoaderManager.TravianLoaderListener listener = new TravianLoaderManager.TravianLoaderListener() {

        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType type, List data) {
            // Null or empty results end here, so no runnable is posted and no popup is considered.
            if (data == null || data.size() == 0) return;
            final List<Notifications> notifications =
                    TravianLoaderManager.filterModels(data, Notifications.class);
            TravianApplication.postRunnable(new Runnable() {
                @Override
                public void run() {
                    onNotificationsLoaded(notifications);
                }
            });
        }

        @Override
        public void onLoaderReset() {

        }

        @Override
        public void onAllLoadersFinished() {

        }
    };

    private void onNotificationsLoaded(List<Notifications> notifications) {
        showPackageBonusPopup(notifications);
    }

    private void showPackageBonusPopup(List<Notifications> notifications) {
        Notifications n = findNotification(notifications, NotificationType.COOP_PACKAGE_GRANTED);

        // No popup is opened while the tutorial runs, so the deletion the popup sends when it
        // closes does not happen either.
        if (TutorialManager.getInstance().isActive()) return;

        // All three conditions must hold: a matching notification, a positive count, and an
        // activity of the playground type; any other activity is ignored.
        if (n != null && n.getCount() > 0 && getActivity() instanceof AbstractPlaygroundActivity) {
            final AbstractPlaygroundActivity activity = (AbstractPlaygroundActivity) getActivity();
            // This stops a second bonus popup from stacking on the first when notifications load
            // again while one is still open.
            if (!activity.isPopupOfClassShown(CoopPackageBonusPopup.class)) {
                CoopPackageBonusPopup popup = new CoopPackageBonusPopup(n, activity);
                popup.showWithAnimation();
            }
        }
    }

    private Notifications findNotification(List<Notifications> notifications, NotificationType type) {
        for (Notifications item : notifications) {
            // Returns the first item that has a cache name and whose type field holds an integer
            // equal to the requested type's code; later matches are ignored, and null means
            // nothing matched.
            if (item.getCacheName() != null && item.getType().isInteger() && item.getType().getAsInteger() ==  type.getType()) {
                return item;
            }
        }
        return null;
    }

    @Override
    public boolean registerListeners(AbstractTravianActivity activity) {
        TravianLoaderManager.getInstance().loadModels(new TravianLoaderManager.IModelType[] {TravianLoaderManager.ModelType.NOTIFICATIONS_TIMED}, listener);
        return true;
    }

    @Override
    public void reregister(AbstractTravianActivity activity) {
        // Earlier registrations of the listener are dropped before the load is started again on
        // resume.
        TravianLoaderManager.getInstance().unregisterAllModels(listener);
        TravianLoaderManager.getInstance().loadModels(new TravianLoaderManager.IModelType[] {TravianLoaderManager.ModelType.NOTIFICATIONS_TIMED}, listener);
    }

    @Override
    public void unregisterListeners() {
        TravianLoaderManager.getInstance().unregisterAllModels(listener);
    }
}
