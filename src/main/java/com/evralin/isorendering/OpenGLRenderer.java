/*
 * Drives the GLSurfaceView render loop and forwards each surface and frame callback to the native
 * renderer through TravianBridge's static methods. Each frame first clears the screen. On the
 * first frame where a player is loaded, it schedules a loading-finished event. On later frames it
 * pushes the player's data to the native side only when that data changed, and performs a one-time
 * jump to a pending map location. firstDrawn and playerJsonHash live across frames on the GL
 * thread, and firstDrawn is reset whenever the surface is recreated.
 */
package com.evralin.isorendering;

import android.opengl.GLSurfaceView;
import android.util.Log;

import com.evralin.isorendering.utility.PointI;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.event.ViewTransitionEvent;
import com.telvinex.traviankingdoms.model.custom.type.Coordinate;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.util.EventBusManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenGLRenderer implements GLSurfaceView.Renderer {

    OpenGLSurfaceView glSurfaceView = null;
    /**
     * Turns true once the loading-end event is scheduled; until then player data is not sent.
     */
    boolean firstDrawn = false;

    /**
     * Hash of the last player JSON sent to native code; 0 means nothing sent yet.
     */
    private int playerJsonHash = 0;

    public OpenGLRenderer(OpenGLSurfaceView glSurfaceView) {
        this.glSurfaceView = glSurfaceView;
    }

    // Implementation for GLSurfaceView callback interface

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A recreated surface starts the first-frame path again, so the loading-end event is
        // posted again.
        firstDrawn = false;
        glSurfaceView.onSurfaceCreated();
        TravianBridge.onSurfaceCreated();

        Log.w("isoRendering", "Version: " + gl.glGetString(GL10.GL_VERSION));
    }

    public void onSurfaceChanged(GL10 gl, int width, int height) {
        TravianBridge.onSurfaceChanged(width, height);

        Log.w("isoRendering", "Size: width=" + width + " height=" + height);

        // The view is told the new size before it corrects its scroll, because the scroll
        // correction works against the current dimensions.
        glSurfaceView.onSurfaceChanged(width, height);
        glSurfaceView.correctGLScroll();
    }

    public void onDrawFrame(GL10 gl) {
        gl.glClearColor(0.58823529411f, 0.74509803922f, 0.39215686275f, 0.0f);
        // Both color and depth buffers are cleared every frame before native drawing.
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

        Player player = PlayerHelper.getPlayer();
        // The player may not be loaded yet; no events or data are sent until it is.
        if (firstDrawn == false && player != null) {
            // The loading-end event is posted on the UI thread with a 2500 delay rather than from
            // the GL thread.
            TravianApplication.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    EventBusManager.eventBus.post(new ViewTransitionEvent(ViewTransitionEvent.types.GFX_LOADING_END, OpenGLRenderer.this));
                }
            }, 2500);
            firstDrawn = true;
        }
        else if (firstDrawn == true && player != null)
        {
            // The JSON is rebuilt every frame from the current player model; a JSONException
            // leaves a partly filled object that is still hashed and sent.
            JSONObject playerJson = new JSONObject();
            try{
                playerJson.put("playerId", player.getPlayerId());
                playerJson.put("name", player.getName());
                playerJson.put("tribeId", player.getTribeId());
                playerJson.put("allianceId", player.getAllianceId());
                playerJson.put("kingdomId", player.getKingOrKingdomId());
                playerJson.put("kingstatus", player.getKingstatus().getTime());
                playerJson.put("isKing", player.isKing());
                // A missing uiLimitations value is sent as -1.
                playerJson.put("uiLimitations", player.getUiLimitations() != null ? player.getUiLimitations().longValue() : -1);
                playerJson.put("signupTime", player.getSignupTime().getServerTimeUTC().intValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // only push player data to the renderer when it changed
            if (playerJsonHash != playerJson.toString().hashCode())
            {
                playerJsonHash = playerJson.toString().hashCode();
                TravianBridge.setOwnPlayerData(playerJson.toString());
            }

            // A pending initial location set on the parent fragment is consumed once and then
            // cleared, so the jump happens only on a single frame.
            Coordinate initialMapLocation = glSurfaceView.mParentFragment.getInitialMapLocation();
            if (initialMapLocation != null) {
                PointI p = TravianBridge.getScreenPosition(initialMapLocation.toId());
                // The target is the negated screen position shifted by the scroll range: with
                // p=(300,200) and ranges (1000,800), the view moves to (700,600).
                glSurfaceView.moveToScreenPosition(-p.x + glSurfaceView.getScrollRangeX(), -p.y + glSurfaceView.getScrollRangeY(), true);
                glSurfaceView.mParentFragment.setInitialMapLocation(null);
            }
        }

        // Native drawing runs after any player or camera updates for this frame.
        TravianBridge.onDrawFrame();
        TutorialManager.getInstance().onViewRendered(null);
    }
}
