/*
 * Popup that shows an auction item's localized name as the header and a description built from the
 * hero and the auction.
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import android.view.View;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.Auction;
import com.telvinex.traviankingdoms.model.gen.Hero;
import com.telvinex.traviankingdoms.model.helper.HeroModelHelper;
import com.telvinex.traviankingdoms.util.localization.Loca;

/**
 * Shows details of an auction item
 */
public class AuctionItemPopup extends AbstractPopup
{

    private Auction auction;
    private Hero hero;

    public AuctionItemPopup(Hero hero, Auction auction, View parentView)
    {
        super(parentView);
        this.auction = auction;
        this.hero = hero;
        // Inflation calls populateContent, which reads auction and hero, so both are assigned
        // first.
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
        // With no auction, the header and description keep whatever the layout defines.
        if (auction == null)
        {
            return;
        }

        //Header
        String header = Loca.getHeroItemName(auction.getItemTypeId());
        // The name comes from the auction's item type id.
        setHeaderText(header);

        ((TextView) rootView.findViewById(R.id.pu_heroItem_info_description))
            .setText(HeroModelHelper.getHeroItemDescription(hero, auction));
    }
}
