/*
 * Lets the player choose where to found a village in the tutorial, either the best position or one
 * of four map directions, and then starts the robber-hunt quest. The radio group switches between
 * two modes. Best mode disables taps and enables the footer button at once; select mode enables
 * taps on the four direction areas and keeps the button disabled until one is tapped. Taps run
 * through selectDirection and refreshDescription, which share mSelectedDirection and the four
 * overlay images. The button writes the chosen code into the TutorialManager bundle before
 * starting HuntRobbersQuest, and a scroll listener keeps the tutorial glow on the button.
 */
package com.telvinex.traviankingdoms.modules.tutorial.cards.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.card.BaseCardFragment;
import com.telvinex.traviankingdoms.card.passbook.handler.CardDefaultHandler;
import com.telvinex.traviankingdoms.modules.quests.tutorial.HuntRobbersQuest;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialAnimationManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseContentCardFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

public class FoundVillageCardFragment extends BaseContentCardFragment
{
    /**
     * Bundle key under which the footer button stores the chosen Direction code, from 0 for BEST
     * to 4 for SOUTH; NONE (-1) is never stored, because the click returns before writing it.
     */
    public static final String BUNDLE_MAP_DIRECTION = "BUNDLE_MAP_DIRECTION";

    ContentBoxView mContentBox;

    TextView mMapdirectionText;

    TextView mMapdirectionDescriptionText;

    RadioGroup mFoundVillageRadioGroup;

    FrameLayout mImageContainer;

    ImageView mImageMapBase;

    /**
     * Overlays in the binding's order north, east, west, south, so a cardinal direction's index is
     * its code minus one; for example, WEST (3) uses index 2.
     */
    List<ImageView> mImageMapDirections;

    LinearLayout mapdirectionNorth;
    LinearLayout mapdirectionSouth;
    RelativeLayout mapdirectionWest;
    RelativeLayout mapdirectionEast;


    /**
     * Not filled by the binding: it is built in onInflateView and added as the footer, so it is
     * null before that.
     */
    Button mFoundVillageButton;

    /**
     * NONE means no choice yet, and the footer click ignores it; select mode resets the choice to
     * NONE, and best mode sets it to BEST.
     */
    Direction mSelectedDirection = Direction.NONE;

    /**
     * On every scroll this asks TutorialAnimationManager to update the glow position, and it calls
     * hide once the button no longer fits inside the scroll view's visible area.
     */
    private ViewTreeObserver.OnScrollChangedListener mOnScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            TutorialAnimationManager.getInstance().updateGlowPosition();

            Rect rectContainer = new Rect();
            Rect rectButton = new Rect();
            mContentScrollView.getGlobalVisibleRect(rectContainer);
            mFoundVillageButton.getGlobalVisibleRect(rectButton);
            // The button's visible rectangle is shifted up by its full height before the
            // containment test. For example, if the container's top is at 80 and a 50-pixel button
            // spans 50 to 100, its visible part 80 to 100 shifts to 30 to 50, which lies outside
            // the container, so hide is called.
            rectButton.offset(0, -mFoundVillageButton.getHeight());

