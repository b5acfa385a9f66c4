/*
 * Binds one game-world row of the lobby list into a GameWorldsOverviewDomainViewHolder. There are
 * five label-and-value pairs of TextViews: players, world start, players online, speed and rules.
 * Next to these sit the world name, a background ImageView and a FrameLayout used as the click
 * area. No listeners are attached here, so unbind only clears the fields. A second unbind throws.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class GameWorldsOverviewDomainViewHolder_ViewBinding implements Unbinder {
    private GameWorldsOverviewDomainViewHolder target;

    /**
     * Each lookup searches the row view passed in, so every row's holder gets its own instances
     * even though all rows share the same ids.
     */
    public GameWorldsOverviewDomainViewHolder_ViewBinding(GameWorldsOverviewDomainViewHolder target, View source) {
        this.target = target;

        // The lookups throw if any id is missing or has the wrong type, so a row layout missing
        // any of these views cannot be bound.
        target.gameworldName = Utils.findRequiredViewAsType(source, R.id.detail_gameworld_name, "field 'gameworldName'", TextView.class);
        target.playersValue = Utils.findRequiredViewAsType(source, R.id.playersValue, "field 'playersValue'", TextView.class);
        target.worldStartValue = Utils.findRequiredViewAsType(source, R.id.worldStartValue, "field 'worldStartValue'", TextView.class);
        target.playersOnlineValue = Utils.findRequiredViewAsType(source, R.id.playersOnlineValue, "field 'playersOnlineValue'", TextView.class);
        target.speedValue = Utils.findRequiredViewAsType(source, R.id.speedValue, "field 'speedValue'", TextView.class);
        target.rulesValue = Utils.findRequiredViewAsType(source, R.id.rulesValue, "field 'rulesValue'", TextView.class);
        // clickFrame must be a FrameLayout; no click handling is wired here, so any listener on it
        // is set elsewhere.
        target.clickFrame = Utils.findRequiredViewAsType(source, R.id.click_frame, "field 'clickFrame'", FrameLayout.class);
        // The *TextView fields are the captions paired with the *Value fields above, one pair each
        // for players, world start, players online, speed and rules.
        target.playersTextView = Utils.findRequiredViewAsType(source, R.id.playersTextView, "field 'playersTextView'", TextView.class);
        target.worldStartTextView = Utils.findRequiredViewAsType(source, R.id.worldStartTextView, "field 'worldStartTextView'", TextView.class);
        target.playersOnlineTextView = Utils.findRequiredViewAsType(source, R.id.playersOnlineTextView, "field 'playersOnlineTextView'", TextView.class);
        target.speedTextView = Utils.findRequiredViewAsType(source, R.id.speedTextView, "field 'speedTextView'", TextView.class);
        target.rulesTextView = Utils.findRequiredViewAsType(source, R.id.rulesTextView, "field 'rulesTextView'", TextView.class);
        // The background image comes from the id background_gameworld, which does not follow the
        // field's name.
        target.gameworldImageView = Utils.findRequiredViewAsType(source, R.id.background_gameworld, "field 'gameworldImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        GameWorldsOverviewDomainViewHolder target = this.target;
        // Guards against a double unbind; target is nulled right after, so a repeat call reaches
        // this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All thirteen fields set in the constructor are cleared here.
        target.gameworldName = null;
        target.playersValue = null;
        target.worldStartValue = null;
        target.playersOnlineValue = null;
        target.speedValue = null;
        target.rulesValue = null;
        target.clickFrame = null;
        target.playersTextView = null;
        target.worldStartTextView = null;
        target.playersOnlineTextView = null;
        target.speedTextView = null;
        target.rulesTextView = null;
        target.gameworldImageView = null;
    }
}
