/*
 * React Native module registered as "EventBridge" through which JavaScript drives native code: it
 * forwards socket emits to SocketIO, steers the playground map, closes activities, card stacks and
 * fragments, handles terms acceptance, opens invitations and returns the player to the tutorial or
 * lobby. Native code sends events the other way through the static sendEventWithName. The
 * game-control methods reach shared app state through the TravianApplication singleton, and
 * several post their work to the UI thread.
 */
package com.telvinex.traviankingdoms.util.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.card.passbook.CardManager;
import com.telvinex.traviankingdoms.card.type.InvitationCardType;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.SessionManager;
import com.telvinex.traviankingdoms.event.GameEvent;
import com.telvinex.traviankingdoms.jni.SocketIO;
import com.telvinex.traviankingdoms.model.custom.type.Coordinate;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.activity.LoginActivity;
import com.telvinex.traviankingdoms.ui.activity.MellonLoginActivity;
import com.telvinex.traviankingdoms.ui.fragment.card.EmbassyInvitationsCardFragment;
import com.telvinex.traviankingdoms.util.EventBusManager;
import com.telvinex.traviankingdoms.util.JSONHelper;
import com.telvinex.traviankingdoms.util.KeyChain;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.services.ChatCountService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventBridgeModule extends ReactContextBaseJavaModule {

    /**
     * Every construction overwrites this static field, so sendEventWithName emits through the
     * context of the most recently constructed module.
     */
    static ReactContext reactContext;

    public EventBridgeModule(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    @Override
    public String getName() {
        return "EventBridge";
    }

    /**
     * Static so native code can emit without holding a module; a module must be constructed first,
     * because reactContext is null until then and this call would throw NullPointerException.
     */
    public static void sendEventWithName(String eventName, WritableMap eventData) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, eventData);
    }

    @ReactMethod
    public void triggerDevMenu() {
    }

    @ReactMethod
    public void socketEmitArray(String channel, ReadableArray data) {

        // The cast relies on the bridge handing over its native array type; any other
        // ReadableArray implementation would raise ClassCastException.
        ReadableNativeArray socketData = (ReadableNativeArray) data;
        ArrayList<Object> array = new ArrayList<Object>(socketData.toArrayList());

        SocketIO.emitArray(channel, array);
    }

    @ReactMethod
    public void socketEmit(String channel, String action, ReadableMap data) {
        // Same cast rule as socketEmitArray; toHashMap turns the bridged map into plain Java
        // values for SocketIO.emit.
        ReadableNativeMap socketData = (ReadableNativeMap) data;
        HashMap<String, Object> map = socketData.toHashMap();

        SocketIO.emit(channel, action, map);
    }

    @ReactMethod
    public void socketEmitString(String channel, String action, final String value) {
        SocketIO.emitString(channel, action, value);
    }

    // The callback receives the socket response wrapped under "data"
    @ReactMethod
    public void socketEmitObject(final String channelName, ReadableMap data, final Callback callbackListener) {
        // The map is converted to JSON before the call because SocketIO.emitObject takes a
        // JSONObject.
        JSONObject socketData = JSONHelper.getReadableNativeMap(data);
        SocketIO.emitObject(channelName, socketData, new SocketIO.CallbackListener() {
            @Override
            public void onCallback(JSONArray content) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // For "nameService" only the first element of the reply is wrapped: a reply
                    // [{"a":1}] becomes {data:{a:1}}, while any other channel gets
                    // {data:[{"a":1}]}. An empty reply or a non-object first element makes
                    // getJSONObject throw, which ends in the catch below.
                    if(channelName.equals("nameService")) {
                        jsonObject.put("data", content.getJSONObject(0));
                        WritableMap writableMap = JSONHelper.convertJsonToMap(jsonObject);
                        callbackListener.invoke(writableMap);
                    } else {
                        jsonObject.put("data", content);
                        WritableMap writableMap = JSONHelper.convertJsonToMap(jsonObject);
                        callbackListener.invoke(writableMap);
                    }
                } catch (Exception e) {
                    // Any JSON or conversion error is logged. The JavaScript callback then
                    // receives an empty map without "data".
                    TRLog.e(e.toString());
                    callbackListener.invoke(Arguments.createMap());
                }
            }
        });
    }

    /**
     * First closes the current activity through dismissPresentedViewController, then takes one of
     * two paths. With no current activity it closes any card stack and moves the playground map
     * directly on the UI thread; otherwise it hands an RNMap(true, id) to the playground through
     * setMapState. Without a playground activity neither path touches the map.
     */
    @ReactMethod
    public void gotoMapCoordinateId(int mapCoordinateId, int viewTag) {

        // Make sure "MapFragment" is hidden
        dismissPresentedViewController(viewTag);

        if (TravianApplication.getInstance().getCurrentActivity() == null)
        {
            // Close any existing stacks
            CardManager.closeCardStack();

            //Ensure "PlaygroundActivity" exists

            if (TravianApplication.getInstance().getPlaygroundActivity() != null)
            {
                // id2Coord turns the numeric map id into a Coordinate; the final copy is what the
                // anonymous Runnable captures.
                Coordinate coordinate = Coordinate.id2Coord(mapCoordinateId);
                final Coordinate finalCoordinate = coordinate;

                // Move the map on the UI thread
                (TravianApplication.getInstance().getPlaygroundActivity()).runOnUiThread
                        (
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // Move Map to Section
                                        TravianApplication.getInstance().getPlaygroundActivity().getMapViewFrg().moveMapToCoordinate(finalCoordinate, false);
                                    }
                                }
                        );
            }

        }
        else {
            if (TravianApplication.getInstance().getPlaygroundActivity() != null)
            {
                // Trigger move of map to section here
                (TravianApplication.getInstance().getPlaygroundActivity()).setMapState
                        (
                                new AbstractPlaygroundActivity.RNMap(true, mapCoordinateId)
                        );
            }
        }
    }

    // Update Chat Counter in App/Header
    @ReactMethod
    public void updateUnreadMessageCount(int messageCount) {

        // When getInstance returns null, the count is dropped.
        if (ChatCountService.getInstance() != null) {
            ChatCountService.getInstance().setUnreadChatCount(messageCount);
        }
    }

    // also called by acceptTerms and gotoMapCoordinateId
    @ReactMethod
    public void dismissPresentedViewController(Integer reactTag) {
        // reactTag is only logged. With a current activity this finishes it and then requests a
        // garbage collection; with none, nothing happens.
        TRLog.d("EventBridge::", "reactTag::" + reactTag);
        if (TravianApplication.getInstance().getCurrentActivity() != null) {
            Activity currentActivity = TravianApplication.getInstance().getCurrentActivity();
            currentActivity.finish();
            System.gc();

        }
    }

    @ReactMethod
    public void closeCardStack(Integer reactTag) {
        // The visibility check and the close run together on the UI thread, so closing is skipped
        // whenever no card stack is shown at that moment.
        TravianApplication.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if(CardManager.isCardStackVisible()) {
                            CardManager.closeCardStack();
                        }
                    }
                }
        );
    }


    @ReactMethod
    public void acceptTerms(double acceptedTermsVersion, double latestTermsVersion, Integer reactTag) {

        TRLog.d("EventBridge::", "reactTag::" + reactTag);

        // For example, accepted 2.0 and latest 3.0 give true: "0" is stored under TC_SHOWPOPUP and
        // the player is sent back to login. Equal versions give false, store "1", and only close
        // the current activity.
        boolean showPopup = latestTermsVersion > acceptedTermsVersion;
        KeyChain.getEditor().edit("TC_SHOWPOPUP", showPopup ? "0" : "1").commit();

        if(showPopup) {
            // Call backToLogin
            if (TravianApplication.getInstance().getCurrentActivity() != null)
            {
                Activity currentActivity = TravianApplication.getInstance().getCurrentActivity();
                // The game-lobby session is logged out before LoginActivity starts, and the
                // current activity is finished after the new one is launched.
                SessionManager.logoutFromGameLobby(null);
                Intent login = new Intent(currentActivity, LoginActivity.class);
                currentActivity.startActivity(login);
                currentActivity.finish();
                // overridePendingTransition has to follow startActivity and finish directly for
                // its animations to apply to this switch.
                currentActivity.overridePendingTransition(R.anim.transition_left_in, R.anim.transition_right_out);
                System.gc();
            }
        }
        else {
            // Hide the terms popup
            dismissPresentedViewController(reactTag);
        }
    }

    @ReactMethod
    public void closeFragment(Integer reactTag) {
        TRLog.d("EventBridge::", "reactTag::" + reactTag);

        // Acts only when a MellonLoginActivity exists: the remote fragment is popped first, and
        // the native Mellon fragment is then shown in its place.
        if (TravianApplication.getInstance().getMellonLoginActivity() != null) {
            MellonLoginActivity mellonLogin = TravianApplication.getInstance().getMellonLoginActivity();
            // pop remote fragment
            mellonLogin.popFragment();

            // Show native Mellon Fragment
            mellonLogin.showMellonFragment();
        }
    }

    @ReactMethod
    public void openInvitation(int invitationId, final Integer reactTag) {
            // The bundle describes the kingdom-embassy invitation card, and it is built and shown
            // on the UI thread.
            TravianApplication.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Bundle invitationBundle = new Bundle();

                    invitationBundle.putString("EXTRA_TITLE", Loca.getString(R.string.Kingdom_Header_Invitations));
                    invitationBundle.putString("EXTRA_TAG", "EMBASSY_INVITATIONS_KINGDOM");
                    invitationBundle.putInt("EXTRA_PAGE_INDICATOR_RES_ID", R.drawable.sel_pi_kingdom);
                    invitationBundle.putSerializable(EmbassyInvitationsCardFragment.EXTRA_GROUP_TYPE, TravianConstants.GroupType.TYPE_KINGDOM);
                    // The int id is widened to long through its string form, so 42 is stored as
                    // 42L.
                    invitationBundle.putLong("EXTRA_INVITATION_ID", Long.parseLong(String.valueOf(invitationId)));

                    InvitationCardType.createInvitationFragmentAndShow((TravianApplication.getInstance().getPlaygroundActivity()), invitationBundle);
                }
            });
    }

    @ReactMethod
    public void goBackToTutorial(Integer reactTag) {
        TRLog.d("EventBridge::", "reactTag::" + reactTag);
        // Only with a playground activity: its fragments are closed before the tutorial step is
        // refreshed.
        if (TravianApplication.getInstance().getPlaygroundActivity() != null) {
            (TravianApplication.getInstance().getPlaygroundActivity()).closeFragments();
            TutorialManager.getInstance().refreshStep();
        }
    }

    @ReactMethod
    public void goToLobby(final String sessionId, Integer reactTag) {
        TRLog.d("EventBridge::", "reactTag::" + reactTag);
        TRLog.d("EventBridge::", "sessionId::::" + sessionId);
        TravianApplication.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null sessionId does nothing. Otherwise the session id is stored under
                // MELLON_SESSIONID, the tutorial is ended, and only then is BACK_TO_LOBBY posted
                // on the event bus with reactContext, all on the UI thread.
                if (sessionId != null) {
                    KeyChain.getEditor().edit("MELLON_SESSIONID", sessionId).commit();
                    TutorialManager.getInstance().endTutorial();

                    EventBusManager.eventBus.post(new GameEvent(GameEvent.Types.BACK_TO_LOBBY, reactContext));
                }
            }
        });
    }
}
