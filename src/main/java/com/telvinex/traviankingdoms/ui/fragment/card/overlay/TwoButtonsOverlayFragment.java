/*
 * Hosts two stacked buttons whose listener, text, visibility and styling can be set at any time,
 * before or after the view exists. Each setter stores its value in a field and, if the button is
 * already bound, applies it at once. onCreateView binds the top and bottom buttons and then
 * replays every stored value through the same setters, so the settings survive view recreation.
 * The highlight and destructive styles are one-way flags that are applied again on each creation.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.databinding.OvTwoButtonsBinding;
import com.telvinex.traviankingdoms.util.localization.Loca;

public class TwoButtonsOverlayFragment extends Fragment {

    private Button firstButton;
    private View.OnClickListener firstButtonListener;
    private String firstButtonText;
    /**
     * Both visibilities default to 0, which equals View.VISIBLE, so the buttons show unless a
     * setter says otherwise.
     */
    private int firstButtonVisibility;
    private Button secondButton;
    private View.OnClickListener secondButtonListener;
    private String secondButtonText;
    private int secondButtonVisibility;
    /**
     * Both flags are only ever set to true in this class and nothing clears them. A style, once
     * requested, therefore persists across view recreations.
     */
    private boolean secondButtonHighlighted = false;
    private boolean firstButtonDestructive = false;

    public TwoButtonsOverlayFragment() {
    }

    /**
     * Records the flag first so the style is applied again after recreation. It then restyles the
     * bound button, if there is one, with the default color selector and background.
     */
    public void highlightSecondButton() {
        secondButtonHighlighted = true;
        if (secondButton != null) {
            secondButton.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.sel_btn_color_default, null));
            secondButton.setBackgroundResource(R.drawable.sel_btn_default);
        }
    }

    /**
     * Gives the first button the cancel look; like the highlight, the flag is reapplied on every
     * view creation.
     */
    public void setFirstButtonDestructive() {
        firstButtonDestructive = true;
        if (firstButton != null) {
            firstButton.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.sel_btn_color_cancel, null));
            firstButton.setBackgroundResource(R.drawable.sel_btn_cancel);
        }
    }

    public void setSecondButtonListener(View.OnClickListener secondButtonListener) {
        this.secondButtonListener = secondButtonListener;
        if (secondButton != null)
            secondButton.setOnClickListener(secondButtonListener);
    }

    /**
     * The bound button gets the resource id directly. The field keeps the Loca string, and
     * onCreateView later replays that string.
     */
    public void setSecondButtonTextRes(int secondButtonTextRes) {
        this.secondButtonText = Loca.getString(secondButtonTextRes);
        if (secondButton != null)
            secondButton.setText(secondButtonTextRes);
    }

    public void setSecondButtonText(String text) {
        this.secondButtonText = text;
        if (secondButton != null)
            secondButton.setText(text);
    }

    public void setSecondButtonVisibility(int visibility) {
        this.secondButtonVisibility = visibility;
        if (secondButton != null)
            secondButton.setVisibility(visibility);
    }

    public void setFirstButtonListener(View.OnClickListener firstButtonListener) {
        this.firstButtonListener = firstButtonListener;
        if (firstButton != null)
            firstButton.setOnClickListener(firstButtonListener);
    }

    /**
     * Same split as setSecondButtonTextRes: the live button uses the resource id, and the stored
     * Loca string is used on replay.
     */
    public void setFirstButtonTextRes(int firstButtonTextRes) {
        this.firstButtonText = Loca.getString(firstButtonTextRes);
        if (firstButton != null)
            firstButton.setText(firstButtonTextRes);
    }

    public void setFirstButtonText(String text) {
        this.firstButtonText = text;
        if (firstButton != null)
            firstButton.setText(text);
    }

    public void setFirstButtonVisibility(int visibility) {
        this.firstButtonVisibility = visibility;
        if (firstButton != null)
            firstButton.setVisibility(visibility);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        OvTwoButtonsBinding binding = OvTwoButtonsBinding.inflate(inflater, container, false);
        // The buttons are assigned before the replay so that each setter's null check passes and
        // the stored values reach the new views.
        firstButton = binding.buttonTop;
        secondButton = binding.buttonBottom;
        // Unset values are replayed too. A null listener removes the click handler, null text
        // shows empty, and a visibility that was never set is 0, which is visible.
        setFirstButtonListener(firstButtonListener);
        setFirstButtonText(firstButtonText);
        setFirstButtonVisibility(firstButtonVisibility);
        setSecondButtonListener(secondButtonListener);
        setSecondButtonText(secondButtonText);
        setSecondButtonVisibility(secondButtonVisibility);
        // The style flags are checked last, after text and visibility are replayed. Only styles
        // that were requested earlier are applied again.
        if (secondButtonHighlighted)
            highlightSecondButton();
        if (firstButtonDestructive)
            setFirstButtonDestructive();

        return binding.getRoot();
    }
}
