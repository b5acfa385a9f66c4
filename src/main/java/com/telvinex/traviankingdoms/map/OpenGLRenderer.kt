/*
 * Draws each map frame on the GL thread by clearing the buffers and passing the size, player ids,
 * an event factor and the winter flag to KingdomsMapBridge. The first frame with a known player
 * schedules GFX_LOADING_END 2500 ms later. Later frames apply the fragment's initial location
 * once.
 */
package com.telvinex.traviankingdoms.map

import android.opengl.GLSurfaceView
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.event.ViewTransitionEvent
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager
import com.telvinex.traviankingdoms.util.EventBusManager
import com.telvinex.traviankingdoms.util.ui.WinterHelper
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class OpenGLRenderer(private val glSurfaceViewOpenGL: OpenGLMapView) : GLSurfaceView.Renderer {
    var wasFirstFrameDrawn = false
    private var width: Int = 0
    private var height: Int = 0
    var onDrawFrame: (() -> Unit)? = null

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        // A new surface resets the flag so that the loading-end event is sent again for it.
        wasFirstFrameDrawn = false
        KingdomsMapBridge.initializeMapGFX()
    }

    override fun onDrawFrame(gl: GL10?) {
        if (gl == null) return
        gl.glClearColor(150f / 255f, 190f / 255f, 100f / 255f, 0f)
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT or GL10.GL_DEPTH_BUFFER_BIT)

        val player = PlayerHelper.getPlayer()
        if (!wasFirstFrameDrawn && player != null) {
            TravianApplication.postDelayed({
                EventBusManager.eventBus.post(ViewTransitionEvent(ViewTransitionEvent.types.GFX_LOADING_END, this))
            }, 2500)

            wasFirstFrameDrawn = true
        } else if (wasFirstFrameDrawn && player != null) {
            // This runs only on frames after the first, and clearing initialLocation makes the
            // move happen once.
            glSurfaceViewOpenGL.parentFragment?.initialLocation?.let { location ->
                glSurfaceViewOpenGL.moveToMapPosition(location.x, location.y, false)
                glSurfaceViewOpenGL.parentFragment?.setInitialLocation(null)
            }
        }

        val currentPlayer = PlayerHelper.getPlayer()
        // The factor is 0 without a special event and 1 while the Halloween rule is active.
        // Otherwise it is the night-peace factor for the current time.
        var specialEventFactor = 0.0f
        if (TravianConstants.hasSpecialEvent()) {
            if (TravianConstants.specialRuleConfig.isHalloweenActive()) {
                specialEventFactor = 1.0f
            } else {
                specialEventFactor = TravianConstants.nightPeaceConfig.getPeaceTransitionFactor(System.currentTimeMillis())
            }
        }

        // Height is passed first, then width.
        if (currentPlayer != null) {
            KingdomsMapBridge.onDrawFrame(height.toFloat(), width.toFloat(), specialEventFactor, currentPlayer.playerId, currentPlayer.kingdomId, WinterHelper.shouldUseWinterTheme())
        }
        TutorialManager.getInstance().onViewRendered(null)

        onDrawFrame?.invoke()
    }
}
