/*
 * Backs the drop-down of an autocomplete search view by holding the current results and drawing
 * each row with text supplied by the search listener. The constructor replaces a null result list
 * with an empty one. getItem returns null for any position past the end. Choosing a result through
 * setSelectedResult notifies the listener first, then records the choice and redraws the list.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.custom.AutocompleteSearchResult;
import com.telvinex.traviankingdoms.ui.custom.AutocompleteSearchView;

import java.util.ArrayList;
import java.util.List;

public class AutocompleteSearchResultAdapter extends BaseAdapter {

    private List<AutocompleteSearchResult> results;
    private Activity activity;
    /**
     * Supplies each row's text and receives selection callbacks. When it is null, rows keep
     * whatever text their recycled view had.
     */
    private AutocompleteSearchView.OnAutocompleteSearchListener listener;
    private AutocompleteSearchResult selectedResult;

    @Override
    public int getCount() {

        if (results != null) {
            return results.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int i) {

        return getItem(i).hashCode();
    }

    @Override
    public AutocompleteSearchResult getItem(int i) {

        if (results != null && results.size() > i) {
            return results.get(i);
        }
        return null;
    }

    public void setSelectedResult(AutocompleteSearchResult result) {
        if (listener != null) {
            listener.onResultSelected(result);
        }
        // The listener is told about the new result before this field changes, so during the
        // callback selectedResult still holds the previous choice.
        selectedResult = result;
        notifyDataSetChanged();
    }

    public AutocompleteSearchResultAdapter(Activity activity, List<AutocompleteSearchResult> results, AutocompleteSearchResult selectedResult, AutocompleteSearchView.OnAutocompleteSearchListener listener) {

        this.activity = activity;
        this.results = results;
        this.selectedResult = selectedResult;

        if (this.results == null) {
            this.results = new ArrayList<>();
        }

        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AutocompleteSearchResult data = getItem(position);

        if (convertView == null) {
            // The holder is stored in the view's tag so that recycled rows reuse the found
            // TextView instead of looking it up again.
            convertView = activity.getLayoutInflater().inflate(R.layout.cell_resultlist_autocompletesearch, null);
            ViewHolder vh = new ViewHolder();
            vh.textView = (TextView) convertView.findViewById(R.id.cell_resultlist_autocomplete);
            convertView.setTag(vh);
        }

        ViewHolder vh = (ViewHolder) convertView.getTag();
        if (listener != null) {
            // The listener turns the result into display text. For a position past the end, data
            // is null and the listener receives that null as it is.
            vh.textView.setText(listener.getResultText(data));
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView textView;
    }
}
