/*
 * Click listener for the back view. Unlike the other listeners, it passes no view and calls the
 * fragment's onMenuBackClicked, which triggers the activity's back handling.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class AccountDetailsFragment$$ViewInjector$6 extends DebouncingOnClickListener {
  final AccountDetailsFragment fragment;

  AccountDetailsFragment$$ViewInjector$6(AccountDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    this.fragment.onMenuBackClicked();
  }
}
