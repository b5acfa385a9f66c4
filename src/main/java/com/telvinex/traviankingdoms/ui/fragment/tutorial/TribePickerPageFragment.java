/*
 * Shows one page of the tribe picker, choosing the tribe image from its "extra_pos" argument.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.databinding.FrTutorialTribepickerPageBinding;
import com.telvinex.traviankingdoms.ui.fragment.BaseFragment;

public class TribePickerPageFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrTutorialTribepickerPageBinding t = FrTutorialTribepickerPageBinding.inflate(inflater, container, false);

        ImageView avatarView = t.tribeImage;
        int pos = getArguments().getInt("extra_pos");
        // 0 is roman, 1 gaul and 2 german, the tribe order of TribePickerActivity; any other
        // position keeps the layout's default image.
        if (pos == 0) {
            avatarView.setImageDrawable(getResources().getDrawable(R.drawable.wg_speechbubble_tribe_picker_roman));
        } else if (pos == 1) {
            avatarView.setImageDrawable(getResources().getDrawable(R.drawable.wg_speechbubble_tribe_picker_gaul));
        } else if (pos == 2) {
            avatarView.setImageDrawable(getResources().getDrawable(R.drawable.wg_speechbubble_tribe_picker_german));
        }

        return t.getRoot();
    }
}
