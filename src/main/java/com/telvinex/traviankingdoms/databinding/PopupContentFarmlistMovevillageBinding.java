/*
 * Binds a popup layout whose root is a LinearLayout to its two required children, a content box
 * and a text view; bind checks them in that order and throws, naming the first one it cannot find.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;

public final class PopupContentFarmlistMovevillageBinding {
    private final LinearLayout root;

    public final ContentBoxView farmlistContainer;

    public final TextView moveInfoText;

    private PopupContentFarmlistMovevillageBinding(LinearLayout root,
            ContentBoxView farmlistContainer, TextView moveInfoText) {
        this.root = root;
        this.farmlistContainer = farmlistContainer;
        this.moveInfoText = moveInfoText;
    }

    public static PopupContentFarmlistMovevillageBinding bind(View view) {
        int id;
        // A break here skips the return, and id then holds the ID of the lookup that failed, such
        // as pu_moveinfo_tv when only the text view is absent.
        missingId: {
            id = R.id.pu_farmlist_container;
            ContentBoxView farmlistContainer = ((ContentBoxView) (ViewBindings.findChildViewById(view, id)));
            if (farmlistContainer == null) {
                break missingId;
            }
            id = R.id.pu_moveinfo_tv;
            TextView moveInfoText = ((TextView) (ViewBindings.findChildViewById(view, id)));
            if (moveInfoText == null) {
                break missingId;
            }
            // The root cast throws ClassCastException if view is not a LinearLayout.
            return new PopupContentFarmlistMovevillageBinding((LinearLayout) view, farmlistContainer,
                    moveInfoText);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
