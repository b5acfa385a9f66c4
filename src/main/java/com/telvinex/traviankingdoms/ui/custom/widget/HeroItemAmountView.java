/*
 * Shows a hero item image with a localized amount line built from a current and a total value,
 * plus an optional row of up to five upgrade markers. The constructor inflates the layout, hides
 * the marker row until setUpgradeLevel runs, and reads whether the amount line is shown. Setting
 * either amount re-renders the text from both stored values.
 */
package com.telvinex.traviankingdoms.ui.custom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.model.enums.HeroItemSlotType;
import com.telvinex.traviankingdoms.model.gen.HeroItem;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.BitmapCache;

public class HeroItemAmountView extends LinearLayout
{

    /**
     * Kept so that each setter can rebuild the text from both values; both start at 0.
     */
    private float currentAmount, totalAmount;
    private TextView amountText;
    private ImageView itemImage;
    private LinearLayout upgradeLevelView;

    public HeroItemAmountView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflatedView = inflater.inflate(R.layout.wg_hero_item_amount_layout, this,true);
        setGravity(Gravity.CENTER_VERTICAL);
        amountText = (TextView) inflatedView.findViewById(R.id.hero_item_amount);
        itemImage = (ImageView) inflatedView.findViewById(R.id.hero_item_image);
        upgradeLevelView = (LinearLayout) inflatedView.findViewById(R.id.hero_item_ugrade_level);
        // GONE until setUpgradeLevel runs, so an unset row takes no space.
        upgradeLevelView.setVisibility(GONE);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeroItemAmountView);

        // The styled attribute at index 0 controls amount visibility and defaults to shown.
        setShowAmount(a.getBoolean(0, true));

        a.recycle();
    }

    /**
     * Slot types not listed here, including a null slot, fall back to the default gem icon.
     */
    private int getSlotDrawable(HeroItem item) {
        if(item.getSlot() == HeroItemSlotType.HELMET) {
            return R.drawable.ic_gem_helmet;
        } else if(item.getSlot() == HeroItemSlotType.RIGHT_HAND) {
            return R.drawable.ic_gem_weapon;
        } else if(item.getSlot() == HeroItemSlotType.LEFT_HAND) {
            return R.drawable.ic_gem_lefthand;
        } else if(item.getSlot() == HeroItemSlotType.BODY) {
            return R.drawable.ic_gem_armor;
        } else if(item.getSlot() == HeroItemSlotType.SHOES) {
            return R.drawable.ic_gem_shoe;
        }
        return R.drawable.ic_gem_default;
    }

    private void setShowAmount(boolean visible)
    {
        if (amountText != null)
        {
            amountText.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Of the five fixed cells, those below maxUpgrades are visible. Indexes below value show the
     * slot icon fully opaque, and the rest show the default icon at alpha 75 of 255. Cells at or
     * beyond maxUpgrades are INVISIBLE and keep their space. Example: maxUpgrades 3 and value 2
     * give two opaque slot icons, one faint default icon and two hidden cells.
     */
    public void setUpgradeLevel(HeroItem item, int value) {
        ImageView imgLoc1 = (ImageView) upgradeLevelView.findViewById(R.id.cell_hero_item_upgrade_1);
        ImageView imgLoc2 = (ImageView) upgradeLevelView.findViewById(R.id.cell_hero_item_upgrade_2);
        ImageView imgLoc3 = (ImageView) upgradeLevelView.findViewById(R.id.cell_hero_item_upgrade_3);
        ImageView imgLoc4 = (ImageView) upgradeLevelView.findViewById(R.id.cell_hero_item_upgrade_4);
        ImageView imgLoc5 = (ImageView) upgradeLevelView.findViewById(R.id.cell_hero_item_upgrade_5);

        ImageView[] viewDS = new ImageView[5];
        viewDS[0] = imgLoc1;
        viewDS[1] = imgLoc2;
        viewDS[2] = imgLoc3;
        viewDS[3] = imgLoc4;
        viewDS[4] = imgLoc5;

        // Each cell is first reset to the slot icon and hidden, so icons and visibility from
        // earlier calls do not carry over.
        for(int i = 0; i < 5; i++) {
            viewDS[i].setImageResource(getSlotDrawable(item));
            viewDS[i].setVisibility(View.INVISIBLE);
            if(i < TravianConstants.heroItemConfig.maxUpgrades) {
                viewDS[i].setVisibility(View.VISIBLE);
                if(i < value) {
                    viewDS[i].setImageAlpha(255);
                } else if(i >= value) {
                    viewDS[i].setImageAlpha(75);
                    viewDS[i].setImageResource(R.drawable.ic_gem_default);
                }
            }
        }

        // A value of 0 or less hides the row with INVISIBLE, which, unlike the constructor's GONE,
        // still reserves its height.
        upgradeLevelView.setVisibility(value <= 0 ? INVISIBLE : VISIBLE);
    }

    public void setCurrentAmount(float amount)
    {
        this.currentAmount = amount;
        updateAmountText();
    }

    public void setImageResId(int res)
    {
        if (itemImage!=null)
        {
            itemImage.setImageResource(res);
        }
    }

    public void setImageResName(String res)
    {
        if (itemImage!=null)
        {
            // Loads the named asset bitmap into the image through the shared bitmap cache.
            BitmapCache.loadBitmapFromAssets(res, itemImage);
        }
    }

    public void setTotalAmount(float amount)
    {
        this.totalAmount = amount;
        updateAmountText();
    }

    /**
     * Both amounts are formatted with Format_4. The current amount is wrapped in [b] markup and
     * inserted as "progress", and the total as "total", into the localized resource string.
     */
    private void updateAmountText()
    {
        amountText.setText(
                Loca.getSpannableString(
                        2131890051,
                        "progress", "[b]"+ TravianNumberFormat.Format_4.format(currentAmount)+"[/b]",
                        "total", TravianNumberFormat.Format_4.format(totalAmount)
                ));
    }

    public float getCurrentAmount()
    {
        return currentAmount;
    }

    public float getTotalAmount()
    {
        return totalAmount;
    }
}
