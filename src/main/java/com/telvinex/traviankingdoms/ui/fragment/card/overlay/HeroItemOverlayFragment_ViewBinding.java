/*
 * Binds eleven views of the hero item overlay to the fragment's fields after the parent binding
 * runs. They are a resource table, info and craft buttons, slider and resource containers, two
 * separators, the treasure duration text and its container, info text and resources text. Typed
 * lookups fail if a view is missing or has another type, while the two separators and the treasure
 * container are taken as plain View. unbind clears the same eleven fields and then calls the
 * parent's unbind.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;

public class HeroItemOverlayFragment_ViewBinding extends AbstractSimpleCardOverlayFragment_ViewBinding {
  /**
   * Cleared by unbind, which is how a second unbind is detected.
   */
  private HeroItemOverlayFragment target;

  public HeroItemOverlayFragment_ViewBinding(HeroItemOverlayFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mResourceTable = Utils.findRequiredViewAsType(source, R.id.ovHeroItem_resourceTable, "field 'mResourceTable'", TravianInfoTable.class);
    target.btnItemInfo = Utils.findRequiredViewAsType(source, R.id.cell_hero_item_infoBtn, "field 'btnItemInfo'", Button.class);
    target.slider_content = Utils.findRequiredViewAsType(source, R.id.slider_content, "field 'slider_content'", LinearLayout.class);
    target.resource_content = Utils.findRequiredViewAsType(source, R.id.resource_content, "field 'resource_content'", LinearLayout.class);
    target.resource_slider_seperator = Utils.findRequiredView(source, R.id.ov_resource_slider_seperator, "field 'resource_slider_seperator'");
    target.details_seperator = Utils.findRequiredView(source, R.id.ov_details_seperator, "field 'details_seperator'");
    target.treasureDurationTextView = Utils.findRequiredViewAsType(source, R.id.ov_treasure_duration_tv, "field 'treasureDurationTextView'", TextView.class);
    target.treasureDurationContainer = Utils.findRequiredView(source, R.id.ov_treasure_duration_container, "field 'treasureDurationContainer'");
    target.mInfoText = Utils.findRequiredViewAsType(source, R.id.ovHeroItem_info, "field 'mInfoText'", TextView.class);
    target.btnItemCraft = Utils.findRequiredViewAsType(source, R.id.ov_itemcraftBtn, "field 'btnItemCraft'", Button.class);
    target.mResourcesTextView = Utils.findRequiredViewAsType(source, R.id.ovHeroItem_resources, "field 'mResourcesTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    HeroItemOverlayFragment target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment holds no reference to any view of the unbound layout.
    target.mResourceTable = null;
    target.btnItemInfo = null;
    target.slider_content = null;
    target.resource_content = null;
    target.resource_slider_seperator = null;
    target.details_seperator = null;
    target.treasureDurationTextView = null;
    target.treasureDurationContainer = null;
    target.mInfoText = null;
    target.btnItemCraft = null;
    target.mResourcesTextView = null;

    super.unbind();
  }
}
