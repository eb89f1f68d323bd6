/*
 * Binds a statistics row card layout to typed references for the five text views that later code
 * fills in. inflate builds the layout without a parent and hands the root to bind. bind looks up
 * eight child views by ID in a fixed order and stops at the first one that is absent. It then
 * reports that view's resource name in a NullPointerException, so a layout that lacks several
 * views shows only the earliest missing one.
 */
package com.talsaza.lotteryresults.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import com.talsaza.lotteryresults.R;

public final class ItemStatRowBinding {
  /**
   * The card at the root of the row, taken from bind's cast of the view it was given.
   */
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final TextView textLotteryType;

  @NonNull
  public final TextView textTotalAmount;

  @NonNull
  public final TextView textTotalScans;

  @NonNull
  public final TextView textValidScans;

  @NonNull
  public final TextView textWonScans;

  public ItemStatRowBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView textLotteryType, @NonNull TextView textTotalAmount,
      @NonNull TextView textTotalScans, @NonNull TextView textValidScans,
      @NonNull TextView textWonScans) {
    this.rootView = rootView;
    this.textLotteryType = textLotteryType;
    this.textTotalAmount = textTotalAmount;
    this.textTotalScans = textTotalScans;
    this.textValidScans = textValidScans;
    this.textWonScans = textWonScans;
  }

  @NonNull
  public static ItemStatRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the returned root is not attached to anything, so
    // the caller must add it to a container itself.
    View root = inflater.inflate(R.layout.item_stat_row, null, false);
    return bind(root);
  }

  @NonNull
  public static ItemStatRowBinding bind(@NonNull View rootView) {
    // id is overwritten before every lookup, so after a break it still holds the ID of the view
    // that was not found.
    int id;
    missingId: {
      // The label views must be present but are not kept in the binding.
      id = R.id.labelTotalScans;
      TextView labelTotalScans = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTotalScans == null) {
        break missingId;
      }

      id = R.id.labelValidScans;
      TextView labelValidScans = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelValidScans == null) {
        break missingId;
      }

      id = R.id.labelWonScans;
      TextView labelWonScans = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelWonScans == null) {
        break missingId;
      }

      id = R.id.textLotteryType;
      TextView textLotteryType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textLotteryType == null) {
        break missingId;
      }

      id = R.id.textTotalAmount;
      TextView textTotalAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTotalAmount == null) {
        break missingId;
      }

      id = R.id.textTotalScans;
      TextView textTotalScans = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTotalScans == null) {
        break missingId;
      }

      id = R.id.textValidScans;
      TextView textValidScans = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textValidScans == null) {
        break missingId;
      }

      id = R.id.textWonScans;
      TextView textWonScans = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textWonScans == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view; the cast throws ClassCastException if
      // the layout's root is not a MaterialCardView.
      return new ItemStatRowBinding((MaterialCardView) rootView, textLotteryType,
          textTotalAmount, textTotalScans, textValidScans, textWonScans);
    }
    // getResourceName turns the numeric ID into the package:type/entry form, for example an absent
    // text view gives a message ending in id/textWonScans.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
