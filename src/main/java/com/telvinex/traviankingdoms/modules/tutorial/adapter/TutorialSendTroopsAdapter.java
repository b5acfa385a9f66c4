/*
 * Wraps the send-troops list adapter so every row it returns is disabled and its inner container
 * deselected, which leaves the unit table read-only in the tutorial.
 */
package com.telvinex.traviankingdoms.modules.tutorial.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.adapter.SendTroopsAdapter;

import java.util.List;

public class TutorialSendTroopsAdapter extends SendTroopsAdapter {

    public TutorialSendTroopsAdapter(Context context, List models) {
        super(context, models);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View host = super.getView(position, convertView, parent);
        host.setEnabled(false);
        // Container state is forced on every call because recycled rows may come back selected or
        // enabled.
        View container = host.findViewById(R.id.inc_sendtroops_container);
        container.setSelected(false);
        container.setEnabled(false);
        host.setEnabled(false);
        return host;
    }
}
