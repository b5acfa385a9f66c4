/*
 * Turns an editor kind into a new dialog fragment for editing one account setting.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby.accountdetails;

import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.accountdetails.base.BaseAccountEditorDialogFragment;

public abstract class AccountEditorDialogFactory {
	public enum EditorType {
		NONE,
		NAME,
		PASSWORD,
		EMAIL,
		NEWSLETTER,
		FACEBOOK
	}

	public static BaseAccountEditorDialogFragment createEditorFragment(EditorType type) {
		// Each call builds a new fragment; NONE yields null, and a null type throws
		// NullPointerException from the first equals call.
		return type.equals(EditorType.EMAIL) ? new AccountEditorEmailFragment() :
				   type.equals(EditorType.NAME) ? new AccountEditorNameFragment() :
				   type.equals(EditorType.PASSWORD) ? new AccountEditorPasswordFragment() :
				   type.equals(EditorType.NEWSLETTER) ? new AccountEditorNewsletterFragment() :
				   type.equals(EditorType.FACEBOOK) ? new AccountEditorFacebookFragment() : null;
	}
}
