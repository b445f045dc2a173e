/*
 * Inflates its layout into itself and relays the input to one OnQueryTextListener. A text watcher
 * reports every change and keeps the clear button shown only while there is text. The keyboard's
 * search action, or setQuery with submit, sends the current text. Subclasses reach the four child
 * views through the protected fields and can call submit.
 */
package com.alibaba.android.search.widget.searchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.R;

/**
 * The plain search box: an input with a clear button, and a button at the end that the variants
 * use (hidden here). Each change of the text and the keyboard's search key reach the listener.
 */
public class SearchBarView extends LinearLayout implements ISearchView {
    protected final EditText editText;
    protected final View clearButton;
    protected final TextView actionButton;
    protected final TextView moreButton;
    private OnQueryTextListener queryTextListener;

    public SearchBarView(Context context) {
        this(context, null);
    }

    public SearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching the inflated layout to this view is what lets the findViewById lookups below
        // find the children; each id must exist in that layout.
        LayoutInflater.from(context).inflate(R.layout.widget_search_bar, this, true);
        editText = findViewById(R.id.search_src_text);
        clearButton = findViewById(R.id.search_clear);
        actionButton = findViewById(R.id.search_action);
        moreButton = findViewById(R.id.search_more);
        // Hidden at the start because the input starts empty; afterTextChanged keeps it in step
        // from then on.
        clearButton.setVisibility(GONE);
        // Setting null empties the input, which runs the watcher: the clear button hides and the
        // listener receives an empty string.
        clearButton.setOnClickListener(v -> editText.setText(null));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearButton.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
                if (queryTextListener != null) {
                    // Fires for typing and for programmatic setText alike, including from setQuery
                    // and the clear button.
                    queryTextListener.onQueryTextChange(s.toString());
                }
            }
        });
        editText.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // Only the search action is consumed; returning false leaves every other action to the
            // editor's default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                submit();
                return true;
            }
            return false;
        });
    }

    @Override
    public CharSequence getQuery() {
        // Returns the editor's own Editable, which keeps changing as the user types; callers
        // wanting a snapshot should copy it.
        return editText.getText();
    }

    @Override
    public void setQuery(CharSequence query, boolean submit) {
        // setText runs the watcher first, so the listener hears the change before any submit. The
        // cursor then moves to the end of the new text; this step is skipped for null.
        editText.setText(query);
        if (query != null) {
            editText.setSelection(query.length());
        }
        if (submit) {
            submit();
        }
    }

    @Override
    public void setQueryHint(CharSequence hint) {
        editText.setHint(hint);
    }

    @Override
    public EditText getSearchEditText() {
        return editText;
    }

    @Override
    public View getSearchView() {
        return this;
    }

    @Override
    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.queryTextListener = listener;
    }

    /**
     * Sends the text as it is at this moment, untrimmed and possibly empty.
     */
    protected void submit() {
        if (queryTextListener != null) {
            queryTextListener.onQueryTextSubmit(editText.getText().toString());
        }
    }
}
