/*
 * Inflates the kingdom-empty layout through its view binding, sets the nested additional-info text
 * and returns the root as this fragment's view.
 */
package com.telvinex.traviankingdoms.ui.fragment.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvinex.traviankingdoms.databinding.FrCoKingdomEmptyBinding;
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment;

public class KingdomEmptyContentFragment extends BaseContentFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false for attaching, since the fragment manager adds the returned view to the
        // container.
        FrCoKingdomEmptyBinding binding = FrCoKingdomEmptyBinding.inflate(inflater, container, false);
        binding.additionalInfo.additionalInfo.setText(2131888940);
        return binding.getRoot();
    }
}
