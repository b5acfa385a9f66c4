/*
 * Binds the card game info overlay layout to typed fields by looking up each required child view
 * once by resource id. Callers either inflate the layout into an existing parent through inflate,
 * or pass an already inflated view to bind. Both paths end in bind, which checks every required
 * view and only then builds the holder through the private constructor. Any absent view stops
 * binding with a NullPointerException that names that view, so a returned binding always has all
 * eight public view fields non-null.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView;

public final class CardGameInfoOverlayBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ContentBoxView fourOfFiveContainer;

  @NonNull
  public final TextView fourOfFiveDescription;

  @NonNull
  public final ContentBoxView freePlaysContainer;

  @NonNull
  public final CountdownTextView freePlaysCountdown;

  @NonNull
  public final TextView freePlaysDescription;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final RecyclerView ratesRecyclerView;

  /**
   * Private so that instances come only from bind, after every view has been found; the
   * constructor itself does no null checks.
   */
  private CardGameInfoOverlayBinding(@NonNull View rootView, @NonNull ImageView closeButton,
      @NonNull ContentBoxView fourOfFiveContainer, @NonNull TextView fourOfFiveDescription,
      @NonNull ContentBoxView freePlaysContainer, @NonNull CountdownTextView freePlaysCountdown,
      @NonNull TextView freePlaysDescription, @NonNull ConstraintLayout header,
      @NonNull RecyclerView ratesRecyclerView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.fourOfFiveContainer = fourOfFiveContainer;
    this.fourOfFiveDescription = fourOfFiveDescription;
    this.freePlaysContainer = freePlaysContainer;
    this.freePlaysCountdown = freePlaysCountdown;
    this.freePlaysDescription = freePlaysDescription;
    this.header = header;
    this.ratesRecyclerView = ratesRecyclerView;
  }

  @NonNull
  public static CardGameInfoOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here with a
    // NullPointerException whose message is "parent", before the inflater is used.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent, so the
    // lookups in bind run against parent and parent becomes the binding's root view.
    inflater.inflate(R.layout.card_game_info_overlay, parent);
    return bind(parent);
  }

  @NonNull
  public static CardGameInfoOverlayBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null and breaks out of
    // this block, id still holds the view that was missing. Lookups stop at the first absent view,
    // so only that one is reported even if several are missing.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.four_of_five_container;
      ContentBoxView fourOfFiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (fourOfFiveContainer == null) {
        break missingId;
      }

      id = R.id.four_of_five_description;
      TextView fourOfFiveDescription = ViewBindings.findChildViewById(rootView, id);
      if (fourOfFiveDescription == null) {
        break missingId;
      }

      id = R.id.free_plays_container;
      ContentBoxView freePlaysContainer = ViewBindings.findChildViewById(rootView, id);
      if (freePlaysContainer == null) {
        break missingId;
      }

      id = R.id.free_plays_countdown;
      CountdownTextView freePlaysCountdown = ViewBindings.findChildViewById(rootView, id);
      if (freePlaysCountdown == null) {
        break missingId;
      }

      id = R.id.free_plays_description;
      TextView freePlaysDescription = ViewBindings.findChildViewById(rootView, id);
      if (freePlaysDescription == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.rates_recycler_view;
      RecyclerView ratesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ratesRecyclerView == null) {
        break missingId;
      }

      // Reached only when all eight lookups above returned a view.
      return new CardGameInfoOverlayBinding((View) rootView, closeButton, fourOfFiveContainer,
          fourOfFiveDescription, freePlaysContainer, freePlaysCountdown, freePlaysDescription,
          header, ratesRecyclerView);
    }
    // For example, if close_button is found but four_of_five_container is not, id is
    // R.id.four_of_five_container and getResourceName yields a name of the form
    // package:id/four_of_five_container for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
