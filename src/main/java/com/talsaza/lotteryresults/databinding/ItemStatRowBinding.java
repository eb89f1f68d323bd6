package com.talsaza.lotteryresults.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.d_2;
import com.google.android.material.card.MaterialCardView;

import v8.Ids;
import v8.Layouts;

/**
 * Card row binding; bind either fills every field or throws, so no field is left null.
 */
public final class ItemStatRowBinding {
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
    // No parent is passed, so the row comes back detached and the caller attaches it.
    View root = inflater.inflate(Layouts.item_stat_row, null, false);
    return bind(root);
  }

  @NonNull
  public static ItemStatRowBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error names the first missing view, in this order.
    int id;
    // Any failed lookup breaks to the throw below; only a full set of views reaches the return.
    missingId: {
      // The label views must be present but are not kept in the binding.
      id = Ids.labelTotalScans;
      TextView labelTotalScans = (TextView) d_2.m(rootView, id);
      if (labelTotalScans == null) {
        break missingId;
      }

      id = Ids.labelValidScans;
      TextView labelValidScans = (TextView) d_2.m(rootView, id);
      if (labelValidScans == null) {
        break missingId;
      }

      id = Ids.labelWonScans;
      TextView labelWonScans = (TextView) d_2.m(rootView, id);
      if (labelWonScans == null) {
        break missingId;
      }

      id = Ids.textLotteryType;
      TextView textLotteryType = (TextView) d_2.m(rootView, id);
      if (textLotteryType == null) {
        break missingId;
      }

      id = Ids.textTotalAmount;
      TextView textTotalAmount = (TextView) d_2.m(rootView, id);
      if (textTotalAmount == null) {
        break missingId;
      }

      id = Ids.textTotalScans;
      TextView textTotalScans = (TextView) d_2.m(rootView, id);
      if (textTotalScans == null) {
        break missingId;
      }

      id = Ids.textValidScans;
      TextView textValidScans = (TextView) d_2.m(rootView, id);
      if (textValidScans == null) {
        break missingId;
      }

      id = Ids.textWonScans;
      TextView textWonScans = (TextView) d_2.m(rootView, id);
      if (textWonScans == null) {
        break missingId;
      }

      // This cast runs after all lookups, so a missing child is reported before a wrong root type.
      return new ItemStatRowBinding((MaterialCardView) rootView, textLotteryType,
          textTotalAmount, textTotalScans, textValidScans, textWonScans);
    }
    // Reached only through a break, with id holding the missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
