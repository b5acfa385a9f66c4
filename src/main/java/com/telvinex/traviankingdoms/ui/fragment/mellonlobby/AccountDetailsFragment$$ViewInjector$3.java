/*
 * Click listener for the password view. Through the debouncing base class, each accepted click
 * passes the view to the fragment's onEditClicked for editor selection.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class AccountDetailsFragment$$ViewInjector$3 extends DebouncingOnClickListener {
  final AccountDetailsFragment fragment;

  AccountDetailsFragment$$ViewInjector$3(AccountDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    this.fragment.onEditClicked(view);
  }
}
