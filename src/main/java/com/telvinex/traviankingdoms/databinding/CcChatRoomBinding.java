/*
 * Binds the icon and name children of the cc_chat_room layout. inflate passes the layout to bind,
 * which checks both views and throws naming the first absent one. Once constructed, both fields
 * are non-null.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class CcChatRoomBinding {
    private final ConstraintLayout rootView;
    public final ImageView icon;
    public final TextView name;

    private CcChatRoomBinding(ConstraintLayout rootView,
                              ImageView icon, TextView name) {
        this.rootView = rootView;
        this.icon = icon;
        this.name = name;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CcChatRoomBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cc_chat_room, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CcChatRoomBinding bind(View rootView) {
        int id;
        // icon is checked before name, so if both are absent the exception names icon.
        id = R.id.icon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name != null) {
                return new CcChatRoomBinding((ConstraintLayout) rootView, icon, name);
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the integer ID into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
