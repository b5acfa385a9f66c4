/*
 * Binds the normal, master and destruction queue containers into BuildingQueueReworkRenderer and
 * nulls them on unbind.
 */
package com.telvinex.traviankingdoms.ui.custom.hud.queue;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class BuildingQueueReworkRenderer_ViewBinding implements Unbinder {
  private BuildingQueueReworkRenderer target;

  public BuildingQueueReworkRenderer_ViewBinding(BuildingQueueReworkRenderer target, View source) {
    this.target = target;

    // These normal and master ids are the same ones BuildQueueRework_ViewBinding binds. When both
    // bindings use one source view, the renderer and the BuildQueueRework therefore hold the same
    // two View objects.
    target.mBuildingQueueNormal_View = Utils.findRequiredView(source, R.id.BuildingQueueContainer_Normal, "field 'mBuildingQueueNormal_View'");
    target.mBuildingQueueMaster_View = Utils.findRequiredView(source, R.id.BuildingQueueContainer_Master, "field 'mBuildingQueueMaster_View'");
    target.mBuildingQueueDestruction_View = Utils.findRequiredView(source, R.id.BuildingQueueContainer_Destruction, "field 'mBuildingQueueDestruction_View'");
  }

  @Override
  public void unbind() {
    BuildingQueueReworkRenderer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBuildingQueueNormal_View = null;
    target.mBuildingQueueMaster_View = null;
    target.mBuildingQueueDestruction_View = null;
  }
}
