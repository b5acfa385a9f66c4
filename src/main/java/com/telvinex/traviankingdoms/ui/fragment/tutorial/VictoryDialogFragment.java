/*
 * Shows the tutorial victory dialog for one of four victory types, picking the avatar and the
 * localized title from the type argument. It hides the bubble and input, shows the arrow, and only
 * once the view is laid out attaches the touch listener and shows the hint.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.fragment.tutorial.base.BaseTutorialDialogFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;

public class VictoryDialogFragment extends BaseTutorialDialogFragment {

    /**
     * Argument key under which callers store a Type as a Serializable.
     */
    public static String typeKey = "key_type";

    public enum Type {
        CROPFIELD,
        ROBBER01,
        ROBBER02,
        TREASURES
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // The base class may return no view, and then no setup is done.
        if (v == null) {
            return v;
        }

        titleText.setVisibility(View.VISIBLE);

        // A missing or unknown type leaves the avatar and title as the base layout set them, with
        // the title still made visible.
        Type type = (Type) getArguments().getSerializable(typeKey);

        if (type == Type.CROPFIELD) {
            avatarImage.setImageResource(R.drawable.ic_tut_victory_cropfield);
            titleText.setText(Loca.getString(2131956194));
        } else if (type == Type.ROBBER01) {
            avatarImage.setImageResource(R.drawable.ic_tut_victory_robber01);
            // Both robber types share this title and differ only in image.
            titleText.setText(Loca.getString(2131956190));
        } else if (type == Type.ROBBER02) {
            avatarImage.setImageResource(R.drawable.ic_tut_victory_robber02);
            titleText.setText(Loca.getString(2131956190));
        } else if (type == Type.TREASURES) {
            avatarImage.setImageResource(R.drawable.ic_tut_victory_treasures);
            titleText.setText(Loca.getString(2131956192));
        }

        setBubbleVisible(false);
        setInputVisible(false);
        setArrowVisible(true);

        // Show/Hide views after everything is visible
        v.post(new Runnable() {
            @Override
            public void run() {
                // The touch listener is attached together with the hint, so the dialog reacts to
                // touches only after layout.
                attachTouchListener();
                setHintVisible(true);
            }
        });

        return v;
    }
}
