package com.telvinex.traviankingdoms.ui.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple subclass of RadioGroup, that allows for de-selection of radio buttons.
 */

public class ToggleableRadioGroup extends RadioGroup {

    /**
     * Interface definition for a callback to be invoked when the checked radio button
     * changed in this group.
     */
    public interface OnCheckedChangeListener {
        /**
         * <p>Called when the checked radio button has changed. When the
         * selection is cleared, checkedId is {@link View#NO_ID}.</p>
         *
         * @param group the group in which the checked radio button has changed
         * @param checkedId the unique identifier of the newly checked radio button
         * @param view the newly checked radioButton in this group
         */
        public void onCheckedChanged(RadioGroup group, int checkedId, View view);
    }

    private OnCheckedChangeListener checkedChangeListener;
    private View                    codeCheckedView  = null; // View that is currently checked
    private List                    multipleCheckedIds = new ArrayList<>();

    private final Map               idMappings = new HashMap<>(); // Maps viewID's to integer values
    private final ArrayList         listeners  = new ArrayList();           // Arraylist of listeners to inform about changes on this

    private boolean suppressNextClick; // Set when a view has just been checked, so the click that checked it does not uncheck it again
    private boolean multipleMode;

    public ToggleableRadioGroup(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        this.initChangeListener();
    }

    /**
     * The first click after a check is the click that did the checking, so it only consumes
     * suppressNextClick. The next click drops this listener and clears the check, which dispatches
     * NO_ID back through dispatchCheckedChanged.
     */
    private void onCodeCheckedViewClick(final View view) {
        if (this.suppressNextClick) {
            this.suppressNextClick = false;
        }
        else {
            view.setOnClickListener(null);
            this.clearCheck();
        }
    }

    private void dispatchCheckedChanged(RadioGroup group, int checkedId) {
        // Any single check change ends multiple mode and clears the selected state of every child,
        // not only the ones in multipleCheckedIds.
        if (multipleMode) {
            // deselect multiple mode views
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(false);
            }
            multipleMode = false;
        }

        // Notify all listener to us (!)
        for (OnCheckedChangeListener listener : (ArrayList<OnCheckedChangeListener>) listeners) {
            listener.onCheckedChanged(group, checkedId, group.findViewById(checkedId));
        }

        // NO_ID is -1, so a cleared selection always takes this branch and releases the click
        // handler of the previously checked view.
        if (checkedId < 0) { // Deselected this => Remove listener
            if (codeCheckedView != null) {
                codeCheckedView.setOnClickListener(null);
            }

            codeCheckedView = null;
        } else {
            final View view = this.findViewById(checkedId);

            // When the same view is dispatched again, its click handler and suppressNextClick are
            // left as they are.
            if (view != this.codeCheckedView) { // Not just a click... (remove checked listener on click)
                if (codeCheckedView != null) {
                    codeCheckedView.setOnClickListener(null);
                }

                this.codeCheckedView = view;
                // The click that checked the view reaches the listener set below within the same
                // click, and this flag absorbs it.
                this.suppressNextClick = true;

                view.setOnClickListener(view1 -> onCodeCheckedViewClick(view1));
            }
        }

        // Also notify listeners made by the user
        if (checkedChangeListener != null) {
            if (checkedId == View.NO_ID){
                checkedChangeListener.onCheckedChanged(group, View.NO_ID, null);
            } else {
                int mappedValue;
                // Ids without a mapping pass through unchanged; for example, after
                // mapCheckedId(R.id.x, 3) the listener receives 3 for R.id.x.
                if (idMappings.containsKey(checkedId)) {
                    mappedValue = (int) idMappings.get(checkedId);
                } else {
                    mappedValue = checkedId;
                }

                checkedChangeListener.onCheckedChanged(group, mappedValue, group.findViewById(checkedId));
            }
        }
    }

    private void onRestoredViewClick(final View view){
        if (this.suppressNextClick) {
            this.suppressNextClick = false;
        }
        else {
            view.setOnClickListener(null);
            this.clearCheck();
            if (getCheckedRadioButtonId() == 0) {
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setSelected(false);
                }
            }
        }
    }

    private void onMultipleViewClick(final View view){
        if (this.suppressNextClick) {
            this.suppressNextClick = false;
        }
        else {
            view.setOnClickListener(null);
            this.clearCheck();
            if (getCheckedRadioButtonId() == 0) {
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setSelected(false);
                }
            }
        }
    }

    /**
     * Gets the Key of a Value
     * @param value The value to search for.
     * @return Gets the Key, or -1 if value was not found
     */
    public int getKeyForValue (int value) {
        // This is a linear scan. If several ids share a value, the first one in HashMap iteration
        // order wins.
        for (Map.Entry<Integer,Integer> entry : ((Map<Integer,Integer>) idMappings).entrySet()) {
            if (entry.getValue().intValue() == value) {
                return entry.getKey().intValue();
            }
        }
        return View.NO_ID;
    }

    /**
     * Reapplies the multiple selection once the children are inflated.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (multipleMode) {
            // This only runs if setMultipleChecked was called before inflation finished. Ids with
            // no matching child are skipped.
            for (Integer id : (List<Integer>)multipleCheckedIds) {
                View view;
                if ((view = findViewById(id)) == null) {
                    continue;
                }
                view.setSelected(true);
                view.setOnClickListener(view1 -> onRestoredViewClick(view1));
            }
        }

    }

    /**
     * selects multiple views from the given ids
     * @param ids list of resourceIds which should be selected
     */
    public void setMultipleChecked(List<Integer> ids){
        for (Integer id : ids) {
            View view;
            if ((view = findViewById(id)) == null) {
                continue;
            }
            view.setSelected(true);
            view.setOnClickListener(view1 -> onMultipleViewClick(view1));
        }
        // The caller's list is stored by reference, not copied.
        multipleCheckedIds = ids;
        multipleMode = true;
    }

    /**
     * The internal listener is registered through super because the public
     * setOnCheckedChangeListener here is an overload with another parameter type. Passing a
     * RadioGroup listener to the inherited setter would replace this one and stop deselection and
     * mapping.
     */
    private void initChangeListener() {
        // Register ourselves internally, to provide de-selection of RadioButtons.
        super.setOnCheckedChangeListener((group, checkedId) -> dispatchCheckedChanged(group, checkedId));
    }


    // Public API

    public void mapCheckedId(final int checkedId, final int mappedValue) {
        // A later mapping for the same id overwrites the earlier one.
        this.idMappings.put(checkedId, mappedValue);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    public void setViewForCodeChecked(final int id) {
        // The argument is a mapped value, not a view id. An unknown value gives NO_ID, so
        // check(-1) clears the selection.
        this.check(this.getKeyForValue(id));
    }
}
