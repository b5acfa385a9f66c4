/*
 * Popup that shows the localized title and summary of one hero adventure, looked up by the
 * adventure's id.
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import android.view.View;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.adapter.HeroAdventureAdapter;
import com.telvinex.traviankingdoms.util.localization.Loca;

public class AdventureDescriptionPopup extends AbstractPopup
{
    /**
     * Read by populateContent, which inflateViews calls, so it must be set before inflateViews
     * runs.
     */
    private final HeroAdventureAdapter.AdventureType adventure;

    public AdventureDescriptionPopup(HeroAdventureAdapter.AdventureType adventure, View parentView)
    {
        super(parentView);
        this.adventure = adventure;
        inflateViews();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.popup_content_hero_item_info;
    }

    @Override
    protected void populateContent()
    {
        // Lookup key is the prefix plus the id. For example, id 3 gives "QuestHeader_3".
        String header = Loca.getString("QuestHeader_" + adventure.id);
        setHeaderText(header);

        TextView descriptionTextView;

        descriptionTextView = (TextView) rootView.findViewById(R.id
            .pu_heroItem_info_description);

        // The summary uses the same id with its own prefix and fills the description text.
        String value = Loca.getString("QuestSummary_" + adventure.id);
        descriptionTextView.setText(value);
    }
}
