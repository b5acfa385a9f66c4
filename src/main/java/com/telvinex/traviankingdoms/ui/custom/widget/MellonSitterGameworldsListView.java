/*
 * Lists sitter entries instead of worlds, and replaces the empty view's text with a localized
 * message. Each cell carries a SitterViewHolder tag. World data arrives separately and is bound to
 * a cell when its instance id equals the sitter's consumers id. Data and sitters can arrive in
 * either order: setGameworldData binds existing cells and keeps the list, and setSitterWorlds
 * binds the new cells from the kept list. The data and list methods are synchronized on the view.
 */
package com.telvinex.traviankingdoms.ui.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.mellon.MellonController;
import com.telvinex.traviankingdoms.model.lobby.gen.Sitter;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.List;

public class MellonSitterGameworldsListView extends MellonGameworldsListView
{
    /**
     * Raw list holding the last world data; it starts empty, so setSitterWorlds called before any
     * data binds nothing.
     */
    private List gameworldData = new ArrayList<>();

    public MellonSitterGameworldsListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    @Override
    public void initView()
    {
        super.initView();
        emptyView.setText(Loca.getString(2131895088));
    }

    /**
     * For each child, reads its holder tag (the empty view has none) and binds the first entry
     * whose instance id matches; the labelled continue then moves on to the next child. A cell
     * with no matching entry keeps its inflated text and has no click handlers. The elements are
     * cast to GameWorldData without a check.
     */
    public synchronized void updateGameworldData(List gameworldData) {
        sitterLoop: for(int i = 0; i < getChildCount(); i++) {
            SitterViewHolder viewHolder = (SitterViewHolder)getChildAt(i).getTag();
            if(null != viewHolder) {
                for (MellonController.V12.GameWorldData gameWorldData : (List<MellonController.V12.GameWorldData>)gameworldData) {
                    if(gameWorldData.getGameWorldInstanceId() == viewHolder.sitter.getConsumersId()) {
                        viewHolder.bind(gameworldsEnabled, gameWorldData);
                        continue sitterLoop;
                    }
                }
            }
        }
    }

    public synchronized void setGameworldData(List<MellonController.V12.GameWorldData> gameworldData) {
        this.gameworldData = gameworldData;
        updateGameworldData(gameworldData);
    }

    public synchronized void setSitterWorlds(List<Sitter> worlds)
    {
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
        }
        else
        {
            for (Sitter world : worlds)
            {
                // Unlike the base cells, these clicks do not clear the enabled flag. The flag and
                // the callback are checked at click time, so disabling the list later still blocks
                // them.
                addView(SitterViewHolder.create(world, getContext(), new SitterViewHolder.SitterViewHolderListener()
                {
                    @Override
                    public void onSitterSelected(MellonController.IGameWorld gameWorld, Sitter sitter)
                    {
                        if (gameworldsEnabled && callback != null)
                        {
                            callback.onSitterSelected(gameWorld, sitter);
                        }
                    }

                    @Override
                    public void onAvatarSelected(MellonController.IGameWorld gameWorld, Integer identifier)
                    {
                        if (gameworldsEnabled && callback != null)
                        {
                            callback.onAvatarSelected(gameWorld, identifier);
                        }
                    }
                }));
            }
        }
        // Binds the new cells from the last stored data, if there is any.
        updateGameworldData(gameworldData);
    }

    @Override
    public void setGameworldsEnabled(boolean enabled) {
        super.setGameworldsEnabled(enabled);
    }

    /**
     * Tag object for one sitter cell: it keeps the sitter, the cell view and the click listener,
     * and looks up its child views on first use.
     */
    static class SitterViewHolder {
        Sitter sitter;
        ImageView iconView;
        TextView nameView;
        View view;
        SitterViewHolderListener listener;

        public SitterViewHolder(Sitter sitter, View view, SitterViewHolderListener listener) {
            this.sitter = sitter;
            this.view = view;
            this.listener = listener;
        }

        public static View create(Sitter sitter, Context context, SitterViewHolderListener listener) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.cell_gameworld, null, false);
            view.setTag(new SitterViewHolder(sitter, view, listener));
            view.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            return view;
        }

        public ImageView getIconView() {
            if(null == iconView) iconView = (ImageView) view.findViewById(R.id.icon);
            return iconView;
        }

        public TextView getNameView() {
            if(null == nameView) nameView = (TextView)view.findViewById(R.id.textView);
            return nameView;
        }

        /**
         * Sets the "world - avatar" label first, so a cell still gets its name when the data entry
         * is null. In maintenance, both listeners are removed. Otherwise the icon is dimmed to
         * half alpha when the list is disabled, and the sitter's avatar name and identifier are
         * written onto the shared data object, so the callbacks receive a world carrying that
         * avatar.
         */
        public void bind(boolean gameworldsEnabled, MellonController.V12.GameWorldData gameWorldData) {
            getNameView().setText(sitter.getWorldName() + " - " + sitter.getAvatarName());
                if (null == gameWorldData) return;
                if(gameWorldData.isInMaintenance())
                {
                    getIconView().setImageResource(R.drawable.btn_lobby_maintenance);
                    view.setOnClickListener(null);
                    getIconView().setOnClickListener(null);
                }
                else
                {
                    getIconView().setEnabled(gameworldsEnabled);
                    getIconView().setAlpha(1.f);
                    if (!gameworldsEnabled)
                    {
                        getIconView().setAlpha(0.5f);
                    }

                    gameWorldData.setAvatarName(sitter.getAvatarName());
                    gameWorldData.setAvatarIdentifier(sitter.getAvatarIdentifier());
                    view.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if(null != listener) listener.onSitterSelected(gameWorldData, sitter);
                        }
                    });

                    // An icon tap reports the avatar identifier, while a row tap reports the
                    // sitter.
                    getIconView().setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if(null != listener) listener.onAvatarSelected(gameWorldData, sitter.getAvatarIdentifier());
                        }
                    });
                }

                getIconView().setVisibility(VISIBLE);
        }

        public interface SitterViewHolderListener {
            void onSitterSelected(MellonController.IGameWorld gameWorld, Sitter sitter);
            void onAvatarSelected(MellonController.IGameWorld gameWorld, Integer identifier);
        }
    }


}
