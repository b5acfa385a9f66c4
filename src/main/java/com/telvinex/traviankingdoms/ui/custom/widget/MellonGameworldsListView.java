/*
 * Renders a vertical list of world cells from a list of world entries, or an empty view when the
 * list is null or empty, and always ends with one cell for starting a new world. A single enabled
 * flag gates the clicks. A selection or play tap disables the whole list before calling the host
 * callback, so repeated taps cannot fire twice until the host re-enables it. The callback
 * interface also carries sitter and avatar events, which the sitter subclass raises.
 */
package com.telvinex.traviankingdoms.ui.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.mellon.MellonController;
import com.telvinex.traviankingdoms.model.lobby.gen.Sitter;
import com.telvinex.traviankingdoms.util.TRLog;

import java.util.List;

public class MellonGameworldsListView extends LinearLayout
{

    /**
     * Null until setPlayNowCallback is called; clicks made without a callback do nothing.
     */
    protected PlayNowCallback callback;
    protected boolean gameworldsEnabled = true;
    protected TextView emptyView;

    public MellonGameworldsListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    private View createNewGameworldCell()
    {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout attributes on the cell's root are not applied.
        View view = inflater.inflate(R.layout.cell_gameworld, null, false);
        TextView textView = (TextView)view.findViewById(R.id.textView);
        // Without the text view the cell still appears, but it gets no click listener.
        if (textView != null)
        {
            textView.setText(2131889095);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_lobby_newgameworld), null, null, null);
            textView.setCompoundDrawablePadding(getContext().getResources().getDimensionPixelSize(R.dimen.margin_small));

            view.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (callback != null)
                    {
                        callback.onNewGameworld();
                    }
                }
            });
        }
        return view;
    }

    /**
     * Each cell takes one of three states: maintenance shows the maintenance image, a finished
     * status shows the pressed play image, and only other worlds receive click handlers. The
     * status string is compared with equals, so it must not be null. A null world leaves the
     * inflated cell unfilled.
     */
    private View createGameworldCell(final MellonController.IGameWorld gameWorld)
    {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.cell_gameworld, null, false);
        ImageView imageView = (ImageView)view.findViewById(R.id.icon);
        TextView textView = (TextView)view.findViewById(R.id.textView);

        if (null != gameWorld)
        {
            if (gameWorld.getAvatarName() == null || gameWorld.getAvatarName().isEmpty())
            {
                textView.setText(gameWorld.getGameWorldName());
            }
            else
            {
                textView.setText(gameWorld.getGameWorldName() + " - " + gameWorld.getAvatarName());
            }

            if (imageView != null)
            {
                if (gameWorld.isInMaintenance())
                {
                    imageView.setImageResource(R.drawable.btn_lobby_maintenance);
                }
                else if (gameWorld.getGameWorldStatus().equals(MellonController.GameWorldStatus.STATUS_FINISHED.toString()))
                {
                    imageView.setImageResource(R.drawable.btn_lobby_playnow_pressed);
                    imageView.setAlpha(1.f);
                }
                else
                {
                    // Disabled worlds stay listed but are dimmed to half alpha.
                    imageView.setEnabled(gameworldsEnabled);
                    imageView.setAlpha(1.f);
                    if (!gameworldsEnabled)
                    {
                        imageView.setAlpha(0.5f);
                    }
                    view.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if (gameworldsEnabled && callback != null)
                            {
                                // Disabling before the callback blocks the handlers of every other
                                // cell until setGameworldsEnabled(true) is called.
                                setGameworldsEnabled(false);
                                callback.onGameworldSelected(gameWorld);
                            }
                        }
                    });
                    // The icon and the row raise different callbacks: a row tap selects the world,
                    // and an icon tap plays it.
                    imageView.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if (gameworldsEnabled && callback != null)
                            {
                                setGameworldsEnabled(false);
                                callback.onPlayNow(gameWorld);
                            }
                        }
                    });
                }

                imageView.setVisibility(VISIBLE);
            }
        }
        return view;
    }

    /**
     * Walks all children; the empty view is skipped because it has no icon, while the new-world
     * cell, built from the same layout, is dimmed too. Enabled state comes from the field and
     * alpha from the argument; setGameworldsEnabled sets the field first, so the two agree.
     */
    private void setCellsEnabled(boolean enabled)
    {
        if (getChildCount() > 0)
        {
            for (int i = 0; i < getChildCount(); i++)
            {
                View cell = getChildAt(i);
                View imageView = cell.findViewById(R.id.icon);
                if (imageView != null)
                {
                    imageView.setEnabled(gameworldsEnabled);
                    imageView.setAlpha(enabled ? 1.f : 0.5f);
                }
            }
        }
    }

    /**
     * Inflates the empty-view layout into this list and keeps its text view; setGameworlds removes
     * it and adds it back only for an empty list.
     */
    public void initView()
    {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.wg_gameworld_emptyview, this);

        emptyView = (TextView)view.findViewById(R.id.empty);

        setOrientation(VERTICAL);
    }

    public void setGameworlds(List<MellonController.IGameWorld> worlds)
    {
        // Removes every child, including the empty view, so each call rebuilds the list from
        // scratch.
        if (getChildCount() > 0)
        {
            removeAllViews();
        }

        if (worlds == null || worlds.isEmpty())
        {
            if (emptyView != null)
            {
                addView(emptyView);
                emptyView.setVisibility(View.VISIBLE);
            }
            else
            {
                TRLog.w(this, "No empty View set!");
            }
        }
        else
        {
            for (MellonController.IGameWorld world : worlds)
            {
                addView(createGameworldCell(world));
            }
        }

        // Added in every case, so the list always ends with the new-world cell.
        addView(createNewGameworldCell());
    }

    public void setGameworldsEnabled(boolean enabled)
    {
        gameworldsEnabled = enabled;
        setCellsEnabled(enabled);
    }

    public void setPlayNowCallback(PlayNowCallback callback)
    {
        this.callback = callback;
    }

    public interface PlayNowCallback
    {
        void onNewGameworld();
        void onGameworldSelected(MellonController.IGameWorld gameWorld);
        void onPlayNow(MellonController.IGameWorld gameWorld);
        void onSitterSelected(MellonController.IGameWorld gameWorld, Sitter sitter);
        void onAvatarSelected(MellonController.IGameWorld gameWorld, int avatarIdentifier);
    }
}
