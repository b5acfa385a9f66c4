/*
 * A single-button upgrade drag menu used by the tutorial. create adds it to a FrameLayout with one
 * upgrade button and type 2. showAt clears any existing glow and then posts a new glow on that
 * button. A click runs the base action, hides the menu through the base hide, clears the glow and
 * advances the tutorial.
 */
package com.telvinex.traviankingdoms.modules.tutorial;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.dragmenu.UpgradeLongPressMenu;

public class TutorialUpgradeLongPressMenu extends UpgradeLongPressMenu {

    public TutorialUpgradeLongPressMenu(Context context) {
        super(context);
    }

    /**
     * Highlights the upgrade button with the tutorial glow.
     */
    private void highlightTopButton() {
        TutorialAnimationManager.getInstance().showGlowOn(topButton);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void init() {
        super.init();

    }

    @Override
    protected void showAt(final float x, final float y, float touchX, float touchY) {
        super.showAt(x, y, touchX, touchY);
        // Any glow left over from before, such as one on the element that was long-pressed, is
        // removed before the upgrade button gets its own.
        TutorialAnimationManager.getInstance().hide();

        final TutorialUpgradeLongPressMenu self = this;

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                self.highlightTopButton();
            }

        });


    }

    public static TutorialUpgradeLongPressMenu create(FrameLayout frameLayout) {
        if (null != frameLayout) {
            TutorialUpgradeLongPressMenu menu = new TutorialUpgradeLongPressMenu(frameLayout.getContext());
            menu.setContentDescription("tut upgrade drag menu");
            frameLayout.addView(menu);

            menu.topButton = new ImageView(frameLayout.getContext());
            menu.topButton.setContentDescription("upgrade button");
            menu.topButton.setBackgroundResource(R.drawable.sel_dragmenu_upgrade);
            menu.addButton(menu.topButton, menu);
            menu.setType(2);

            menu.backgroundView.setOnClickListener(null);
            return menu;
        }
        return null;
    }

    /**
     * Intentionally does nothing; the menu is only hidden from onClick.
     *
     * @param button
     */
    @Override
    protected void hide(View button) {
    }

    @Override
    public void setVisibility(int visibility) {
        // The glow is cleared only on a change from VISIBLE to GONE. Switching to INVISIBLE, or
        // hiding an already hidden menu, leaves it untouched.
        if (visibility == View.GONE && getVisibility() == View.VISIBLE) {
            TutorialAnimationManager.getInstance().hide();
        }

        super.setVisibility(visibility);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // This class's own hide override does nothing, so the base hide must be called explicitly
        // here.
        super.hide(view);

        TutorialAnimationManager.getInstance().hide();

        // The step advances last, after the menu is hidden and the glow is cleared, so the next
        // step starts with no leftover highlight.
        TutorialManager.getInstance().refreshStep();

    }
}
