/*
 * Builds the trade route card overlay from its own inflated layout and passes taps to one optional
 * listener. Two image buttons form a pair of exclusive options: a tap reports the choice to the
 * listener and then swaps their backgrounds so the chosen one looks pressed. Two more buttons
 * report save and cancel. The base overlay reaches the header box and title through an inner
 * ViewOverrides object, which reads the binding on each call and so yields null until the view is
 * inflated.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.databinding.OvTradeRoutesBinding;
import com.telvinex.traviankingdoms.ui.custom.widget.button.CountdownButton;
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider;

/**
 * Trade route overlay with its own layout. ViewOverrides supplies only the header and title, so
 * slider, message, buttons, primary and placeholder views are null.
 */
public class TradeRoutesOverlayFragment extends AbstractSimpleCardOverlayFragment {

    /**
     * Set in onCreateView. The inner ViewOverrides reads this field on every call, so it must be
     * assigned before the base class asks for views.
     */
    private OvTradeRoutesBinding binding;
    /**
     * Null by default. While it is null, every tap in the overlay is ignored, and that includes
     * the highlight change.
     */
    TradeRoutesOverlayInterface listener = null;
    private ImageButton firstTimesButton;
    private ImageButton secondTimesButton;


    /**
     * Index 0 gives the first button the pressed box and the second the selectable background. Any
     * other index does the reverse, so index 1 and index 5 both mark the second button.
     * onCreateView must run first: both buttons are null before that, and these calls would throw
     * a NullPointerException.
     */
    public void highlightTimesOption(int index) {
        secondTimesButton.setBackgroundResource(index == 0 ? R.drawable.sel_btn_trade_route_times : R.drawable.btn_card_lightgreenbox_pressed);
        firstTimesButton.setBackgroundResource(index == 0 ? R.drawable.btn_card_lightgreenbox_pressed : R.drawable.sel_btn_trade_route_times);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = OvTradeRoutesBinding.inflate(inflater, container, false);
        // Installed before the buttons are wired. The overrides return binding views on demand,
        // which is why binding is assigned on the line above.
        setViewOverrides(new ViewOverrides());

        firstTimesButton = binding.tradeRoutePause;
        firstTimesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFirstTimesSelected();
                    // The highlight changes only after the listener call returns, so a listener
                    // that throws leaves the old highlight in place.
                    highlightTimesOption(0);
                }
            }
        });

        secondTimesButton = binding.tradeRoutePlay;
        secondTimesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSecondTimesSelected();
                    highlightTimesOption(1);
                }
            }
        });

        // The edit button reports onSave, and the delete button below reports onCancel. Neither
        // has a callback of its own beyond these.
        binding.tradeRouteEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onSave();
            }
        });
        binding.tradeRouteDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onCancel();
            }
        });

        return binding.getRoot();
    }

    public void setListener(TradeRoutesOverlayInterface listener) {
        this.listener = listener;
    }

    /**
     * Invoked from the click listeners on the UI thread. The first two methods match the buttons
     * bound to tradeRoutePause and tradeRoutePlay, in that order.
     */
    public interface TradeRoutesOverlayInterface {
        public void onFirstTimesSelected();
        public void onSecondTimesSelected();
        public void onSave();
        public void onCancel();
    }
    /**
     * Both accessors that return real views check binding first. A call made before onCreateView
     * therefore gets null instead of throwing.
     */
    private class ViewOverrides implements AbstractSimpleCardOverlayFragment.ViewOverrides {

        @Override
        public View getDetailView() {
            if (binding != null)
                return binding.cellDetailHeaderBox;
            return null;
        }

        @Override
        public View getContentView() {
            return null;
        }

        @Override
        public TextView getTitleView() {
            if (binding != null)
                return binding.ovTitle;
            return null;
        }

        @Override
        public View getSecondaryView() {
            return null;
        }

        @Override
        public TravianSlider getSlider() {
            return null;
        }

        @Override
        public TextView getMessageView() {
            return null;
        }

        @Override
        public View getMessageContainer() {
            return null;
        }

        @Override
        public CountdownButton getActionButton() {
            return null;
        }

        @Override
        public Button getButton() {
            return null;
        }

        @Override
        public View getPrimaryView() {
            return null;
        }

        @Override
        public View getPlaceholderView() {
            return null;
        }

        @Override
        public int getSliderValue() {
            // There is no slider here, so the value comes from the interface's DefaultImpls helper
            // and not from a view.
            return AbstractSimpleCardOverlayFragment.ViewOverrides.DefaultImpls.getSliderValue(this);
        }
    }
}
