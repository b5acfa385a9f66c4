/*
 * Lists secret societies as description cells, one per Society. update replaces the raw list and
 * the current player, using an empty list for null, then notifies the view. getView inflates or
 * reuses a cell, keeps its ViewHolder in the view tag and lets the holder fill it. The holder
 * looks up its views on first use and builds a header from the society name, marked when the
 * current player founded it, and a description of target, member count and a closing localized
 * text.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.GroupMember;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.Society;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.List;

public class SecretSocietyAdapter extends BaseAdapter
{

    /**
     * Raw list, cast to Society on each read; the constructor and update keep it non-null.
     */
    private List societies;
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * May be null, and then no founder marker is added to any header.
     */
    private Player player;

    public SecretSocietyAdapter(Context context)
    {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.societies = new ArrayList();
    }

    public void update(List societies, Player player)
    {
        this.societies = societies;
        this.player = player;

        if (this.societies == null)
        {
            this.societies = new ArrayList();
        }
        notifyDataSetChanged();
    }

    @Override
    public Society getItem(int position)
    {
        return (Society) this.societies.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id; societies have no stable id here.
        return position;
    }

    @Override
    public int getCount()
    {
        return this.societies.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        if (convertView == null)
        {
            // Inflated with no parent, so the holder is made only once per new view and reused
            // through the tag afterwards.
            convertView = this.inflater.inflate(R.layout.merge_cell_description, null);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.bind((Society) this.societies.get(position));

        return convertView;
    }

    public class ViewHolder
    {
        View itemView;
        ContentBoxView contentBox;
        TextView description;

        public ViewHolder(View view)
        {
            this.itemView = view;
        }

        /**
         * Each view is looked up once per holder and cached in its field.
         */
        public ContentBoxView getContentBox()
        {
            if (this.contentBox == null)
            {
                this.contentBox = (ContentBoxView) this.itemView.findViewById(R.id.cell_description_ContentBox);
            }
            return this.contentBox;
        }

        public TextView getDescription()
        {
            if (this.description == null)
            {
                this.description = (TextView) this.itemView.findViewById(R.id.cell_description);
            }
            return this.description;
        }

        public void bind(Society society)
        {
            String header = "";

            if (society.getName() != null)
            {
                header += society.getName();
            }
            if (SecretSocietyAdapter.this.player != null)
            {

                // A founder is a member with the current player's id and the founder flag set; the
                // first match ends the search.
                boolean isFounder = false;

                for (GroupMember member : society.getMembers())
                {
                    if (member.getPlayerId() == SecretSocietyAdapter.this.player.getPlayerId() && member.isFounder())
                    {
                        isFounder = true;
                        break;
                    }
                }
                if (isFounder)
                {
                    // Localized marker in parentheses after the name; with a null name the header
                    // starts with the space.
                    header += " (" + Loca.getString(2131891137) + ")";
                }
            }

            getContentBox().setHeader(header);

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // Three lines: target description, a localized label followed by the member count,
            // then a localized spannable text whose spans the builder keeps.
            spannableStringBuilder.append(Loca.getSocietyTargetDescription(society)).append("\n").append(Loca.getString(2131891194)).append(" ").append(String.valueOf(society.getMembers().size())).append("\n").append(Loca.getSpannableString(2131887755));

            getDescription().setText(spannableStringBuilder);
        }
    }
}
