/*
 * Binds a resource table whose root is a LinearLayout holding six TextViews: clay, crop, iron,
 * population, time and wood. inflate creates the layout without attaching it, optionally adds it
 * to parent, and then binds the new root. bind finds each text view under the root and builds the
 * binding only once all six were found, otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class WgRessourcetableBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textClay;

  @NonNull
  public final TextView textCrop;

  @NonNull
  public final TextView textIron;

  @NonNull
  public final TextView textPopulation;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textWood;

  private WgRessourcetableBinding(@NonNull LinearLayout rootView, @NonNull TextView textClay,
      @NonNull TextView textCrop, @NonNull TextView textIron, @NonNull TextView textPopulation,
      @NonNull TextView textTime, @NonNull TextView textWood) {
    this.rootView = rootView;
    this.textClay = textClay;
    this.textCrop = textCrop;
    this.textIron = textIron;
    this.textPopulation = textPopulation;
    this.textTime = textTime;
    this.textWood = textWood;
  }

  @NonNull
  public static WgRessourcetableBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout parameters while returning the
    // new root itself, which is what gets bound. parent is dereferenced only when attachToParent
    // is true, because only then is addView called on it.
    View root = inflater.inflate(R.layout.wg_ressourcetable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WgRessourcetableBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Lookups run in the order clay, crop, iron, population, time, wood, and the first missing one
    // stops the search. For example, a layout lacking both crop and wood reports crop.
    missingId: {
      id = R.id.resourcetable_textview_clay;
      TextView textClay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textClay == null) {
        break missingId;
      }

      id = R.id.resourcetable_textview_crop;
      TextView textCrop = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textCrop == null) {
        break missingId;
      }

      id = R.id.resourcetable_textview_iron;
      TextView textIron = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textIron == null) {
        break missingId;
      }

      id = R.id.resourcetable_textview_population;
      TextView textPopulation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textPopulation == null) {
        break missingId;
      }

      id = R.id.resourcetable_textview_time;
      TextView textTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.resourcetable_textview_wood;
      TextView textWood = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textWood == null) {
        break missingId;
      }

      // The LinearLayout cast runs after all six lookups, so a root of another type fails with
      // ClassCastException only when every text view was found.
      return new WgRessourcetableBinding((LinearLayout) rootView, textClay, textCrop, textIron,
          textPopulation, textTime, textWood);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
