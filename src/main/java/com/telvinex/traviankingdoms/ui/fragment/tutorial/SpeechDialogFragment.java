/*
 * Shows a tutorial speech dialog configured entirely from its arguments: the list of messages, the
 * speaker image, and flags for the input, shadow, speech bubble and tap-to-continue hint.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvinex.traviankingdoms.ui.fragment.tutorial.base.BaseTutorialDialogFragment;

public class SpeechDialogFragment extends BaseTutorialDialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        if (v != null) {
            Bundle b = getArguments();

            // The message list and its iterator are stored in inherited fields and must be set
            // before anything reads them.
            messages = b.getStringArrayList("extra_text_list");
            messageIterator = messages.iterator();

            avatarImage.setImageResource(getArguments().getInt("extra_npc_image_res_id"));
            // Input stays hidden unless the arguments ask for it; the bubble and hint default to
            // shown.
            setInputVisible(getArguments().getBoolean("extra_has_input", false));
            // The shadow flag both makes the root absorb clicks and shows the arrow.
            v.setClickable(b.getBoolean("extra_has_shadow", false));
            setArrowVisible(b.getBoolean("extra_has_shadow", false));

            // Show/Hide views after everything is visible
            v.post(new Runnable() {
                @Override
                public void run() {
                    setSpeechVisible(getArguments().getBoolean("extra_has_bubble", true));
                    setHintVisible(getArguments().getBoolean("extra_tap_to_continue", true));
                }
            });
        }

        return v;
    }
}
