/*
 * Builds tutorial dialog fragments. Each static method creates a new fragment, fills a fresh
 * Bundle with its settings and attaches it through setArguments before returning it, and the
 * caller shows it. The three speech builders write the same six keys: an NPC image resource id, a
 * one-element text list and four flags. They differ only in how the flags are chosen. The victory
 * builders store one serializable type under the fragment's key.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial;

import android.os.Bundle;

import java.util.ArrayList;

public abstract class TutorialDialogFactory {
    /**
     * Preset with input off, and tap to continue, shadow and bubble all on.
     */
    public static SpeechDialogFragment createSpeechDialog(int npcImageRes, String message) {
        Bundle args = new Bundle();

        SpeechDialogFragment dialog = new SpeechDialogFragment();

        ArrayList<String> textList = new ArrayList<>();
        // The single message is wrapped in a list because the text argument is stored as a string
        // list; a null message still gives a one-element list holding null.
        textList.add(message);

        args.putInt("extra_npc_image_res_id", npcImageRes);
        args.putStringArrayList("extra_text_list", textList);
        args.putBoolean("extra_has_input", false);
        args.putBoolean("extra_tap_to_continue", true);
        args.putBoolean("extra_has_shadow", true);
        args.putBoolean("extra_has_bubble", true);

        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Writes the same keys as the presets, with every flag taken from the caller, so (res, msg,
     * false, true, true, true) matches createSpeechDialog(res, msg).
     */
    public static SpeechDialogFragment createSpeechDialogWithOptions(int npcImageRes, String message, boolean hasInput, boolean tapContinueTo, boolean hasShadow, boolean hasBubble) {
        Bundle args = new Bundle();

        SpeechDialogFragment dialog = new SpeechDialogFragment();

        ArrayList<String> textList = new ArrayList<>();
        textList.add(message);

        args.putInt("extra_npc_image_res_id", npcImageRes);
        args.putStringArrayList("extra_text_list", textList);
        args.putBoolean("extra_has_input", hasInput);
        args.putBoolean("extra_tap_to_continue", tapContinueTo);
        args.putBoolean("extra_has_shadow", hasShadow);
        args.putBoolean("extra_has_bubble", hasBubble);

        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Preset that turns input on and tap to continue off, the reverse of createSpeechDialog on
     * those two flags.
     */
    public static SpeechDialogFragment createInputSpeechDialog(int npcImageRes, String message) {
        Bundle args = new Bundle();

        SpeechDialogFragment dialog = new SpeechDialogFragment();

        ArrayList<String> textList = new ArrayList<>();
        textList.add(message);

        args.putInt("extra_npc_image_res_id", npcImageRes);
        args.putStringArrayList("extra_text_list", textList);
        args.putBoolean("extra_has_input", true);
        args.putBoolean("extra_tap_to_continue", false);
        args.putBoolean("extra_has_shadow", true);
        args.putBoolean("extra_has_bubble", true);

        dialog.setArguments(args);

        return dialog;
    }

    public static VictoryDialogFragment createRobberVictoryDialog() {
        Bundle args = new Bundle();
        VictoryDialogFragment f = new VictoryDialogFragment();
        // Fixed to ROBBER01, so this matches
        // createVictoryDialog(VictoryDialogFragment.Type.ROBBER01).
        args.putSerializable(VictoryDialogFragment.typeKey, VictoryDialogFragment.Type.ROBBER01);
        f.setArguments(args);
        return f;
    }

    public static VictoryDialogFragment createVictoryDialog(VictoryDialogFragment.Type type) {
        Bundle args = new Bundle();
        VictoryDialogFragment f = new VictoryDialogFragment();
        args.putSerializable(VictoryDialogFragment.typeKey, type);
        f.setArguments(args);
        return f;
    }

}
