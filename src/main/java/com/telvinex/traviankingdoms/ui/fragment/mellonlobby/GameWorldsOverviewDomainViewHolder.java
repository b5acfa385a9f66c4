/*
 * Holds direct references to the views of one game-world detail cell. The references are copied
 * once from the generated binding, so callers can fill the cell without keeping the binding.
 * setAnimatedIcon sets an icon's frames and starts the frame animation only once the icon view is
 * attached to a window.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinex.traviankingdoms.databinding.CellGameworldDetailBinding;

public class GameWorldsOverviewDomainViewHolder {
    public TextView titleText;
    public TextView detailText;
    public TextView linkText;
    public TextView languageText;
    public TextView statusText;
    public TextView valueText;
    public TextView playersText;
    public TextView rankText;
    public TextView subtitleText;
    public FrameLayout container;
    public TextView worldNameText;
    public TextView timeText;
    public ImageView animatedIcon;

    /**
     * Package-private, so only code in this package creates holders. Each field takes the binding
     * view of the same name.
     */
    GameWorldsOverviewDomainViewHolder(CellGameworldDetailBinding binding) {
        titleText = binding.detailGameworldName;
        detailText = binding.playersOnlineValue;
        linkText = binding.playersOnlineTextView;
        languageText = binding.rulesValue;
        statusText = binding.playersTextView;
        valueText = binding.speedTextView;
        playersText = binding.speedValue;
        rankText = binding.rulesTextView;
        subtitleText = binding.playersValue;
        container = binding.clickFrame;
        worldNameText = binding.worldStartValue;
        timeText = binding.worldStartTextView;
        animatedIcon = binding.backgroundGameworld;
    }

    /**
     * drawableResource must resolve to an AnimationDrawable. The attach callback casts the image
     * drawable to that type, so any other kind of drawable throws ClassCastException when the view
     * is attached.
     */
    void setAnimatedIcon(int backgroundResource, int drawableResource) {
        animatedIcon.setBackgroundResource(backgroundResource);
        animatedIcon.setImageResource(drawableResource);
        animatedIcon.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                AnimationDrawable drawable = (AnimationDrawable) ((ImageView) v).getDrawable();
                drawable.start();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });
    }
}
