/*
 * Holds direct references to the views of the cc_chat_inbox layout so callers avoid repeated
 * lookups. inflate builds the layout and passes it to bind. bind finds each of seven required
 * child views by ID in a fixed order and either returns a binding holding all of them or throws
 * naming the first one that is absent. Every field is assigned once in the private constructor and
 * is non-null after construction.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.compose.composables.FirstLineView;
import com.telvinex.traviankingdoms.ui.compose.composables.UnreadCountView;

public final class CcChatInboxBinding {
    /**
     * Kept private and exposed through getRoot. bind casts the view it receives to
     * ConstraintLayout, so the root element of the layout must be one.
     */
    private final ConstraintLayout rootView;
    public final FrameLayout avatarContainer;
    public final FirstLineView firstLine;
    public final TextView name;
    public final Barrier textEndBarrier;
    public final TextView time;
    public final View unreadIndicator;
    public final UnreadCountView unreadMessages;

    private CcChatInboxBinding(ConstraintLayout rootView, FrameLayout avatarContainer,
                               FirstLineView firstLine, TextView name, Barrier textEndBarrier,
                               TextView time, View unreadIndicator,
                               UnreadCountView unreadMessages) {
        this.rootView = rootView;
        this.avatarContainer = avatarContainer;
        this.firstLine = firstLine;
        this.name = name;
        this.textEndBarrier = textEndBarrier;
        this.time = time;
        this.unreadIndicator = unreadIndicator;
        this.unreadMessages = unreadMessages;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CcChatInboxBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets parent supply layout params, and the view
        // joins parent only on request. With attachToParent true, a null parent fails at addView.
        // The view is added before bind runs, so a bind failure leaves it attached.
        View root = inflater.inflate(R.layout.cc_chat_inbox, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CcChatInboxBinding bind(View rootView) {
        // id always holds the last ID looked up, so when the chain stops it names the first
        // missing view. For example, a layout lacking time leaves id at R.id.time after name and
        // textEndBarrier were found.
        int id;
        id = R.id.avatar_container;
        FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
        if (avatarContainer != null) {
            id = R.id.first_line;
            FirstLineView firstLine = ViewBindings.findChildViewById(rootView, id);
            if (firstLine != null) {
                id = R.id.name;
                TextView name = ViewBindings.findChildViewById(rootView, id);
                if (name != null) {
                    id = R.id.text_end_barrier;
                    Barrier textEndBarrier = ViewBindings.findChildViewById(rootView, id);
                    if (textEndBarrier != null) {
                        id = R.id.time;
                        TextView time = ViewBindings.findChildViewById(rootView, id);
                        if (time != null) {
                            id = R.id.unread_indicator;
                            View unreadIndicator = ViewBindings.findChildViewById(rootView, id);
                            if (unreadIndicator != null) {
                                id = R.id.unread_messages;
                                UnreadCountView unreadMessages = ViewBindings.findChildViewById(rootView, id);
                                if (unreadMessages != null) {
                                    // The cast runs only after all seven lookups succeed. A root
                                    // that is not a ConstraintLayout throws ClassCastException
                                    // here rather than the NullPointerException below.
                                    return new CcChatInboxBinding((ConstraintLayout) rootView, avatarContainer,
                                            firstLine, name, textEndBarrier, time, unreadIndicator
                                            , unreadMessages);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
