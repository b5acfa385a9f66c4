/*
 * Binds the fragment's layout views to its package-private fields and clears them again. inject
 * looks up each view by resource id in the given root object through the finder, then casts it to
 * the field's widget type. It also wires the save button's click to onSaveClicked through a
 * debouncing listener. reset nulls the same ten fields, so the fragment no longer holds the views.
 * inject must run before any fragment code reads these fields.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife$Finder;

public class AccountEditorDialogFragment$$ViewInjector
{

	public static void inject(ButterKnife$Finder finder, AccountEditorDialogFragment target, Object obj)
	{
		target.background = (FrameLayout)finder.findRequiredView(obj, 0x7f0c01c9, "field 'mBackground'");
		target.pictureEditor = (LinearLayout)finder.findRequiredView(obj, 0x7f0c01ca, "field 'mPictureEditor'");
		target.pictureContainer = (LinearLayout)finder.findRequiredView(obj, 0x7f0c01cb, "field 'mPictureContainer'");
		target.nameEditor = (LinearLayout)finder.findRequiredView(obj, 0x7f0c01cc, "field 'mNameEditor'");
		target.passwordEditor = (LinearLayout)finder.findRequiredView(obj, 0x7f0c01d6, "field 'mPasswordEditor'");
		target.passwordFacebookInfo = (LinearLayout)finder.findRequiredView(obj, 0x7f0c01d4, "field 'mPasswordFacebookInfo'");
		target.emailEditor = (LinearLayout)finder.findRequiredView(obj, 0x7f0c01cd, "field 'mEmailEditor'");
		target.newsletterEditor = (LinearLayout)finder.findRequiredView(obj, 0x7f0c01df, "field 'mNewsletterEditor'");
		target.emptyView = (TextView)finder.findRequiredView(obj, 0x7f0c01e0, "field 'mTextViewEmpty'");
		// The description given to the finder names both the field and the click method bound to
		// this view.
		View view = finder.findRequiredView(obj, 0x7f0c01e1, "field 'mSaveButton' and method 'onSaveClicked'");
		target.saveButton = (Button)view;
		view.setOnClickListener(new AccountEditorDialogFragment$$ViewInjector$1(target));
	}

	/**
	 * Must mirror inject: any field added there needs a matching null here.
	 */
	public static void reset(AccountEditorDialogFragment accounteditordialogfragment)
	{
		accounteditordialogfragment.background = null;
		accounteditordialogfragment.pictureEditor = null;
		accounteditordialogfragment.pictureContainer = null;
		accounteditordialogfragment.nameEditor = null;
		accounteditordialogfragment.passwordEditor = null;
		accounteditordialogfragment.passwordFacebookInfo = null;
		accounteditordialogfragment.emailEditor = null;
		accounteditordialogfragment.newsletterEditor = null;
		accounteditordialogfragment.emptyView = null;
		accounteditordialogfragment.saveButton = null;
	}
}
