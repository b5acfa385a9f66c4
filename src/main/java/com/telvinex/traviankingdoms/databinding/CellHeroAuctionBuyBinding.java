/*
 * Binds the hero auction buy cell: it inflates the cell layout or takes an existing root, then
 * exposes its thirteen children as typed final fields, including three constraint barriers and a
 * divider. inflate always routes through bind, so both paths share the same lookups and the same
 * failure on a missing child. bind checks the children in a fixed order and builds the holder only
 * when every one is present; otherwise it throws, naming the first absent id. getRootView returns
 * the root the holder was bound to.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.TableCellTextView;

public final class CellHeroAuctionBuyBinding {
    private final ConstraintLayout rootView;

    public final Barrier bottomBarrier;

    public final ImageView bottomLeftIcon;

    public final TableCellTextView bottomLeftText;

    public final ImageView bottomRightIcon;

    public final TableCellTextView bottomRightText;

    /**
     * Looked up among the root's descendants by its own id, so it is a nested layout and never the
     * root itself.
     */
    public final ConstraintLayout infoLayout;

    public final Barrier leftColumnBarrier;

    public final View dividerView;

    public final Barrier topLeftBottomBarrier;

    public final ImageView topLeftIcon;

    /**
     * Declared as a plain TextView while the other three corner texts are TableCellTextView, so
     * only TextView methods are available on it without a cast.
     */
    public final TextView topLeftText;

    public final ImageView topRightIcon;

    public final TableCellTextView topRightText;

    private CellHeroAuctionBuyBinding(ConstraintLayout rootView,
            Barrier bottomBarrier, ImageView bottomLeftIcon,
            TableCellTextView bottomLeftText, ImageView bottomRightIcon,
            TableCellTextView bottomRightText, ConstraintLayout infoLayout,
            Barrier leftColumnBarrier, View dividerView,
            Barrier topLeftBottomBarrier, ImageView topLeftIcon,
            TextView topLeftText, ImageView topRightIcon,
            TableCellTextView topRightText) {
        this.rootView = rootView;
        this.bottomBarrier = bottomBarrier;
        this.bottomLeftIcon = bottomLeftIcon;
        this.bottomLeftText = bottomLeftText;
        this.bottomRightIcon = bottomRightIcon;
        this.bottomRightText = bottomRightText;
        this.infoLayout = infoLayout;
        this.leftColumnBarrier = leftColumnBarrier;
        this.dividerView = dividerView;
        this.topLeftBottomBarrier = topLeftBottomBarrier;
        this.topLeftIcon = topLeftIcon;
        this.topLeftText = topLeftText;
        this.topRightIcon = topRightIcon;
        this.topRightText = topRightText;
    }

    public ConstraintLayout getRootView() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false and adds the root afterwards, so parent still supplies
     * layout params during inflation while the returned binding wraps the cell rather than the
     * parent. When attachToParent is true, parent must be non-null or addView throws. With false,
     * parent may be null and the cell is left detached for the caller to add, for example as a
     * list item.
     */
    public static CellHeroAuctionBuyBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cell_hero_auction_buy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires a ConstraintLayout root, since the holder stores it with that type; any other root
     * type fails the cast after all thirteen lookups succeed.
     */
    public static CellHeroAuctionBuyBinding bind(View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Each step writes id before searching, so a break leaves id on the failing lookup. If
        // bottom_left_text and ov_divider are both missing, the error names bottom_left_text,
        // which is checked earlier.
        missingId: {
            id = R.id.bottom_barrier;
            Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
            if (bottomBarrier == null) {
                break missingId;
            }

            id = R.id.bottom_left_icon;
            ImageView bottomLeftIcon = ViewBindings.findChildViewById(rootView, id);
            if (bottomLeftIcon == null) {
                break missingId;
            }

            id = R.id.bottom_left_text;
            TableCellTextView bottomLeftText = ViewBindings.findChildViewById(rootView, id);
            if (bottomLeftText == null) {
                break missingId;
            }

            id = R.id.bottom_right_icon;
            ImageView bottomRightIcon = ViewBindings.findChildViewById(rootView, id);
            if (bottomRightIcon == null) {
                break missingId;
            }

            id = R.id.bottom_right_text;
            TableCellTextView bottomRightText = ViewBindings.findChildViewById(rootView, id);
            if (bottomRightText == null) {
                break missingId;
            }

            id = R.id.cellHeroAuctionBuy_infoLayout;
            ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.left_column_barrier;
            Barrier leftColumnBarrier = ViewBindings.findChildViewById(rootView, id);
            if (leftColumnBarrier == null) {
                break missingId;
            }

            id = R.id.ov_divider;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.top_left_bottom_barrier;
            Barrier topLeftBottomBarrier = ViewBindings.findChildViewById(rootView, id);
            if (topLeftBottomBarrier == null) {
                break missingId;
            }

            id = R.id.top_left_icon;
            ImageView topLeftIcon = ViewBindings.findChildViewById(rootView, id);
            if (topLeftIcon == null) {
                break missingId;
            }

            id = R.id.top_left_text;
            TextView topLeftText = ViewBindings.findChildViewById(rootView, id);
            if (topLeftText == null) {
                break missingId;
            }

            id = R.id.top_right_icon;
            ImageView topRightIcon = ViewBindings.findChildViewById(rootView, id);
            if (topRightIcon == null) {
                break missingId;
            }

            id = R.id.top_right_text;
            TableCellTextView topRightText = ViewBindings.findChildViewById(rootView, id);
            if (topRightText == null) {
                break missingId;
            }

            return new CellHeroAuctionBuyBinding((ConstraintLayout) rootView, bottomBarrier,
                    bottomLeftIcon, bottomLeftText, bottomRightIcon, bottomRightText, infoLayout,
                    leftColumnBarrier, dividerView, topLeftBottomBarrier, topLeftIcon, topLeftText,
                    topRightIcon, topRightText);
        }
        // getResourceName yields the package:type/entry form of the id, which is appended to the
        // message. The exception ends binding, so a partly filled holder is never returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
