/*
 * Shows a given tutorial dialog while the step is active and hides it when the step ends. The
 * activity is stored only when both the dialog and the activity are non-null, and endStep relies
 * on that to decide whether there is anything to hide.
 */
package com.telvinex.traviankingdoms.modules.tutorial.steps;

import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialsStep;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.fragment.tutorial.base.BaseTutorialDialogFragment;

public class EditorDialogStep extends TutorialsStep {
    private BaseTutorialDialogFragment dialog;
    /**
     * Stays null if startStep was skipped, so endStep then does nothing.
     */
    private AbstractPlaygroundActivity activity;

    public EditorDialogStep(BaseTutorialDialogFragment dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void setPreviousResources() {
    }

    @Override
    public void endStep() {
        // A destroyed activity is skipped. The hide is posted through
        // TravianApplication.postRunnable, and the activity is copied into a local so the runnable
        // uses the one captured here.
        if (null != activity && !activity.isDestroyed()) {
            final AbstractPlaygroundActivity a = activity;
            TravianApplication.postRunnable(new Runnable() {
                @Override
                public void run() {
                    a.removeDialogFragment(dialog);
                }
            });
        }
    }

    @Override
    public void startStep(AbstractPlaygroundActivity activity) {
        if (dialog != null && activity != null) {
            this.activity = activity;
            activity.showDialogFragment(dialog);
        }
    }
}
