/*
 * Shows one ranking row as three lazily resolved text labels; bindRanking clears composing text,
 * then writes the ranking's position, name and points.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.Ranking;

/**
 * Holds lazily resolved references to the views inside the provided view.
 */
public class StatisticsTop10EntryViewHolder {
    /**
     * Field label2 caches the view for getLabel1, label3 for getLabel2 and label4 for getLabel3.
     */
    private TextView label2;
    private TextView label3;
    private TextView label4;

    private View view;

    public StatisticsTop10EntryViewHolder(View view) {
        this.view = view;
    }

    public TextView getLabel1() {
        if (label2 == null) {
            label2 = view.findViewById(R.id.ca_statistics_row_label1);
        }
        return label2;
    }

    public TextView getLabel2() {
        if (label3 == null) {
            label3 = view.findViewById(R.id.ca_statistics_row_label2);
        }
        return label3;
    }

    public TextView getLabel3() {
        if (label4 == null) {
            label4 = view.findViewById(R.id.ca_statistics_row_label3);
        }
        return label4;
    }

    public void bindRanking(Ranking ranking) {
        getLabel1().clearComposingText();
        getLabel2().clearComposingText();
        getLabel3().clearComposingText();
        // A null ranking only clears composing text, so the labels keep whatever they showed
        // before.
        if (null != ranking) {
            // Adds one to the stored rank before appending the dot: rank 0 shows as "1.", rank 9
            // as "10.".
            getLabel1().setText(ranking.getRank().intValue() + 1 + ".");
            getLabel2().setText(ranking.getName());
            // Null points give an empty label instead of the text "null".
            if (null != ranking.getPoints()) {
                getLabel3().setText(String.valueOf(ranking.getPoints()));
            } else {
                getLabel3().setText("");
            }
        }
    }
}
