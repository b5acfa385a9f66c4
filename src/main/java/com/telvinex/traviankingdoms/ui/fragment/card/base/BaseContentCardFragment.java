/*
 * Base card fragment whose content is filled in by subclasses. After the card's own view setup, it
 * gives the subclass an inflater and the card's content frame, then asks it to set a content
 * description.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvinex.traviankingdoms.card.BaseCardFragment;
import com.telvinex.traviankingdoms.card.passbook.CardManager;

/**
 * Card fragment that lets subclasses inflate their content into the card's content frame
 */
public abstract class BaseContentCardFragment extends BaseCardFragment implements CardManager.OnCardViewStateChangeListener {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after super.onViewCreated, so the content frame already exists, and before
        // setContentDescription, so the description can refer to inflated content.
        onInflateView(getLayoutInflater(savedInstanceState), getContentFrameLayout(), savedInstanceState);

        setContentDescription();
    }

    protected abstract void setContentDescription();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public abstract void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
