/*
 * A frame that shows a button cell and, when tapped, opens a full-screen transparent dialog
 * holding a ListView. Items come from an AbstractTravianSpinnerAdapter. setAdapter or setData pass
 * them to the adapter and attach it to that list. Only the two-argument constructor, the one used
 * when inflating from XML, creates the inflater, data list, button cell and dialog. The other
 * constructors leave those fields null.
 */
package com.telvinex.traviankingdoms.ui.custom.travianSpinner;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractTravianSpinner extends FrameLayout {

    public AbstractTravianSpinnerAdapter mAdapter;
    protected Context mContext;
    protected View mPopUpView;
    protected ListView mPopUpContentView;
    protected Dialog mOverlay;
    protected LayoutInflater mInflater;
    /**
     * The spinner keeps its own reference to the last non-null list, separate from the adapter's
     * copy, so getCount reflects what was passed here.
     */
    protected List<? extends Object> mData;
    private View mView;

    public Dialog getPopupOverlay() {
        return mOverlay;
    }

    public AbstractTravianSpinner(Context context) {
        super(context);
    }

    public AbstractTravianSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mContext and mInflater must be set before initView, which uses the inflater to add the
        // button cell.
        mContext = context;
        mInflater = (LayoutInflater) this.mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mData = new ArrayList<>();
        initView();
        // In a layout editor preview no dialog is built, so clicks and adapter calls have no popup
        // to act on there.
        if (!isInEditMode()) {
            mOverlay = new Dialog(mContext);
            mOverlay.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mPopUpView = mInflater.inflate(
                    R.layout.popup_travianspinner, null);
            // Tapping anywhere on the popup root closes the dialog, which acts as the outside-tap
            // dismissal for the overlay.
            mPopUpView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOverlay.dismiss();
                }
            });
            mOverlay.setContentView(mPopUpView);

            mPopUpContentView = (ListView) ButterKnife.findById(mPopUpView,
                    R.id.pu_content);

            Window window = mOverlay.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);

            setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    mOverlay.show();
                }
            });
        }
    }

    public AbstractTravianSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before setData or refresh, which both dereference mAdapter.
     */
    public void setAdapter(AbstractTravianSpinnerAdapter adapter) {
        mAdapter = adapter;
        refresh();
    }

    public void initView() {
        if (!isInEditMode()) {
            mView = mInflater.inflate(
                    R.layout.cell_base_travianspinner_button, null);
            addView(mView);
        }
    }

    /**
     * Replaces whatever cell is shown, whether the default button from initView or an earlier
     * custom view, and makes it the one getView returns.
     */
    public void setView(View view) {
        removeAllViews();
        addView(view);
        mView = view;
    }

    public View getView() {
        return mView;
    }

    public void refresh() {
        mAdapter.refresh();
        mPopUpContentView.setAdapter(mAdapter);
    }

    /**
     * A null list keeps the previous mData, but null is still forwarded to the adapter, whose
     * setData ignores it. The list is then re-attached either way.
     */
    public void setData(List<? extends Object> objectItems) {
        if (objectItems != null) {
            mData = objectItems;
        }
        mAdapter.setData(objectItems);
        mPopUpContentView.setAdapter(mAdapter);
    }

    public int getCount() {
        return mData.size();
    }
}
