/*
 * Shows a hero's four attribute rows (fight strength, attack bonus, defence bonus, resource bonus)
 * and tracks points the player has assigned but not yet saved. updateHero rebuilds the rows from
 * the Hero, storing each server value as baseValue and carrying forward any higher local value.
 * value minus baseValue is the unsaved spend, which subtractSpentPoints and getAttributeDelta
 * read. getView formats each row and locks the attack and defence bonus rows below hero level 10.
 * updateHero, setInteractive and setSelectedType each call notifyDataSetChanged, so every change
 * redraws the list.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.Hero;
import com.telvinex.traviankingdoms.model.helper.HeroModelHelper;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;

public class HeroAttributesAdapter extends BaseAdapter {
    private Context context;
    /**
     * Rows are kept in the fixed order FIGHT_STRENGTH, ATT_BONUS, DEF_BONUS, RES_BONUS, and
     * updateHero pairs old and new rows by that index. The list stays empty until updateHero
     * receives a non-null hero.
     */
    private ArrayList<Attribute> attributes;
    private Hero hero;
    /**
     * When false, getView disables every row view and its container, whatever the hero's level.
     */
    private boolean interactive;
    /**
     * The row whose type matches gets its container selected; null selects no row.
     */
    private Attribute.AttributeType selectedType;

    public HeroAttributesAdapter(Context context) {
        super();

        this.context = context;
        this.attributes = new ArrayList<>();
    }

    /**
     * Subtracts each attribute's unsaved raise (value minus baseValue) from max. Example: max 5,
     * fight strength raised from 3 to 5 and attack bonus from 0 to 1 gives 5 - 2 - 1 = 2. With no
     * attributes it returns max unchanged.
     */
    public int subtractSpentPoints(int max) {
        int freePoints = max;
        for (Attribute attribute : attributes) {
            long delta = (attribute.value - attribute.baseValue);
            freePoints -= delta;
        }

        return freePoints;
    }

    @Override
    public int getCount() {
        // Always four rows, even before a hero is set; getItem then returns null, and getView
        // leaves those rows unbound.
        return 4;
    }

    @Override
    public Attribute getItem(int position) {
        return position < attributes.size() ? attributes.get(position) : null;
    }

    /**
     * Returns the current value, including unsaved points, of the first row of that type, narrowed
     * to int; 0 if no row matches.
     */
    public int getAttributeValue(Attribute.AttributeType key) {
        for (Attribute attribute : attributes) {
            if (attribute.type == key) {
                return (int) attribute.value;
            }
        }
        return 0;
    }

    /**
     * Unsaved raise for that type, e.g. base 3 and value 5 give 2; 0 if no row matches.
     */
    public int getAttributeDelta(Attribute.AttributeType key) {
        for (Attribute attribute : attributes) {
            if(attribute.type == key) {
                return (int) attribute.value - (int) attribute.baseValue;
            }
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // True only for a known hero of level 10 or more, which matches isEnabled locking the
        // attack and defence bonus rows below that level.
        return hero != null && hero.getLevel() >= 10;
    }

    @Override
    public boolean isEnabled(int position) {
        Attribute attributeAtPosition = getItem(position);

        // With no hero, every position reports enabled; otherwise only the ATT_BONUS and DEF_BONUS
        // rows are locked below level 10.
        if (hero != null) {
            int heroLevel = hero.getLevel();
            if (attributeAtPosition.type == Attribute.AttributeType.ATT_BONUS) {
                if (heroLevel < 10) {
                    return false;
                }
            }
            else if (attributeAtPosition.type == Attribute.AttributeType.DEF_BONUS) {
                if (heroLevel < 10) {
                    return false;
                }
            }
        }

        return true;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
        notifyDataSetChanged();
    }

    /**
     * The hero is stored before the rows are built, so the carry-over loop below reads this hero's
     * free points.
     */
    public void updateHero(Hero hero) {
        this.hero = hero;

        ArrayList<Attribute> newAttributes = new ArrayList<>();

        if (hero != null) {
            long fightStrengthPoints = hero.getFightStrengthPoints().intValue();
            // Each new row starts with value equal to baseValue, so it has no unsaved delta until
            // points are carried over or assigned. The cap comes from
            // HeroModelHelper.getMaxPerSkill().
            Attribute attribute = new Attribute(Attribute.AttributeType.FIGHT_STRENGTH, 2131953858, fightStrengthPoints, HeroModelHelper.getMaxPerSkill());

            newAttributes.add(attribute);

            long attackPoints = this.hero.getAttBonusPoints().intValue();
            attribute = new Attribute(Attribute.AttributeType.ATT_BONUS, 2131953856, attackPoints, HeroModelHelper.getMaxPerSkill());
            newAttributes.add(attribute);

            long defPoints = this.hero.getDefBonusPoints().intValue();
            attribute = new Attribute(Attribute.AttributeType.DEF_BONUS, 2131953857, defPoints, HeroModelHelper.getMaxPerSkill());
            newAttributes.add(attribute);

            long resPoints = this.hero.getResBonusPoints().intValue();
            attribute = new Attribute(Attribute.AttributeType.RES_BONUS, 2131953859, resPoints, HeroModelHelper.getMaxPerSkill());
            newAttributes.add(attribute);
        }

        // carry over points assigned but not yet saved, limited by the hero's free points
        int spent = 0;
        for (int i = 0; i < attributes.size() && i < newAttributes.size(); i++) {
            Attribute currentOldAttribute = attributes.get(i);
            Attribute currentNewAttribute = newAttributes.get(i);

            // Carries over only where the old local value is above the fresh server value and the
            // new value is non-zero.
            if (currentNewAttribute.value != 0 && currentOldAttribute.value > currentNewAttribute.value) {
                long delta = currentOldAttribute.value - currentNewAttribute.value;
                // The total carried over across rows is capped at the hero's free points. Example:
                // with 3 free points, attack with old 5 and new 2 carries 3 (spent becomes 3);
                // defence with old 4 and new 1 is then clamped to 3 - 3 = 0.
                if (((long) spent + delta) > this.hero.getFreePoints().intValue()) {
                    delta = this.hero.getFreePoints().intValue() - spent;
                }
                spent += delta;
                currentNewAttribute.value += delta;
            }

        }

        // baseValue keeps the server value, so carried-over points show up as deltas in
        // subtractSpentPoints and getAttributeDelta.
        attributes = newAttributes;
        notifyDataSetChanged();

    }

    public void setSelectedType(Attribute.AttributeType selectedType) {
        this.selectedType = selectedType;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view;
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.cell_hero_attribute, parent, false);
        } else {
            view = convertView;
        }

        Attribute attributeAtPosition = getItem(position);

        if (attributeAtPosition != null) {
            final TextView labelTextView = (TextView) view.findViewById(R.id.labelTextView);
            labelTextView.setText(attributeAtPosition.labelResId);

            // Rows exist only after updateHero was given a non-null hero, so hero is set whenever
            // a row is bound.
            int heroLevel = hero.getLevel();

            boolean enabled = true;

            TextView valueTextView = (TextView) view.findViewById(R.id.valueTextView);
            if (attributeAtPosition.type == Attribute.AttributeType.FIGHT_STRENGTH) {
                TRLog.e("Attributes 1:", TravianNumberFormat.Format_1.format(HeroModelHelper.getFightStrength(attributeAtPosition.value, hero)));
                // Fight strength is derived from the point value and the hero by HeroModelHelper
                // and shown with Format_1.
                valueTextView.setText(TravianNumberFormat.Format_1.format(HeroModelHelper.getFightStrength(attributeAtPosition.value, hero)));
            }
            else if (attributeAtPosition.type == Attribute.AttributeType.ATT_BONUS) {
                double bonus = HeroModelHelper.getAttBonus(attributeAtPosition.value);

                // The bonus is formatted to one decimal place and inserted into the localized
                // template under the "bonus" key.
                valueTextView.setText(Loca.getString(2131958131, "bonus", String.format("%.1f", bonus)));
                TRLog.e("Attributes 2:", String.format("%.1f", bonus));

                if (heroLevel < 10) {
                    enabled = false;
                }
            }
            else if (attributeAtPosition.type == Attribute.AttributeType.DEF_BONUS) {
                double bonus = HeroModelHelper.getDefBonus(attributeAtPosition.value);

                valueTextView.setText(Loca.getString(2131958131, "bonus", String.format("%.1f", bonus)));
                TRLog.e("Attributes 3:", String.format("%.1f", bonus));

                if (heroLevel < 10) {
                    enabled = false;
                }
            }
            else if (attributeAtPosition.type == Attribute.AttributeType.RES_BONUS) {
                // The resource bonus row shows the raw point value with no conversion.
                valueTextView.setText("" + attributeAtPosition.value);
                TRLog.e("Attributes 4:", " " + attributeAtPosition.value);

            }

            View container = view.findViewById(R.id.container);

            // The interactive flag drives enabled state first; a locked row below overrides it to
            // disabled.
            if (interactive) {
                view.setEnabled(true);
                container.setEnabled(true);
            }
            else {
                view.setEnabled(false);
                container.setEnabled(false);
            }

            if (attributeAtPosition.type == selectedType) {
                container.setSelected(true);
            }
            else {
                container.setSelected(false);
            }

            // Colours are reset on every bind because a recycled view may still carry the grey and
            // red of a locked row.
            labelTextView.setTextColor(container.getResources().getColor(R.color.font_default));
            valueTextView.setTextColor(container.getResources().getColor(R.color.font_default));

            if (!enabled) {
                // A locked row replaces its value with the level requirement, passing 10 under the
                // "level" key.
                valueTextView.setText(Loca.getString(2131953835, "level", TravianNumberFormat.Format.format(10)));
                labelTextView.setTextColor(container.getResources().getColor(R.color.font_grey2));
                valueTextView.setTextColor(container.getResources().getColor(R.color.font_red_negative));

                view.setEnabled(false);
                container.setEnabled(false);
            }
        }

        return view;
    }

    /**
     * One attribute row: fixed type, label and cap, plus a mutable value that the adapter can
     * raise above baseValue.
     */
    public static class Attribute {

        public enum AttributeType {
            FIGHT_STRENGTH,
            ATT_BONUS,
            DEF_BONUS,
            RES_BONUS,
        }

        public final int labelResId;
        public final AttributeType type;
        /**
         * Fixed at construction to the starting value; the unsaved spend is always measured
         * against it.
         */
        public final long baseValue;
        public final long maxValue;
        public long value;

        public Attribute(AttributeType type, int labelResId, long value, long maxValue) {
            this.labelResId = labelResId;
            this.type = type;
            this.value = value;
            this.baseValue = value;
            this.maxValue = maxValue;
        }
    }
}
