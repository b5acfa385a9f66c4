/*
 * Shows a button-like view that opens a full-screen, untitled dialog with a transparent background
 * holding a ListView of choices. The constructor inflates the button cell into the frame and
 * builds the dialog once. Tapping the frame shows the dialog, and tapping the dialog's root view
 * dismisses it. The rows come from an AbstractTravianSpinnerAdapter: setAdapter stores it, and
 * updateAdapter refreshes it and re-attaches it to the list. setAdapter must run before setData or
 * updateAdapter. In the layout editor the dialog and list are never created.
 */
package com.telvinex.traviankingdoms.ui.custom.spinner;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.telvinex.traviankingdoms.R;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractTravianSpinner extends FrameLayout {

    protected Context context;
    protected LayoutInflater inflater;
    protected List items;
    protected Dialog popup;

    protected ListView listView;
    public AbstractTravianSpinnerAdapter adapter;
    private View content;
    protected View popupView;

    public AbstractTravianSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = new ArrayList();

        // addButton makes its own edit-mode check, so in the layout editor the frame stays empty.
        addButton();

        if (!isInEditMode()) {
            // Only runs outside edit mode, so popup, popupView and listView stay null in the
            // layout editor.
            this.popup = new Dialog(this.context);
            this.popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.popupView = inflater.inflate(R.layout.popup_travianspinner, null);
            // Only taps that reach the root view close the dialog, and the root fills the whole
            // window.
            popupView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                }
            });
            popup.setContentView(popupView);


            listView = (ListView) popupView.findViewById(R.id.pu_content);

            Window window = this.popup.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);

            // Replaces any click listener set earlier on this frame, for example from XML.
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.show();

                }
            });
        }

    }

    public void addButton() {
        if (!isInEditMode()) {
            content = inflater.inflate(R.layout.cell_base_travianspinner_button, null);
            addView(content);
        }
    }

    public void updateAdapter() {
        adapter.refresh();
        listView.setAdapter(adapter);
    }

    public void setAdapter(AbstractTravianSpinnerAdapter adapter) {

        this.adapter = adapter;
        updateAdapter();
    }

    /**
     * The adapter's setItems ignores a null list and keeps the previous items, but the list is
     * re-attached either way.
     */
    public void setData(List<? extends Object> items) {
        adapter.setItems(items);
        listView.setAdapter(adapter);
    }


    /**
     * Replaces the inflated button cell, so getView returns the given view from then on.
     */
    public void setView(View view) {
        removeAllViews();
        addView(view);
        content = view;
    }

    public int getCount() {
        return items.size();
    }

    public Dialog getPopupOverlay() {
        return popup;
    }

    public View getView() {
        return content;
    }
}
