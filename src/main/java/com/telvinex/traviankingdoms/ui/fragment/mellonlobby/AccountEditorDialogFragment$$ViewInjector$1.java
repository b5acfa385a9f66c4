/*
 * Click handler that the view injector attaches to the save button. Each click that reaches
 * doClick, as the debouncing base class allows, is forwarded to the fragment's onSaveClicked.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class AccountEditorDialogFragment$$ViewInjector$1 extends DebouncingOnClickListener
{

	AccountEditorDialogFragment$$ViewInjector$1(AccountEditorDialogFragment accounteditordialogfragment)
	{
		fragment = accounteditordialogfragment;
	}

	@Override
	public void doClick(View view)
	{
		fragment.onSaveClicked();
	}

	final AccountEditorDialogFragment fragment;
}
