/*
 * Gives typed access to the eight BarChart and eight MaterialCardView children of the
 * viewstub_graph_group layout, all held under one ConstraintLayout root. Callers get an instance
 * from inflate, which inflates the layout and passes its root to bind, or from bind on a root that
 * was inflated elsewhere. bind looks up every child id in a fixed order and throws at the first
 * one it cannot find, so a built instance always has all sixteen references set. Beyond these
 * final references the class holds no state and never touches the charts' data.
 */
package com.talsaza.lotteryresults.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.card.MaterialCardView;
import com.talsaza.lotteryresults.R;

public final class ViewstubGraphGroupBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, the method ViewBinding requires; it is the same
   * object bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public chart and card field is assigned once in the constructor from a view that bind
   * found below the root, so none is null on a built instance and none can be reassigned.
   */
  @NonNull
  public final BarChart barchartEnglish;

  @NonNull
  public final BarChart barchartN1;

  @NonNull
  public final BarChart barchartN2;

  @NonNull
  public final BarChart barchartN3;

  @NonNull
  public final BarChart barchartN4;

  @NonNull
  public final BarChart barchartN5;

  @NonNull
  public final BarChart barchartN6;

  @NonNull
  public final BarChart barchartNAll;

  @NonNull
  public final MaterialCardView englishGraphCard;

  @NonNull
  public final MaterialCardView n1GraphCard;

  @NonNull
  public final MaterialCardView n2GraphCard;

  @NonNull
  public final MaterialCardView n3GraphCard;

  @NonNull
  public final MaterialCardView n4GraphCard;

  @NonNull
  public final MaterialCardView n5GraphCard;

  @NonNull
  public final MaterialCardView n6GraphCard;

  @NonNull
  public final MaterialCardView nAllGraphCard;

  /**
   * Private so that bind, which checks every view first, is the only caller. Most parameters share
   * a type, so a swapped pair in the call inside bind would still compile while pointing fields at
   * the wrong views; keep the two orders identical.
   */
  private ViewstubGraphGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull BarChart barchartEnglish, @NonNull BarChart barchartN1, @NonNull BarChart barchartN2,
      @NonNull BarChart barchartN3, @NonNull BarChart barchartN4, @NonNull BarChart barchartN5,
      @NonNull BarChart barchartN6, @NonNull BarChart barchartNAll,
      @NonNull MaterialCardView englishGraphCard, @NonNull MaterialCardView n1GraphCard,
      @NonNull MaterialCardView n2GraphCard, @NonNull MaterialCardView n3GraphCard,
      @NonNull MaterialCardView n4GraphCard, @NonNull MaterialCardView n5GraphCard,
      @NonNull MaterialCardView n6GraphCard, @NonNull MaterialCardView nAllGraphCard) {
    this.rootView = rootView;
    this.barchartEnglish = barchartEnglish;
    this.barchartN1 = barchartN1;
    this.barchartN2 = barchartN2;
    this.barchartN3 = barchartN3;
    this.barchartN4 = barchartN4;
    this.barchartN5 = barchartN5;
    this.barchartN6 = barchartN6;
    this.barchartNAll = barchartNAll;
    this.englishGraphCard = englishGraphCard;
    this.n1GraphCard = n1GraphCard;
    this.n2GraphCard = n2GraphCard;
    this.n3GraphCard = n3GraphCard;
    this.n4GraphCard = n4GraphCard;
    this.n5GraphCard = n5GraphCard;
    this.n6GraphCard = n6GraphCard;
    this.nAllGraphCard = nAllGraphCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Gives the root no parent for its layout params and attaches it nowhere; the caller must add
   * getRoot to a container itself.
   */
  @NonNull
  public static ViewstubGraphGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewstubGraphGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so parent only supplies layout params here
    // and attaching happens by hand below. When attachToParent is true the parent must not be
    // null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.viewstub_graph_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate forms end here, so a layout lacking any required id fails at inflation time
    // instead of on first use of a field.
    return bind(root);
  }

  @NonNull
  public static ViewstubGraphGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so leaving the block early keeps in id the first
    // id that was not found below the root; lookups run in field order, so with several missing
    // views only the earliest is reported.
    missingId: {
      id = R.id.barchart_english;
      BarChart barchartEnglish = ViewBindings.findChildViewById(rootView, id);
      if (barchartEnglish == null) {
        break missingId;
      }

      id = R.id.barchart_n1;
      BarChart barchartN1 = ViewBindings.findChildViewById(rootView, id);
      if (barchartN1 == null) {
        break missingId;
      }

      id = R.id.barchart_n2;
      BarChart barchartN2 = ViewBindings.findChildViewById(rootView, id);
      if (barchartN2 == null) {
        break missingId;
      }

      id = R.id.barchart_n3;
      BarChart barchartN3 = ViewBindings.findChildViewById(rootView, id);
      if (barchartN3 == null) {
        break missingId;
      }

      id = R.id.barchart_n4;
      BarChart barchartN4 = ViewBindings.findChildViewById(rootView, id);
      if (barchartN4 == null) {
        break missingId;
      }

      id = R.id.barchart_n5;
      BarChart barchartN5 = ViewBindings.findChildViewById(rootView, id);
      if (barchartN5 == null) {
        break missingId;
      }

      id = R.id.barchart_n6;
      BarChart barchartN6 = ViewBindings.findChildViewById(rootView, id);
      if (barchartN6 == null) {
        break missingId;
      }

      id = R.id.barchart_n_all;
      BarChart barchartNAll = ViewBindings.findChildViewById(rootView, id);
      if (barchartNAll == null) {
        break missingId;
      }

      id = R.id.english_graph_card;
      MaterialCardView englishGraphCard = ViewBindings.findChildViewById(rootView, id);
      if (englishGraphCard == null) {
        break missingId;
      }

      id = R.id.n1_graph_card;
      MaterialCardView n1GraphCard = ViewBindings.findChildViewById(rootView, id);
      if (n1GraphCard == null) {
        break missingId;
      }

      id = R.id.n2_graph_card;
      MaterialCardView n2GraphCard = ViewBindings.findChildViewById(rootView, id);
      if (n2GraphCard == null) {
        break missingId;
      }

      id = R.id.n3_graph_card;
      MaterialCardView n3GraphCard = ViewBindings.findChildViewById(rootView, id);
      if (n3GraphCard == null) {
        break missingId;
      }

      id = R.id.n4_graph_card;
      MaterialCardView n4GraphCard = ViewBindings.findChildViewById(rootView, id);
      if (n4GraphCard == null) {
        break missingId;
      }

      id = R.id.n5_graph_card;
      MaterialCardView n5GraphCard = ViewBindings.findChildViewById(rootView, id);
      if (n5GraphCard == null) {
        break missingId;
      }

      id = R.id.n6_graph_card;
      MaterialCardView n6GraphCard = ViewBindings.findChildViewById(rootView, id);
      if (n6GraphCard == null) {
        break missingId;
      }

      id = R.id.n_all_graph_card;
      MaterialCardView nAllGraphCard = ViewBindings.findChildViewById(rootView, id);
      if (nAllGraphCard == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the cast throws ClassCastException if the
      // layout's root view is not a ConstraintLayout.
      return new ViewstubGraphGroupBinding((ConstraintLayout) rootView, barchartEnglish, barchartN1,
          barchartN2, barchartN3, barchartN4, barchartN5, barchartN6, barchartNAll,
          englishGraphCard, n1GraphCard, n2GraphCard, n3GraphCard, n4GraphCard, n5GraphCard,
          n6GraphCard, nAllGraphCard);
    }
    // Example: with barchart_n3 absent, the first three lookups pass, id still holds
    // R.id.barchart_n3, and the message ends with its full resource name of the form
    // package:id/barchart_n3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