            if (!rectContainer.contains(rectButton))
                TutorialAnimationManager.getInstance().hide();
        }
    };

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // With a non-null root the layout is attached to container, and the returned view is
        // container itself; the binding below searches the views beneath it.
        View rootView = inflater.inflate(R.layout.fr_ca_found_village, container);

        setShowCloseButtons(false);
        removeAllListeners();

        // Fills the bound view fields from the layout; each of them is null until this runs, so it
        // must come before the listeners below.
        ButterKnife.bind(this, rootView);

        // Checking the best button enters best mode and checking the select button enters select
        // mode; any other id is ignored.
        mFoundVillageRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_found_village_best:
                        initBestDirection();
                        break;
                    case R.id.rb_found_village_select:
                        initSelectDirection();
                        break;
                }
            }
        });

        mFoundVillageButton = new Button(getActivity());
        mFoundVillageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing is stored or started until a direction has been chosen; in select mode
                // the button is also disabled until then.
                if (mSelectedDirection == Direction.NONE)
                    return;

                TutorialAnimationManager.getInstance().hide();

                //store the chosen direction for the tutorial
                TutorialManager.getInstance().getBundle().putInt(BUNDLE_MAP_DIRECTION, mSelectedDirection.code);
                // The direction is written first, so it is already in the bundle when the quest
                // starts.
                TutorialManager.getInstance().startWithQuest((AbstractPlaygroundActivity) getActivity(), new HuntRobbersQuest(null));
            }
        });
        mFoundVillageButton.setText(Loca.getString(R.string.Quest_DirectionSelection_FoundVillage));
        addFooterView(mFoundVillageButton);

        // Registered here and removed in onDestroyView; the listener uses mFoundVillageButton,
        // which exists from this point on.
        mContentScrollView.getViewTreeObserver().addOnScrollChangedListener(mOnScrollChangedListener);
    }

    /**
     * Best mode switches off taps on the map and enables the button at once, since no further
     * choice is needed.
     */
    private void initBestDirection() {

        enableTouch(false);

        mFoundVillageButton.setEnabled(true);

        refreshDescription(Direction.BEST);

        selectDirection(Direction.BEST);

        removeOverlays();

        mImageMapBase.setImageResource(R.drawable.bg_tut_mapdirection_best);

        // Deferred with post, so the glow target is set after the code now running on the UI
        // thread rather than during this call.
        mFoundVillageButton.post(new Runnable() {
            @Override
            public void run() {
                TutorialAnimationManager.getInstance().setGlowTarget(mFoundVillageButton);
            }
        });
    }

    /**
     * Select mode switches taps on and resets the selection to NONE. It keeps the button disabled
     * until a direction is tapped, shows the plain map image and hides the glow.
     */
    private void initSelectDirection() {

        enableTouch(true);

        mFoundVillageButton.setEnabled(false);
        refreshDescription(Direction.NONE);
        selectDirection(Direction.NONE);

        removeOverlays();

        mImageMapBase.setImageResource(R.drawable.bg_tut_mapdirection);
        TutorialAnimationManager.getInstance().hide();
    }

    /**
     * Only NONE and BEST set the content box header, so in select mode the NONE header stays while
     * cardinal taps change just the two texts; [br] markers in the localized strings become line
     * breaks.
     */
    private void refreshDescription(Direction direction) {
        switch (direction)
        {
            case NONE:
                mContentBox.setHeader(Loca.getString(R.string.Quest_DirectionSelection_SelectDirection_chooseCardinal));
                mMapdirectionText.setText(Loca.getString(R.string.Quest_DirectionSelection_SelectDirection_ChooseCardinal_Headline));
                mMapdirectionDescriptionText.setText(Loca.getString(R.string.Quest_DirectionSelection_SelectDirection_ChooseCardinal_FurtherInformation).replace("[br]","\n"));
                break;
            case BEST:
                mContentBox.setHeader(Loca.getString(R.string.Quest_DirectionSelection_SelectDirection_bestPosition));
                mMapdirectionText.setText(Loca.getString(R.string.Quest_DirectionSelection_SelectDirection_Title_0));
                mMapdirectionDescriptionText.setText(Loca.getString(R.string.Quest_DirectionSelection_SelectDirection_FurtherInformation).replace("[br]","\n"));
                break;
            case NORTH:
                mMapdirectionText.setText(Loca.getString(R.string.Quest_DirectionSelection_SelectDirection_Title_1));
                mMapdirectionDescriptionText.setText(Loca.getString(R.string.Quest_DirectionSelection_SelectDirection_FurtherInformation).replace("[br]","\n"));
                break;
            case EAST:
                mMapdirectionText.setText(Loca.getString(R.string.Quest_DirectionSelection_SelectDirection_Title_2));
                mMapdirectionDescriptionText.setText(Loca.getString(R.string.Quest_DirectionSelection_SelectDirection_FurtherInformation).replace("[br]","\n"));
                break;
            case WEST:
                mMapdirectionText.setText(Loca.getString(R.string.Quest_DirectionSelection_SelectDirection_Title_3));
                mMapdirectionDescriptionText.setText(Loca.getString(R.string.Quest_DirectionSelection_SelectDirection_FurtherInformation).replace("[br]","\n"));
                break;
            case SOUTH:
                mMapdirectionText.setText(Loca.getString(R.string.Quest_DirectionSelection_SelectDirection_Title_4));
                mMapdirectionDescriptionText.setText(Loca.getString(R.string.Quest_DirectionSelection_SelectDirection_FurtherInformation).replace("[br]","\n"));
                break;
        }
    }

    /**
     * Records the choice and shows only its overlay: removeOverlays hides all four first, then the
     * matching index is shown. NONE and BEST leave all four hidden; EAST, for example, shows index
     * 1.
     */
    private void selectDirection(Direction direction) {
        mSelectedDirection = direction;

        removeOverlays();

        switch (direction)
        {
            case NORTH:
                mImageMapDirections.get(0).setVisibility(View.VISIBLE);
                break;
            case SOUTH:
                mImageMapDirections.get(3).setVisibility(View.VISIBLE);
                break;
            case WEST:
                mImageMapDirections.get(2).setVisibility(View.VISIBLE);
                break;
            case EAST:
                mImageMapDirections.get(1).setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Each time the card reaches SINGLE_FINISH it is put into best mode, before the base handling
     * runs.
     */
    @Override
    public void onCardViewStateChange(CardDefaultHandler.CardViewStates viewState, BaseCardFragment fragment)
    {
        if (viewState.equals(CardDefaultHandler.CardViewStates.SINGLE_FINISH))
            initBestDirection();

        super.onCardViewStateChange(viewState, fragment);
    }

    private void removeOverlays() {
        for (int i = 0; i < mImageMapDirections.size(); i++)
            mImageMapDirections.get(i).setVisibility(View.INVISIBLE);
    }

    /**
     * Taps go to the shared onClickListener, where the image container's own id matches no case,
     * so a tap on the container changes nothing; disabling also clears the container's touch
     * listener.
     */
    private void enableTouch(boolean enable) {
        if (enable) {
            mapdirectionNorth.setOnClickListener(onClickListener);
            mapdirectionEast.setOnClickListener(onClickListener);
            mapdirectionSouth.setOnClickListener(onClickListener);
            mapdirectionWest.setOnClickListener(onClickListener);
            mImageContainer.setOnClickListener(onClickListener);
        } else {
            mapdirectionNorth.setOnClickListener(null);
            mapdirectionEast.setOnClickListener(null);
            mapdirectionSouth.setOnClickListener(null);
            mapdirectionWest.setOnClickListener(null);
            mImageContainer.setOnClickListener(null);
            mImageContainer.setOnTouchListener(null);
        }
    }

    /**
     * Maps the tapped area's id to a direction, records and shows that direction and updates the
     * texts. It then targets the glow at the button and enables the button, so every handled tap
     * leaves a non-NONE choice that the button accepts.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mapdirection_n:
                    mImageMapDirections.get(0).setVisibility(View.VISIBLE);
                    selectDirection(Direction.NORTH);
                    refreshDescription(Direction.NORTH);

                    TutorialAnimationManager.getInstance().setGlowTarget(mFoundVillageButton);
                    mFoundVillageButton.setEnabled(true);
                    break;

                case R.id.mapdirection_e:
                    mImageMapDirections.get(1).setVisibility(View.VISIBLE);
                    selectDirection(Direction.EAST);
                    refreshDescription(Direction.EAST);

                    TutorialAnimationManager.getInstance().setGlowTarget(mFoundVillageButton);
                    mFoundVillageButton.setEnabled(true);
                    break;

                case R.id.mapdirection_w:
                    mImageMapDirections.get(2).setVisibility(View.VISIBLE);
                    selectDirection(Direction.WEST);
                    refreshDescription(Direction.WEST);

                    TutorialAnimationManager.getInstance().setGlowTarget(mFoundVillageButton);
                    mFoundVillageButton.setEnabled(true);
                    break;

                case R.id.mapdirection_s:
                    mImageMapDirections.get(3).setVisibility(View.VISIBLE);
                    selectDirection(Direction.SOUTH);
                    refreshDescription(Direction.SOUTH);

                    TutorialAnimationManager.getInstance().setGlowTarget(mFoundVillageButton);
                    mFoundVillageButton.setEnabled(true);
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Removed before the views go away, so later scroll events no longer reach a listener that
        // uses this fragment's views.
        mContentScrollView.getViewTreeObserver().removeOnScrollChangedListener(mOnScrollChangedListener);
        super.onDestroyView();
    }

    @Override
    protected void setContentDescription()
    {
        getView().setContentDescription("tutorial found village card");
    }

    /**
     * Both loading hooks are empty: the card starts and stops no loading of its own.
     */
    @Override
    protected void startDataLoading() {}

    @Override
    protected void stopDataLoading() {}

    /**
     * Choices the card can record; the integer code is the value stored in the tutorial bundle.
     */
    public enum Direction {
        NONE(-1),
        BEST(0),
        NORTH(1),
        EAST(2),
        WEST(3),
        SOUTH(4);

        private int code;

        Direction(int code) {
            this.code = code;
        }

        /**
         * Reverses the code: 3 gives WEST, and any unknown code such as 7 gives NONE instead of
         * throwing.
         */
        public static Direction fromValue(int code)
        {
            for (Direction direction: values()) if (direction.code == code) return direction;
            return NONE;
        }
    }
}
