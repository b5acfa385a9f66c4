/*
 * Extends the shared queue binding with six views of the reworked build queue: its layout, the
 * details frame and image, the normal and master containers, and the tab arrow. Construction binds
 * the base tab, content and container first, then these six. unbind clears these first and hands
 * off to the base last.
 */
package com.telvinex.traviankingdoms.ui.custom.hud.queue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class BuildQueueRework_ViewBinding extends AbstractQueue_ViewBinding {
  /**
   * Kept apart from the base class's private target so this class can reach the
   * BuildQueueRework-typed fields. Both point at the same object until each class's own unbind
   * step clears them.
   */
  private BuildQueueRework target;

  public BuildQueueRework_ViewBinding(BuildQueueRework target, View source) {
    super(target, source);

    this.target = target;

    target.mBuildingQueue_Layout = Utils.findRequiredView(source, R.id.buildqueuerework_layout, "field 'mBuildingQueue_Layout'");
    target.mBuildingQueueDetails_FrameLayout = Utils.findRequiredViewAsType(source, R.id.buildqueuerework_entry_details_frame, "field 'mBuildingQueueDetails_FrameLayout'", FrameLayout.class);
    target.mBuildingQueueDetails_ImageView = Utils.findRequiredViewAsType(source, R.id.buildqueuerework_details_image, "field 'mBuildingQueueDetails_ImageView'", ImageView.class);
    target.mBuildingQueueContainer_Normal_View = Utils.findRequiredView(source, R.id.BuildingQueueContainer_Normal, "field 'mBuildingQueueContainer_Normal_View'");
    target.mBuildingQueueContainer_Master_View = Utils.findRequiredView(source, R.id.BuildingQueueContainer_Master, "field 'mBuildingQueueContainer_Master_View'");
    target.mBuildingQueueContainer_ArrowImageView = Utils.findRequiredViewAsType(source, R.id.queue_tab_arrow, "field 'mBuildingQueueContainer_ArrowImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    BuildQueueRework target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBuildingQueue_Layout = null;
    target.mBuildingQueueDetails_FrameLayout = null;
    target.mBuildingQueueDetails_ImageView = null;
    target.mBuildingQueueContainer_Normal_View = null;
    target.mBuildingQueueContainer_Master_View = null;
    target.mBuildingQueueContainer_ArrowImageView = null;

    // Called last so the base clears the shared views after these; the base runs its own
    // already-cleared check against its own target field.
    super.unbind();
  }
}
