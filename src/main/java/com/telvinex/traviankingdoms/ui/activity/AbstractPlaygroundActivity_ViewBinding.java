/*
 * Butterknife view binding that assigns the activity's two progress bars from source in the
 * constructor and nulls them again in unbind. No click listeners are involved.
 */
package com.telvinex.traviankingdoms.ui.activity;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class AbstractPlaygroundActivity_ViewBinding implements Unbinder {
  private AbstractPlaygroundActivity target;

  public AbstractPlaygroundActivity_ViewBinding(AbstractPlaygroundActivity target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.databaseWorkerProgressBar = Utils.findRequiredViewAsType(source, R.id.databaseWorkerProgressBar, "field 'databaseWorkerProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AbstractPlaygroundActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.databaseWorkerProgressBar = null;
  }
}
