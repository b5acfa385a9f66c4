/*
 * Wires the fragment's views. For each id, inject casts the returned object to the field's type,
 * stores it in the fragment and attaches a click listener. The five edit views all route to
 * onEditClicked. The back view, which has no field, routes to onMenuBackClicked.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife$Finder;

public class AccountDetailsFragment$$ViewInjector {

    public static void inject(ButterKnife$Finder finder, AccountDetailsFragment fragment, Object source) {
        Object view = finder.a(source, 2131493538, "field 'mButtonAccountName' and method 'onEditClicked'");
        fragment.mButtonAccountName = ((Button) view);
        ((View) view).setOnClickListener(new AccountDetailsFragment$$ViewInjector$1(fragment));
        view = finder.a(source, 2131493539, "field 'mButtonEmailAddress' and method 'onEditClicked'");
        fragment.mButtonEmailAddress = ((Button) view);
        ((View)view).setOnClickListener(new AccountDetailsFragment$$ViewInjector$2(fragment));
        view = finder.a(source, 2131493540, "field 'mButtonPassword' and method 'onEditClicked'");
        fragment.mButtonPassword = ((Button) view);
        ((View)view).setOnClickListener(new AccountDetailsFragment$$ViewInjector$3(fragment));
        view = finder.a(source, 2131493541, "field 'mButtonNewsletter' and method 'onEditClicked'");
        fragment.mButtonNewsletter = ((Button) view);
        ((View)view).setOnClickListener(new AccountDetailsFragment$$ViewInjector$4(fragment));
        view = finder.a(source, 2131493537, "field 'mImageViewPlayerFace' and method 'onEditClicked'");
        fragment.mImageViewPlayerFace = ((ImageView) view);
        ((View)view).setOnClickListener(new AccountDetailsFragment$$ViewInjector$5(fragment));
        // Only a listener is attached to this view, and no fragment field keeps a reference to it.
        finder.a(source, 2131493536, "method 'onMenuBackClicked'").setOnClickListener(new AccountDetailsFragment$$ViewInjector$6(fragment));
    }

    /**
     * Clears only the fragment's five references. The views keep the click listeners attached in
     * inject, and nothing here touches the back view.
     */
    public static void reset(AccountDetailsFragment fragment) {
        fragment.mButtonAccountName = null;
        fragment.mButtonEmailAddress = null;
        fragment.mButtonPassword = null;
        fragment.mButtonNewsletter = null;
        fragment.mImageViewPlayerFace = null;
    }
}
