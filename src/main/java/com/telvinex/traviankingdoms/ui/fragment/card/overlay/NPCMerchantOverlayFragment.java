/*
 * Shows an NPC merchant conversion card. setResourceToConvert pushes one resource's offer into the
 * title, the slider and the convert button, and the host attaches a click handler through
 * setOnConvertClickListener. createLayoutOverride inflates the layout and stores the binding and
 * the convert button. The ViewOverrides inner class then gives the base class the view for each
 * role from that binding. onCreateView labels the action button after the base class has built its
 * views, and onDestroyView drops the binding so later role lookups return null.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telvinex.traviankingdoms.databinding.OvNpcMerchantBinding;
import com.telvinex.traviankingdoms.ui.custom.widget.button.CountdownButton;
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider;
import com.telvinex.traviankingdoms.ui.fragment.content.MarketPlaceNPCMerchantContentFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;

public class NPCMerchantOverlayFragment extends AbstractSimpleCardOverlayFragment {
    /**
     * Set in createLayoutOverride and cleared in onDestroyView; ViewOverrides reads it on every
     * call, so it decides whether the base class gets views or nulls.
     */
    private OvNpcMerchantBinding binding;

    /** BUTTONS */
    public Button convertButton;

    /** BUTTONS END */

    /**
     * Set a new resource into the dialog
     */
    public void setResourceToConvert(MarketPlaceNPCMerchantContentFragment.ResourceToConvert offer, int amountSum, boolean animated) {
        // A null offer resets the card to an empty title and a 0..0 slider, while the button and
        // slider bar keep the enabled state they already had. Otherwise amountSum becomes the
        // slider maximum and offer.sendAmount its position.
        if (offer != null) {
            setTitle(Loca.getResourceName(offer.type));
            getSlider().setMax(amountSum);
            getSlider().setValue(offer.sendAmount);
            // Locked gives an enabled button, unlocked and animated gives a disabled one, and
            // unlocked without animation gives an enabled one. For example, locked=true yields an
            // enabled, selected button over a slider whose bar cannot be moved.
            if (!offer.selected && animated) {
                convertButton.setEnabled(false);
            } else {
                convertButton.setEnabled(true);
            }
            convertButton.setSelected(offer.selected);

            if (offer.selected) {
                getSlider().setSliderBarEnabled(false);
            } else {
                getSlider().setSliderBarEnabled(true);
            }
        } else {
            setTitle("");
            getSlider().setMax(0);
            getSlider().setValue(0);
        }
    }

    /**
     * convertButton is only assigned in createLayoutOverride, so calling this earlier throws
     * NullPointerException.
     */
    public void setOnConvertClickListener(View.OnClickListener listener) {
        convertButton.setOnClickListener(listener);
    }

    @Override
    protected LayoutOverride createLayoutOverride(LayoutInflater inflater, ViewGroup parent) {
        OvNpcMerchantBinding binding = OvNpcMerchantBinding.inflate(inflater, parent, false);
        this.binding = binding;
        // Kept in a public field so setResourceToConvert and setOnConvertClickListener can reach
        // the button without going through the binding.
        convertButton = binding.ovNpcMerchantLockButton;

        return new LayoutOverride(binding.getRoot(),
                new ViewOverrides());
    }

    /**
     * Roles answered with null get no view from this layout; the binding != null checks make every
     * lookup after onDestroyView return null rather than a released view.
     */
    private class ViewOverrides implements AbstractSimpleCardOverlayFragment.ViewOverrides {
        @Override
        public View getPlaceholderView() {
            return null;
        }

        @Override
        public View getDetailView() {
            return null;
        }

        @Override
        public View getContentView() {
            return binding != null ? binding.cellDetailHeaderBox : null;
        }

        @Override
        public View getPrimaryView() {
            return null;
        }

        @Override
        public View getSecondaryView() {
            return binding != null ? binding.ovDivider : null;
        }

        @Override
        public TextView getTitleView() {
            return binding != null ? binding.ovTitle : null;
        }

        @Override
        public Button getButton() {
            return null;
        }

        @Override
        public CountdownButton getActionButton() {
            return binding != null ? binding.ovOkBtn : null;
        }

        @Override
        public TravianSlider getSlider() {
            return binding != null ? binding.ovSlider : null;
        }

        @Override
        public TextView getMessageView() {
            return binding != null ? binding.ovWarningTv : null;
        }

        @Override
        public View getMessageContainer() {
            return binding != null ? binding.ovWarningContainer : null;
        }

        @Override
        public int getSliderValue() {
            // Delegates to the interface's default implementation, so this layout uses the base
            // class's standard slider value.
            return AbstractSimpleCardOverlayFragment.ViewOverrides.DefaultImpls.getSliderValue(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Runs after super.onCreateView so the action button from the binding already exists; the
        // label is a string looked up through Loca.
        getActionButton().setText(Loca.getString(2131952645));

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super.onDestroyView so the fragment keeps no reference to views past their
        // lifecycle.
        binding = null;
    }
}
