/*
 * Binds the resource-cost overlay's title, resource table, slider, notification area and two
 * buttons into the fragment's fields, and clears them on unbind. The class implements Unbinder
 * directly, with no parent binding, so it binds and clears every field itself. Type-checked
 * lookups enforce TravianInfoTable, RequestButton and TravianSlider. The three container fields
 * are taken as plain Views. The constructor sets the fields; unbind may be called only once after
 * that.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay.resourcecosts;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider;

/**
 * No click listeners are attached here, so unbind has only fields to clear and no views to detach.
 */
public class BaseResourceOverlayFragment_ViewBinding implements Unbinder {
    private BaseResourceOverlayFragment target;

    public BaseResourceOverlayFragment_ViewBinding(BaseResourceOverlayFragment target, View source) {
        this.target = target;

        target.mResourceTitleTextView = Utils.findRequiredViewAsType(source, R.id.base_resource_overlay_tv_title, "field 'mResourceTitleTextView'", TextView.class);
        // The resource, slider and notification containers are bound without a type check, so any
        // view type works for them.
        target.mResourceContainer = Utils.findRequiredView(source, R.id.base_resource_overlay_resource_container, "field 'mResourceContainer'");
        target.mResourceTable = Utils.findRequiredViewAsType(source, R.id.base_resource_overlay_resourceTable, "field 'mResourceTable'", TravianInfoTable.class);
        // The execute button must be a RequestButton and the swap button a plain Button; if the
        // layout uses another type, the lookup throws.
        target.mExecuteButton = Utils.findRequiredViewAsType(source, R.id.base_resource_overlay_btn_execute, "field 'mExecuteButton'", RequestButton.class);
        target.mSwapResourcesButton = Utils.findRequiredViewAsType(source, R.id.base_resource_overlay_btn_swap_resources, "field 'mSwapResourcesButton'", Button.class);
        target.mSlider = Utils.findRequiredViewAsType(source, R.id.base_resource_overlay_slider, "field 'mSlider'", TravianSlider.class);
        target.mSliderContainer = Utils.findRequiredView(source, R.id.base_resource_overlay_slider_container, "field 'mSliderContainer'");
        target.mNotificationTextView = Utils.findRequiredViewAsType(source, R.id.base_resource_overlay_tv_notification, "field 'mNotificationTextView'", TextView.class);
        target.mNotificationContainer = Utils.findRequiredView(source, R.id.base_resource_overlay_notification_container, "field 'mNotificationContainer'");
    }

    @Override
    public void unbind() {
        BaseResourceOverlayFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mResourceTitleTextView = null;
        target.mResourceContainer = null;
        target.mResourceTable = null;
        target.mExecuteButton = null;
        target.mSwapResourcesButton = null;
        target.mSlider = null;
        target.mSliderContainer = null;
        target.mNotificationTextView = null;
        target.mNotificationContainer = null;
    }
}
