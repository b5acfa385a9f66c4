/*
 * Shows a card listing notifications for a display type taken from the fragment arguments, which
 * defaults to normal. Starting data loading first tears down any earlier loader and listener. It
 * then creates a fresh notifications loader, whose results are filtered to unexpired entries,
 * sorted by time and handed to the adapter made in fillMergeAdapter. For the timed type it also
 * listens for player updates and shows the adapter header while the player is not activated. A
 * click on an item goes to the notifications controller, which is told the item is removable only
 * when it is not a timer notification.
 */
package com.telvinex.traviankingdoms.modules.notifcations.ui;

import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.view.View;

import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.CacheControllerKt;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.loader.base.ModelLoader;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.enums.NotificationDisplayType;
import com.telvinex.traviankingdoms.model.extensions.BooleanOrIntegerKt;
import com.telvinex.traviankingdoms.model.types.BooleanOrInteger;
import com.telvinex.traviankingdoms.model.gen.Notifications;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.modules.notifcations.adapter.NotificationsAdapter;
import com.telvinex.traviankingdoms.modules.notifcations.controller.NotificationsController;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class NotificationsCardFragment extends BaseMergeAdapterCardFragment {

    /**
     * The destroy and init calls both use this one id, so the fragment never holds more than one
     * notifications loader.
     */
    public final int NOTIFICATIONS_LOADER_ID = 0;

    public static final String EXTRA_COLLECTION_TYPE = "EXTRA_COLLECTION_TYPE";
    private NotificationDisplayType mDisplayType;
    private NotificationsAdapter mNotificationsAdapter;
    /**
     * Reacts to player model loads. It is registered only for the timed display type and removed
     * again in stopDataLoading.
     */
    private TravianLoaderManager.TravianLoaderListener mDataModelListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType modelType, List<? extends CacheModel> dataList) {
            if (modelType == TravianLoaderManager.ModelType.PLAYER && dataList != null && dataList.size() > 0) {
                final List<Player> players = TravianLoaderManager.filterModels(dataList, Player.class);
                // Only the first player after filtering is checked.
                BooleanOrInteger activated = players.get(0).isActivated();
                // A missing activated value counts as not activated. Example: null or false shows
                // the header, and true hides it.
                boolean addActiveAccountNotification = activated == null || !BooleanOrIntegerKt.getBooleanValue(activated);
                if (addActiveAccountNotification) {
                    mNotificationsAdapter.setHeaderVisible(true);
                } else {
                    mNotificationsAdapter.setHeaderVisible(false);
                }
            }
        }

        @Override
        public void onAllLoadersFinished() { }

        @Override
        public void onLoaderReset() { }
    };

    @Override
    protected void setContentDescription() {
        this.getView().setContentDescription("notifications card");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Default used when there are no arguments; if arguments exist, the value stored under
        // EXTRA_COLLECTION_TYPE replaces it.
        mDisplayType = NotificationDisplayType.TYPE_NORMAL;
        if (getArguments() != null) {
            mDisplayType = (NotificationDisplayType) getArguments().getSerializable(EXTRA_COLLECTION_TYPE);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void fillMergeAdapter() {
        // Both loader callbacks and the player listener use this adapter, so they rely on
        // fillMergeAdapter having run first.
        mNotificationsAdapter = new NotificationsAdapter(getActivity(), mDisplayType);
        addAdapter(mNotificationsAdapter);
        mNotificationsAdapter.setOnItemClickListener(new NotificationsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Notifications item) {
                // Only notifications that are not timer notifications are passed on as removable.
                boolean removeable = NotificationsController.isNotTimerNotification(item);
                NotificationsController.handleNotificationClick((AbstractTravianActivity) getActivity(), item, mDisplayType, removeable);
            }

            @Override
            public void onIconClick(View itemView) { }
        });
    }

    @Override
    protected void startDataLoading() {
        // Stopping first removes an earlier listener registration and loader, so repeated starts
        // do not stack listeners.
        stopDataLoading();

        // Nothing is registered or loaded once the hosting activity is finishing.
        if (isActivityFinished()) {
            return;
        }


        //Make sure to be updated when the player gets activated
        if (mDisplayType == NotificationDisplayType.TYPE_TIMED) {
            TravianLoaderManager.getInstance().registerListener(new TravianLoaderManager.IModelType[]{TravianLoaderManager.ModelType.PLAYER}, mDataModelListener);
        }

        //Make sure notifications are updated
        getLoaderManager().destroyLoader(NOTIFICATIONS_LOADER_ID);
        // Because the loader was just destroyed, initLoader calls onCreateLoader and builds a new
        // loader instead of reusing an earlier result.
        getLoaderManager().initLoader(NOTIFICATIONS_LOADER_ID, null, new LoaderManager.LoaderCallbacks<List<CacheModel>>() {
            @Override
            public ModelLoader<CacheModel> onCreateLoader(int i, Bundle bundle) {
                // The cache controller supplies the loader for the current display type, and the
                // raw cast fits it to the callback's element type.
                return (ModelLoader) CacheControllerKt.getNotifications(TravianController.getCacheController(), mDisplayType);
            }

            @Override
            public void onLoadFinished(Loader<List<CacheModel>> loader, List<CacheModel> dataList) {
                // Only Notifications instances are kept from the loaded models.
                List<Notifications> notifications = TravianLoaderManager.filterModels(dataList, Notifications.class);
                List<Notifications> result = new ArrayList<>();
                for (Notifications notification : notifications) {
                    // notifications that never expire are kept, others only while not yet expired
                    if (notification.getExpireTime().getServerTimeUTC() == 0 || notification.getExpireTime().getServerTimeUTC() > 0 && notification.getExpireTime().after(new Date())) {
                        result.add(notification);
                    }
                }
                Collections.sort(result, new Comparator<Notifications>() {
                    @Override
                    public int compare(Notifications lhs, Notifications rhs) {
                        // Sorts in ascending time order. Example: times 30, 10 and 20 come out as
                        // 10, 20, 30.
                        return Integer.compare(lhs.getTime(), rhs.getTime());
                    }
                });
                mNotificationsAdapter.setItems(result);
            }

            @Override
            public void onLoaderReset(Loader<List<CacheModel>> loader) { }
        });
    }

    @Override
    protected void stopDataLoading() {
        // Called at the start of every startDataLoading as well as when loading stops.
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mDataModelListener);
        getLoaderManager().destroyLoader(NOTIFICATIONS_LOADER_ID);
    }

}
