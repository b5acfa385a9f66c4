/*
 * Binds a MapViewFragment's OpenGL surface view, its go-to-location button and that button's
 * FrameLayout, and routes button clicks to onGoToLocationClicked. The button view is also kept
 * here so that unbind can remove the listener it installed.
 */
package com.telvinex.traviankingdoms.ui.fragment.playground;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evralin.isorendering.OpenGLSurfaceView;
import com.telvinex.traviankingdoms.R;

public class MapViewFragment_ViewBinding implements Unbinder {
  private MapViewFragment target;

  /**
   * Held only so unbind can detach the click listener; the fragment's own field is nulled
   * separately.
   */
  private View mGoToLocationView;

  public MapViewFragment_ViewBinding(final MapViewFragment target, View source) {
    this.target = target;

    View view;
    target.glSurfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'glSurfaceView'", OpenGLSurfaceView.class);
    view = Utils.findRequiredView(source, R.id.btnGoToLocation, "field 'mMapGoToLocationButton' and method 'onGoToLocationClicked'");
    target.mMapGoToLocationButton = Utils.castView(view, R.id.btnGoToLocation, "field 'mMapGoToLocationButton'", Button.class);
    mGoToLocationView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so rapid taps reach
    // onGoToLocationClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoToLocationClicked();
      }
    });
    target.mMapGoToLocationLayout = Utils.findRequiredViewAsType(source, R.id.goToLocation_frame, "field 'mMapGoToLocationLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MapViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.glSurfaceView = null;
    target.mMapGoToLocationButton = null;
    target.mMapGoToLocationLayout = null;

    // Clearing the listener drops its captured reference to target, which the button would
    // otherwise keep alive.
    mGoToLocationView.setOnClickListener(null);
    mGoToLocationView = null;
  }
}
