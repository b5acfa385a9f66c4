/*
 * Provides a horizontal search widget with a free-text field and a number field, where typing in
 * one field empties the other. Text in the string field that reaches minQueryLength filters the
 * last server results through the listener and sends a SocketIO autocomplete request for the
 * enabled filter types. The callback replaces allResults and filteredResults, filters again and
 * rebuilds the list adapter. All view updates from the watchers and the callback are posted
 * through the Activity given to setActivity, so nothing is shown until it is set. initView
 * attaches no watcher to the string field; it only starts reacting to typing after
 * setSearchEditTextEditable or resetStringSearchInput. The listener decides matching, number
 * formatting and result text, and is told about clears, submits and changes in result visibility.
 */
package com.telvinex.traviankingdoms.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.collection.MutableScatterSet;

import com.telvinex.traviankingdoms.connection.SocketIO;
import com.telvinex.traviankingdoms.databinding.WgAutocompletesearchBinding;
import com.telvinex.traviankingdoms.model.custom.AutocompleteSearchResult;
import com.telvinex.traviankingdoms.ui.adapter.AutocompleteSearchResultAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutocompleteSearchView extends LinearLayout {
    private Activity activity;
    private boolean stringSearchEditable = true;
    /**
     * Text shorter than this hides the results and sends no request; with 3, "ab" clears the list
     * and "abc" triggers a search.
     */
    private int minQueryLength = 3;
    /**
     * Starts with every search type; only the param strings of these types are sent with a
     * request.
     */
    private AutocompleteEnumFlag filterOptions = AutocompleteEnumFlag.createAll();
    /**
     * Every result parsed from the last server answer, in server order; filteredResults is rebuilt
     * from it whenever the text or the answer changes.
     */
    private List allResults;
    private AutocompleteSearchResultAdapter resultAdapter;
    private ListView resultListView;
    private ProgressBar progressBar;
    private EditText stringSearchEditText;
    private EditText numberSearchEditText;
    private View clearButton;
    private ViewGroup resultContainer;
    private List filteredResults;
    private OnAutocompleteSearchListener listener;
    String searchHint;
    /**
     * Last text typed into the string field; filterResults and updateFocus read it instead of
     * reading the EditText.
     */
    private String searchText;

    /**
     * Set of search types whose capacity is sized to the number of enum values; createAll fills it
     * with all of them.
     */
    public static class AutocompleteEnumFlag implements Iterable<AutoCompleteSearchType> {
        private final MutableScatterSet types = new MutableScatterSet(AutoCompleteSearchType.values().length);

        public static AutocompleteEnumFlag createAll() {
            AutocompleteEnumFlag autocompleteEnumFlag = new AutocompleteEnumFlag();
            for (AutoCompleteSearchType autoCompleteSearchType : AutoCompleteSearchType.values()) {
                autocompleteEnumFlag.add(autoCompleteSearchType);
            }
            return autocompleteEnumFlag;
        }

        public void add(AutoCompleteSearchType type) {
            this.types.add(type);
        }

        @Override // java.lang.Iterable
        public Iterator<AutoCompleteSearchType> iterator() {
            return this.types.asSet().iterator();
        }
    }

    public interface OnAutocompleteSearchListener {
        String formatNumberInput(String input);

        void onClear();

        boolean matchesResult(String searchText, AutocompleteSearchResult autocompleteSearchResult, boolean isCoordinates);

        void onResultSelected(AutocompleteSearchResult autocompleteSearchResult);

        void onResultsVisibilityChanged(boolean show);

        void onSearchSubmitted(String searchTerm);

        String getResultText(AutocompleteSearchResult autocompleteSearchResult);
    }

    /**
     * Each param is the string sent in an autocomplete request and compared with the "searchType"
     * field of each returned object.
     */
    public enum AutoCompleteSearchType {
        PLAYER("player"),
        KING("king"),
        VILLAGE("village"),
        COORDS("coords"),
        EMPTY_COORDS("emptyCoords"),
        KINGDOM("kingdom"),
        GOVERNOR("governor"),
        DUKE("duke"),
        PLAYER_VILLAGES("playerVillages"),
        KINGDOM_VILLAGES("kingdomVillages"),
        ONLY_PLAYER_VILLAGES("onlyPlayerVillage");

        public final String param;

        AutoCompleteSearchType(String param) {
            this.param = param;
        }

        /**
         * Linear, case-sensitive scan; an unknown or null param gives null, so a parsed result can
         * carry a null search type.
         */
        public static AutoCompleteSearchType fromParam(String param) {
            for (AutoCompleteSearchType autoCompleteSearchType : values()) {
                if (autoCompleteSearchType.param.equals(param)) {
                    return autoCompleteSearchType;
                }
            }
            return null;
        }
    }

    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override // android.widget.AdapterView.OnItemClickListener
        public void onItemClick(AdapterView adapterView, View view, int position, long id) {
            // The position indexes filteredResults, the list the current adapter was built from in
            // updateResultAdapter.
            setSelectedStringSearchResult((AutocompleteSearchResult) filteredResults.get(position));
        }
    };
    private AutocompleteSearchResult selectedResult;
    private final TextWatcher stringSearchWatcher = new TextWatcher() {
        // Drops the adapter reference as well, so setSelectedStringSearchResult has no stale
        // adapter to update.
        private void clearResults() {
            ListView listView = AutocompleteSearchView.this.resultListView;
            AutocompleteSearchView.this.resultAdapter = null;
            listView.setAdapter(null);
            AutocompleteSearchView.this.setResultsVisible(false);
        }

        private void showResults() {
            AutocompleteSearchView.this.setResultsVisible(true);
            AutocompleteSearchView.this.updateResultAdapter();
        }

        @Override // android.text.TextWatcher
        public void afterTextChanged(Editable editable) {
        }

        @Override // android.text.TextWatcher
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override // android.text.TextWatcher
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // The number field is emptied with its own watcher detached; otherwise
            // numberSearchWatcher would fire and empty this field in turn while it is being
            // edited.
            AutocompleteSearchView.this.resetNumberSearchInput();
            boolean hasNumericText = AutocompleteSearchView.this.hasNumericSearchText();
            AutocompleteSearchView.this.searchText = charSequence.toString();
            String query = AutocompleteSearchView.this.searchText;
            if (query.length() < AutocompleteSearchView.this.minQueryLength) {
                Activity activity = AutocompleteSearchView.this.activity;
                if (activity != null) {
                    // Without an Activity the results are neither hidden nor shown, but the
                    // request below is still sent.
                    activity.runOnUiThread(() -> clearResults());
                }
            } else {
                // Filtering runs right away against the previous answer, so the list reacts before
                // the new request returns.
                AutocompleteSearchView.this.filterResults(query);
                Activity activity = AutocompleteSearchView.this.activity;
                if (activity != null) {
                    activity.runOnUiThread(() -> showResults());
                }
            }
            if (query.length() >= AutocompleteSearchView.this.minQueryLength) {
                ArrayList arrayList = new ArrayList();
                // Shown before each request and hidden again by callbackListener when the answer
                // arrives.
                AutocompleteSearchView.this.progressBar.setVisibility(View.VISIBLE);
                Iterator it = AutocompleteSearchView.this.filterOptions.iterator();
                while (it.hasNext()) {
                    AutoCompleteSearchType autoCompleteSearchType = (AutoCompleteSearchType) it.next();
                    // Coordinate types are requested only when the text looks like coordinates;
                    // with all types enabled, "12|-5" adds coords and emptyCoords, while "Rome"
                    // sends every type except those two.
                    if (autoCompleteSearchType != AutoCompleteSearchType.COORDS && autoCompleteSearchType != AutoCompleteSearchType.EMPTY_COORDS) {
                        arrayList.add(autoCompleteSearchType.param);
                    } else if (hasNumericText) {
                        arrayList.add(autoCompleteSearchType.param);
                    }
                }
                SocketIO.sendAutocompleteRequest(query, arrayList, AutocompleteSearchView.this.callbackListener);
            }
        }
    };
    /**
     * A do-nothing watcher attached in place of stringSearchWatcher when the string field is not
     * editable, so typing there sends no search.
     */
    private final TextWatcher placeholderWatcher = new TextWatcher() {
        @Override // android.text.TextWatcher
        public void afterTextChanged(Editable editable) {
        }

        @Override // android.text.TextWatcher
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override // android.text.TextWatcher
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }
    };
    private final TextWatcher numberSearchWatcher = new TextWatcher() {
        @Override // android.text.TextWatcher
        public void afterTextChanged(Editable editable) {
        }

        @Override // android.text.TextWatcher
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override // android.text.TextWatcher
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Typing a number empties the string field with its watchers detached, so no text
            // search starts.
            AutocompleteSearchView.this.resetStringSearchInput();
            if (AutocompleteSearchView.this.listener == null) {
                return;
            }
            String formatted = AutocompleteSearchView.this.listener.formatNumberInput(charSequence.toString());
            // Setting the text below fires this watcher again; that loop ends only when
            // formatNumberInput returns null or returns its input unchanged.
            if (formatted == null || formatted.equals(charSequence.toString())) {
                return;
            }
            AutocompleteSearchView.this.numberSearchEditText.setText(formatted);
            // Moves the cursor to the end, since setText would otherwise leave it at the start of
            // the new text.
            AutocompleteSearchView.this.numberSearchEditText.setSelection(AutocompleteSearchView.this.numberSearchEditText.getText().length());
        }
    };
    private final SocketIO.CallbackListener callbackListener = new SocketIO.CallbackListener() {
        private void hideProgressAndUpdate() {
            AutocompleteSearchView.this.progressBar.setVisibility(View.GONE);
            AutocompleteSearchView.this.updateResultAdapter();
        }

        @Override // com.telvinex.traviankingdoms.connection.SocketIO.CallbackListener
        public void onResult(JSONArray array) {
            // The result lists are replaced right away; only the progress bar and adapter updates
            // are posted to the UI thread.
            AutocompleteSearchView.this.setResults(array);
            Activity activity = AutocompleteSearchView.this.activity;
            if (activity != null) {
                activity.runOnUiThread(() -> hideProgressAndUpdate());
            }
        }
    };

    public AutocompleteSearchView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    private void resetNumberSearchInput() {
        this.numberSearchEditText.removeTextChangedListener(this.numberSearchWatcher);
        this.numberSearchEditText.setText((CharSequence) null);
        this.numberSearchEditText.addTextChangedListener(this.numberSearchWatcher);
    }

    /**
     * Both watchers are removed before the text is emptied so neither reacts, then only the one
     * that matches stringSearchEditable is attached again.
     */
    private void resetStringSearchInput() {
        this.stringSearchEditText.removeTextChangedListener(this.stringSearchWatcher);
        this.stringSearchEditText.removeTextChangedListener(this.placeholderWatcher);
        this.stringSearchEditText.setText((CharSequence) null);
        if (this.stringSearchEditable) {
            this.stringSearchEditText.addTextChangedListener(this.stringSearchWatcher);
        } else {
            this.stringSearchEditText.addTextChangedListener(this.placeholderWatcher);
        }
    }

    // True when the string search holds at least two characters that only form coordinates
    private boolean hasNumericSearchText() {
        EditText editText;
        String text;
        // The text is trimmed only when its raw length is 1, and that one character then fails the
        // length check anyway; longer text keeps its spaces, so " 5" passes because space counts
        // as a coordinate character.
        return (this.stringSearchEditText == null || (editText = this.stringSearchEditText) == null || editText.getText() == null || ((text = this.stringSearchEditText.getText().toString()).length() == 1 && (text = text.trim()) == null) || text.length() < 2 || !isCoordinatesText(text)) ? false : true;
    }

    /**
     * Always replaces filteredResults with a new list, which stays empty when str or allResults is
     * null. The listener is given the stored searchText rather than str, with the coordinate flag
     * set for COORDS and EMPTY_COORDS results. Without a listener every result is kept. The loop
     * runs over a copy of allResults.
     */
    private void filterResults(String str) {
        this.filteredResults = new ArrayList();
        if (str == null || this.allResults == null) {
            return;
        }
        for (AutocompleteSearchResult autocompleteSearchResult : new ArrayList<AutocompleteSearchResult>(this.allResults)) {
            if (this.listener != null) {
                if (this.listener.matchesResult(this.searchText, autocompleteSearchResult, autocompleteSearchResult.getSearchType() == AutoCompleteSearchType.COORDS || autocompleteSearchResult.getSearchType() == AutoCompleteSearchType.EMPTY_COORDS)) {
                    this.filteredResults.add(autocompleteSearchResult);
                }
            } else {
                this.filteredResults.add(autocompleteSearchResult);
            }
        }
    }

    /**
     * Orientation 0 is horizontal. The layout is inflated straight into this view, and the
     * empty-results text is shown by the ListView whenever the adapter holds no rows. The closing
     * resetSearchFocus hides the keyboard and results and then, after a delay, makes both fields
     * unfocusable until they are touched.
     */
    private void initView() {
        setOrientation(HORIZONTAL);
        WgAutocompletesearchBinding binding = WgAutocompletesearchBinding.inflate(LayoutInflater.from(getContext()), this, true);
        this.stringSearchEditText = binding.searchInput;
        this.numberSearchEditText = binding.searchEdit;
        this.clearButton = binding.searchClear;
        this.resultContainer = binding.resultContainer;
        this.resultListView = binding.resultList;
        TextView emptyView = binding.resultListEmpty;
        this.progressBar = binding.resultProgress;
        this.resultListView.setOnItemClickListener(this.itemClickListener);
        this.resultListView.setEmptyView(emptyView);
        this.clearButton.setOnClickListener(view -> onClearClicked(view));
        this.numberSearchEditText.setOnTouchListener((view, motionEvent) -> onNumberTouched(view, motionEvent));
        this.numberSearchEditText.addTextChangedListener(this.numberSearchWatcher);
        this.numberSearchEditText.setOnEditorActionListener((textView, actionId, keyEvent) -> onNumberEditorAction(textView, actionId, keyEvent));
        resetSearchFocus();
        setResultsVisible(false);
    }

    /**
     * A new adapter is built on every update from the current filteredResults and selectedResult,
     * so the selected row is marked again after every refresh.
     */
    private void updateResultAdapter() {
        AutocompleteSearchResultAdapter autocompleteSearchResultAdapter = new AutocompleteSearchResultAdapter(this.activity, this.filteredResults, this.selectedResult, this.listener);
        this.resultAdapter = autocompleteSearchResultAdapter;
        this.resultListView.setAdapter(autocompleteSearchResultAdapter);
    }

    /**
     * Empty text counts as coordinates; "(12|-5)" returns true and "12a" returns false.
     */
    public static boolean isCoordinatesText(String str) {
        for (char c : str.toCharArray()) {
            if (!isCoordinateChar(c)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isCoordinateChar(char c) {
        return Character.isDigit(c) || c == '|' || c == ',' || c == '-' || c == '(' || c == ')' || Character.isSpaceChar(c);
    }

    /**
     * Emptying the texts goes through the watchers that are attached, so an editable string field
     * also hides its results, because its length falls below the minimum.
     */
    private void onClearClicked(View view) {
        this.stringSearchEditText.setText("");
        this.numberSearchEditText.setText("");
        OnAutocompleteSearchListener onAutocompleteSearchListener = this.listener;
        if (onAutocompleteSearchListener != null) {
            onAutocompleteSearchListener.onClear();
        }
    }

    /**
     * Returning true consumes the touch, so the EditText's own touch handling does not run;
     * updateFocus sets focus, moves the cursor to the end and opens the keyboard.
     */
    private boolean onNumberTouched(View view, MotionEvent motionEvent) {
        updateFocus(this.numberSearchEditText, Boolean.TRUE);
        return true;
    }

    /**
     * Reacts to the Enter key (66) or the Done IME action (6) only. It submits the raw number text
     * and drops focus, and returns false so the default editor action handling still runs.
     */
    private boolean onNumberEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if ((keyEvent == null || keyEvent.getKeyCode() != KeyEvent.KEYCODE_ENTER) && actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        OnAutocompleteSearchListener onAutocompleteSearchListener = this.listener;
        if (onAutocompleteSearchListener != null) {
            onAutocompleteSearchListener.onSearchSubmitted(textView.getText().toString());
        }
        resetSearchFocus();
        return false;
    }

    /**
     * Returns false, unlike onNumberTouched, so the EditText also handles the touch itself after
     * focus is given.
     */
    private boolean onStringTouched(View view, MotionEvent motionEvent) {
        updateFocus(this.stringSearchEditText, Boolean.TRUE);
        return false;
    }

    /**
     * Enter or Done in the string field only drops focus and hides the results; unlike the number
     * field, nothing is submitted.
     */
    private boolean onStringEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if ((keyEvent == null || keyEvent.getKeyCode() != KeyEvent.KEYCODE_ENTER) && actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        resetSearchFocus();
        return false;
    }

    /**
     * Fields are made unfocusable here; updateFocus makes a field focusable in touch mode again
     * when it is touched. A non-editable string field is left untouched.
     */
    private void clearInputFocus() {
        if (this.stringSearchEditable) {
            this.stringSearchEditText.setFocusable(false);
            this.stringSearchEditText.clearFocus();
        }
        this.numberSearchEditText.setFocusable(false);
        this.numberSearchEditText.clearFocus();
    }

    /**
     * Entries that are not JSON objects are skipped, so the list can be shorter than the array.
     */
    public static List parseResults(JSONArray array) {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                arrayList.add(parseResult(object));
            }
        }
        return arrayList;
    }

    /**
     * Missing ids and coordinates default to 0 and missing names to an empty string. The kingdom
     * id is read from "groupId", and the full object is kept as data.
     */
    public static AutocompleteSearchResult parseResult(JSONObject object) {
        AutocompleteSearchResult autocompleteSearchResult = new AutocompleteSearchResult();
        autocompleteSearchResult.setData(object);
        autocompleteSearchResult.setVillageId(object.optInt("villageId", 0));
        autocompleteSearchResult.setPlayerId(object.optInt("playerId", 0));
        autocompleteSearchResult.setKingdomId(object.optInt("groupId", 0));
        autocompleteSearchResult.setName(object.optString("name", ""));
        autocompleteSearchResult.setLongName(object.optString("longName", ""));
        autocompleteSearchResult.setX(object.optInt("x"));
        autocompleteSearchResult.setY(object.optInt("y"));
        autocompleteSearchResult.setSearchType(AutoCompleteSearchType.fromParam(object.optString("searchType")));
        return autocompleteSearchResult;
    }

    /**
     * filteredResults is first filled with every result and then replaced by filterResults, so a
     * null searchText leaves it empty.
     */
    private void setResults(JSONArray array) {
        this.allResults = new ArrayList();
        this.filteredResults = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                AutocompleteSearchResult result = parseResult(object);
                this.allResults.add(result);
                this.filteredResults.add(result);
            }
        }
        filterResults(this.searchText);
    }

    /**
     * 0 is VISIBLE and 8 is GONE. The listener is told on every call, even when the visibility
     * does not change.
     */
    private void setResultsVisible(boolean visible) {
        if (visible) {
            this.resultContainer.setVisibility(View.VISIBLE);
        } else {
            this.resultContainer.setVisibility(View.GONE);
        }
        OnAutocompleteSearchListener onAutocompleteSearchListener = this.listener;
        if (onAutocompleteSearchListener != null) {
            onAutocompleteSearchListener.onResultsVisibilityChanged(visible);
        }
    }

    public void resetSearchFocus() {
        updateFocus(null, false);
    }

    /**
     * Goes through the attached watchers, so each field's watcher runs just as it would for typed
     * input.
     */
    public void clearSearchTexts() {
        this.numberSearchEditText.setText((CharSequence) null);
        this.stringSearchEditText.setText((CharSequence) null);
    }

    /**
     * With false, the view argument is ignored: the keyboard is hidden (outside the layout
     * editor), the results are hidden, and clearInputFocus runs 250 ms later through a Handler on
     * the calling thread's looper. With true, only the number field or an editable string field is
     * focused; any other view does nothing. value is unboxed, so null throws a
     * NullPointerException.
     */
    public void updateFocus(final View view, Boolean value) {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!value.booleanValue()) {
            if (!isInEditMode()) {
                if (this.stringSearchEditable) {
                    inputMethodManager.hideSoftInputFromWindow(this.stringSearchEditText.getWindowToken(), 0);
                }
                inputMethodManager.hideSoftInputFromWindow(this.numberSearchEditText.getWindowToken(), 0);
            }
            setResultsVisible(false);
            new Handler().postDelayed(() -> clearInputFocus(), 250L);
            return;
        }
        if ((this.stringSearchEditable && view == this.stringSearchEditText) || view == this.numberSearchEditText) {
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            if (view == this.stringSearchEditText) {
                if (this.stringSearchEditText.getText() != null) {
                    this.stringSearchEditText.setSelection(this.stringSearchEditText.getText().length());
                }
                // Touching the string field again brings back the list when the stored text is
                // long enough, for example "abc" with a minimum of 3.
                if (this.searchText != null && this.searchText.length() >= this.minQueryLength) {
                    setResultsVisible(true);
                }
            } else if (view == this.numberSearchEditText && this.numberSearchEditText.getText() != null) {
                this.numberSearchEditText.setSelection(this.numberSearchEditText.getText().length());
            }
            if (isInEditMode()) {
                return;
            }
            inputMethodManager.showSoftInput(view, 0);
        }
    }

    public AutocompleteEnumFlag getFilterOptions() {
        return this.filterOptions;
    }

    public OnAutocompleteSearchListener getOnAutocompleteSearchListener() {
        return this.listener;
    }

    public String getSearchHint() {
        return this.searchHint;
    }

    public String getStringSearchText() {
        return this.stringSearchEditText.getText().toString();
    }

    /**
     * Required for any result list to appear, because every UI update from the watchers and the
     * callback goes through this Activity.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.stringSearchEditText.setEnabled(enabled);
        this.numberSearchEditText.setEnabled(enabled);
        this.clearButton.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    public void setFilterOptions(AutocompleteEnumFlag autocompleteEnumFlag) {
        this.filterOptions = autocompleteEnumFlag;
    }

    public void setMinStringSearchQueryLength(int minStringSearchQueryLength) {
        this.minQueryLength = minStringSearchQueryLength;
    }

    public void setNumberSearchHint(String str) {
        this.numberSearchEditText.setHint(str);
    }

    /**
     * 0 is VISIBLE and 8 is GONE.
     */
    public void setNumberSearchVisible(boolean numberSearch) {
        this.numberSearchEditText.setVisibility(numberSearch ? View.VISIBLE : View.GONE);
    }

    public void setOnAutocompleteSearchListener(OnAutocompleteSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Each call attaches one more watcher without removing the ones attached earlier; only
     * resetStringSearchInput swaps them. The field stays clickable even when it is not editable,
     * and the touch and editor-action handlers are removed in that case.
     */
    public void setSearchEditTextEditable(boolean searchEditTextEditable) {
        this.stringSearchEditable = searchEditTextEditable;
        this.stringSearchEditText.setFocusable(searchEditTextEditable);
        this.stringSearchEditText.setClickable(true);
        if (this.stringSearchEditable) {
            this.stringSearchEditText.addTextChangedListener(this.stringSearchWatcher);
            this.stringSearchEditText.setOnTouchListener((view, motionEvent) -> onStringTouched(view, motionEvent));
            this.stringSearchEditText.setOnEditorActionListener((textView, actionId, keyEvent) -> onStringEditorAction(textView, actionId, keyEvent));
        } else {
            this.stringSearchEditText.addTextChangedListener(this.placeholderWatcher);
            this.stringSearchEditText.setOnTouchListener(null);
            this.stringSearchEditText.setOnEditorActionListener(null);
        }
    }

    public void setStringSearchFocusListener(View.OnFocusChangeListener listener) {
        this.stringSearchEditText.setOnFocusChangeListener(listener);
    }

    public void setStringSearchHint(String hint) {
        this.searchHint = hint;
        this.stringSearchEditText.setHint(hint);
    }

    /**
     * Non-null text goes through the attached watcher, so it can start a search; null only clears
     * the composing text and leaves the current text in place.
     */
    public void setStringSearchText(String str) {
        EditText editText = this.stringSearchEditText;
        if (editText != null) {
            if (str != null) {
                editText.setText(str);
            } else {
                editText.clearComposingText();
            }
        }
    }

    /**
     * The selection is stored so that adapters built later mark it too, the current adapter is
     * updated, and the list is then hidden through resetSearchFocus.
     */
    private void setSelectedStringSearchResult(AutocompleteSearchResult result) {
        this.selectedResult = result;
        AutocompleteSearchResultAdapter autocompleteSearchResultAdapter = this.resultAdapter;
        if (autocompleteSearchResultAdapter != null) {
            autocompleteSearchResultAdapter.setSelectedResult(result);
        }
        resetSearchFocus();
    }
}
