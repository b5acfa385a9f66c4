/*
 * Points the player to the quests button of the options bar. When the button is visible it glows;
 * when it is scrolled out of view, a right-to-left scroll hint appears at the bar's vertical
 * centre. A scroll listener on the bar's view tree reruns that check on every scroll, so the hint
 * turns into the glow once the button comes into view. stopAnimation and endStep both remove the
 * listener, but only stopAnimation also hides the animation.
 */
package com.telvinex.traviankingdoms.modules.quests.steps;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialAnimationManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialsStep;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.custom.hud.OptionsBar;

/**
 * Step which animates the option bar
 */
public class WaitForCardFragmentStep extends TutorialsStep
{

    private OptionsBar optionsBar;
    public WaitForCardFragmentStep()
    {
        super();
    }

    @Override
    public void startStep(AbstractPlaygroundActivity activity)
    {
        // The options bar is taken from the tutorial manager's activity, not from the activity
        // argument.
        optionsBar = TutorialManager.getInstance().getActivity().getOptionsBar();
        if(optionsBar != null && optionsBar.getView() != null)
            optionsBar.getView().getViewTreeObserver().addOnScrollChangedListener(scrollListener);

        startAnimation();
    }

    @Override
    public void startAnimation()
    {
        // When the bar is missing or not shown, all tutorial animation is hidden.
        if (optionsBar != null && optionsBar.isShown())
        {

            // ownGlobal is only a scratch rect: the scroll view's rect is overwritten by the
            // button's getGlobalVisibleRect call, whose boolean result picks the branch.
            Rect ownGlobal = new Rect();
            optionsBar.getScrollView().getGlobalVisibleRect(ownGlobal);

            if(optionsBar.getView() != null)
            {
                View questHighlightPoint = optionsBar.getView().findViewById(R.id.btnQuests);

                // getGlobalVisibleRect returns false when no part of the button is visible on
                // screen, which selects the scroll hint.
                if (questHighlightPoint.getGlobalVisibleRect(ownGlobal))
                {
                    TutorialAnimationManager.getInstance().hideAnimationLayer();
                    TutorialAnimationManager.getInstance().showGlowOn(questHighlightPoint);
                }
                else
                {
                    // if our target is not in view, we show the users a hint to scroll
                    TutorialAnimationManager.getInstance().hideGlow();
                    // Example: a bar at y 800 with height 120 puts the hint at the bar's left x
                    // and y 860; the height is halved with integer division.
                    TutorialAnimationManager.getInstance().showScrollAt(TutorialAnimationManager.Direction.RTL, optionsBar.getView().getX(), optionsBar.getView().getY() + (optionsBar.getView().getHeight() / 2));
                }
            }

        }
        else
            TutorialAnimationManager.getInstance().hide();
    }

    @Override
    public void stopAnimation()
    {
        if(optionsBar != null && optionsBar.getView() != null)
            optionsBar.getView().getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        TutorialAnimationManager.getInstance().hide();
    }

    @Override
    public void endStep()
    {
        if(optionsBar != null && optionsBar.getView() != null)
            optionsBar.getView().getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
    }

    @Override
    public void setPreviousResources()
    {
        // do nothing
    }

    /**
     * Rechecks the button's visibility on each scroll, so the glow or the hint follows the scroll
     * position.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener()
    {
        @Override
        public void onScrollChanged()
        {
            startAnimation();
        }
    };

}
