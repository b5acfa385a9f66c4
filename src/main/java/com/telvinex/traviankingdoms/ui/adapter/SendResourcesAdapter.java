/*
 * Shows the four resource rows of a marketplace send screen, each with an icon and a send amount
 * against the available amount. setResourcesToSend, setResourceType and setItemsEnabled each store
 * their value and notify, so rows redraw with the new data, selection and enabled state. getView
 * builds one ViewHolder per inflated view, selects the row whose type matches the chosen type and
 * sends taps with the row position to an optional OnItemClickListener. notifyDataSetChanged passes
 * on only while notifyAllowed is set and otherwise marks a notification as pending.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.AmountOfTotalView;
import com.telvinex.traviankingdoms.ui.fragment.content.MarketPlaceSendContentFragment;

import java.util.ArrayList;

public class SendResourcesAdapter extends BaseAdapter 
{
    public interface OnItemClickListener
    {
        void onItemClick(View parent, int position);
    }

    private Context context;
    /**
     * Raw list of ResourceToSend; rows past its end get no data.
     */
    private ArrayList resourcesToSend;
    /**
     * The row whose type equals this one is shown selected; null selects a row only if its own
     * type is null.
     */
    private Resources.ResourcesType resourceType;
    private boolean itemsEnabled;
    /**
     * Gate for notifyDataSetChanged, with notifyPending recording a notification held back while
     * the gate is closed.
     */
    private boolean notifyAllowed = true;
    private boolean notifyPending = false;

    public static class ViewHolder
    {
        public AmountOfTotalView amountView;
        public View container;
    }

    public SendResourcesAdapter(Context context)
    {
        this.context = context;
        this.resourcesToSend = new ArrayList();
    }

    @Override
    public int getCount()
    {
        // Always four rows whatever the list holds, so getItem has to handle a shorter list.
        return 4;
    }

    @Override
    public MarketPlaceSendContentFragment.ResourceToSend getItem(int position)
    {
        // Positions past the end of the list give null, and getView then leaves that row's
        // contents as they were.
        if (position < resourcesToSend.size())
        {
            return (MarketPlaceSendContentFragment.ResourceToSend) resourcesToSend.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    public void setItemsEnabled(boolean itemsEnabled)
    {
        this.itemsEnabled = itemsEnabled;
        this.notifyDataSetChanged();
    }

    public void setResourcesToSend(ArrayList resourcesToSend)
    {
        this.resourcesToSend = resourcesToSend;
        this.notifyDataSetChanged();
    }

    public void setResourceType(Resources.ResourcesType resourceType)
    {
        this.resourceType = resourceType;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {

        ViewGroup view = (ViewGroup) convertView;
        ViewHolder viewHolder = null;

        if (view == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = (ViewGroup) inflater.inflate(R.layout.cell_send_resources, parent, false);
            // The row and its descendants are kept from taking focus; the row's own click listener
            // set below handles taps.
            view.setFocusableInTouchMode(false);
            view.setFocusable(false);
            view.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

            viewHolder = new ViewHolder();
            viewHolder.container = view.findViewById(R.id.cell_send_resources_container);
            viewHolder.amountView = (AmountOfTotalView) view.findViewById(R.id.cell_send_resources_amountOfTotalView);
            view.setTag(viewHolder);
        }

        // Read from the tag on every call, so a recycled view reuses the holder made when it was
        // inflated.
        viewHolder = (ViewHolder) view.getTag();

        MarketPlaceSendContentFragment.ResourceToSend resourceToSend = getItem(position);
        if (resourceToSend != null)
        {
            viewHolder.amountView.setIconResId(resourceToSend.iconRes);
            viewHolder.amountView.setCurrentAndTotalAmount(resourceToSend.sendAmount, resourceToSend.availableAmount);
            if (resourceToSend.type == resourceType)
            {
                viewHolder.container.setSelected(true);
            }
            else
            {
                viewHolder.container.setSelected(false);
            }
            // Both the row and its inner container follow the shared flag, so every row is enabled
            // or disabled together.
            if (itemsEnabled)
            {
                view.setEnabled(true);
                viewHolder.container.setEnabled(true);
            }
            else
            {
                view.setEnabled(false);
                viewHolder.container.setEnabled(false);
            }

            // A new listener per bind captures this position and replaces the one from the view's
            // earlier position; the listener field is read at tap time, so one set after binding
            // still gets clicks.
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (itemClickListener != null)
                    {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
        return view;
    }

    @Override
    public void notifyDataSetChanged()
    {
        // A forwarded notification clears the pending mark; a held-back one only sets it and the
        // view is not told.
        if (notifyAllowed)
        {
            notifyPending = false;
            super.notifyDataSetChanged();
        }
        else
        {
            notifyPending = true;
        }
    }

    protected OnItemClickListener itemClickListener;

    /**
     * Setting the listener does not notify, as rows read the field only when tapped.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }
}
