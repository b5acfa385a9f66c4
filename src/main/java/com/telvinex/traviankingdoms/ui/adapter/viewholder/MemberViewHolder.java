/*
 * Builds and fills a society member cell: create inflates the cell layout, the constructor looks
 * up its info table and content box once, and the setters pass icons, texts and the header
 * straight through to those two widgets.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;

public class MemberViewHolder {
    private final ContentBoxView contentBox;
    private final TravianInfoTable infoTable;

    public MemberViewHolder(View view) {
        infoTable = (TravianInfoTable) view.findViewById(R.id.cellSocietyMember_infoTable);
        contentBox = (ContentBoxView) view.findViewById(R.id.cellSocietyMember_contentBox);
    }

    public static View create(Context context, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing false for attachToRoot lets the parent supply layout parameters while the caller
        // decides when to add the returned view.
        return inflater.inflate(R.layout.cell_society_member, parent, false);
    }

    public void setIcon(int id, int drawableId) {
        infoTable.setCellIcon(id, drawableId);
    }

    public void setValue(int id, String value) {
        infoTable.setCellText(id, value);
    }

    public void setHeader(String header) {
        contentBox.setHeader(header);
    }
}
