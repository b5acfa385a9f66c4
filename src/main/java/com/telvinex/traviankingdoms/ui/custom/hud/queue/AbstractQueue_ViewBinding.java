/*
 * Binds the tab, content and container views shared by the queue panels into an AbstractQueue, and
 * nulls them again in unbind. The BuildQueue, BuildQueueRework and TroopsQueue bindings extend it:
 * they call its constructor first and its unbind last.
 */
package com.telvinex.traviankingdoms.ui.custom.hud.queue;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class AbstractQueue_ViewBinding implements Unbinder {
  private AbstractQueue target;

  public AbstractQueue_ViewBinding(AbstractQueue target, View source) {
    this.target = target;

    target.mTabView = Utils.findRequiredView(source, R.id.queue_tab, "field 'mTabView'");
    target.mContentView = Utils.findRequiredView(source, R.id.queue_content, "field 'mContentView'");
    target.mContainerView = Utils.findRequiredView(source, R.id.queue_container, "field 'mContainerView'");
  }

  @Override
  public void unbind() {
    AbstractQueue target = this.target;
    // Because target is cleared before the fields, a second unbind fails here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabView = null;
    target.mContentView = null;
    target.mContainerView = null;
  }
}
