/*
 * Holds typed references to the views of the ticket-compare result layout, so callers reach them
 * without repeated id lookups. Both inflate methods end in bind, and a caller can also pass an
 * already inflated root straight to bind. bind resolves seventeen child views by id in a fixed
 * order and builds the object only once every one is found. If any is absent, it throws, naming
 * the first id that could not be found. All fields are final, so a binding stays tied to the
 * single view tree it was built from.
 */
package com.talsaza.lotteryresults.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;
import com.talsaza.lotteryresults.R;

public final class FragmentTicketCompareResultBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the root to ScrollView only after
   * all seventeen lookups succeed, so a root of another type fails there with ClassCastException
   * rather than at a lookup.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public view field is assigned once by the constructor from a lookup that bind has already
   * checked. No field can hold null after construction, because bind throws instead of passing a
   * null.
   */
  @NonNull
  public final ChipGroup lotteryChipGroupUserEngLetOrRasi;

  @NonNull
  public final ChipGroup lotteryChipGroupUserInputNos;

  @NonNull
  public final ChipGroup lotteryChipGroupUserInputSpecial;

  @NonNull
  public final ChipGroup lotteryChipGroupWinningEngLetter;

  @NonNull
  public final ChipGroup lotteryChipGroupWinningNos;

  @NonNull
  public final ChipGroup lotteryChipGroupWinningNosSpecial;

  @NonNull
  public final ProgressBar progressBarSearching;

  @NonNull
  public final MaterialCardView specialImgCardView;

  @NonNull
  public final ImageView specialImgView;

  @NonNull
  public final MaterialCardView userInputDisplayCardNumberPriceView;

  @NonNull
  public final MaterialCardView userInputDisplayCardNumberView;

  @NonNull
  public final MaterialTextView userInputDisplayTextUserNumber;

  @NonNull
  public final MaterialTextView userInputDisplayTextUserPrizeAmount;

  @NonNull
  public final MaterialTextView userInputDisplayTextUserPrizeAmountMoney;

  @NonNull
  public final MaterialTextView userInputDisplayTextUserPrizeHeader;

  @NonNull
  public final MaterialTextView userInputDisplayTextViewDrawName;

  @NonNull
  public final MaterialTextView userInputDisplayTextViewTitle;

  /**
   * Private, so bind is the only way to create an instance, and every instance has passed all of
   * bind's lookup checks.
   */
  private FragmentTicketCompareResultBinding(@NonNull ScrollView rootView,
      @NonNull ChipGroup lotteryChipGroupUserEngLetOrRasi,
      @NonNull ChipGroup lotteryChipGroupUserInputNos,
      @NonNull ChipGroup lotteryChipGroupUserInputSpecial,
      @NonNull ChipGroup lotteryChipGroupWinningEngLetter,
      @NonNull ChipGroup lotteryChipGroupWinningNos,
      @NonNull ChipGroup lotteryChipGroupWinningNosSpecial,
      @NonNull ProgressBar progressBarSearching, @NonNull MaterialCardView specialImgCardView,
      @NonNull ImageView specialImgView,
      @NonNull MaterialCardView userInputDisplayCardNumberPriceView,
      @NonNull MaterialCardView userInputDisplayCardNumberView,
      @NonNull MaterialTextView userInputDisplayTextUserNumber,
      @NonNull MaterialTextView userInputDisplayTextUserPrizeAmount,
      @NonNull MaterialTextView userInputDisplayTextUserPrizeAmountMoney,
      @NonNull MaterialTextView userInputDisplayTextUserPrizeHeader,
      @NonNull MaterialTextView userInputDisplayTextViewDrawName,
      @NonNull MaterialTextView userInputDisplayTextViewTitle) {
    this.rootView = rootView;
    this.lotteryChipGroupUserEngLetOrRasi = lotteryChipGroupUserEngLetOrRasi;
    this.lotteryChipGroupUserInputNos = lotteryChipGroupUserInputNos;
    this.lotteryChipGroupUserInputSpecial = lotteryChipGroupUserInputSpecial;
    this.lotteryChipGroupWinningEngLetter = lotteryChipGroupWinningEngLetter;
    this.lotteryChipGroupWinningNos = lotteryChipGroupWinningNos;
    this.lotteryChipGroupWinningNosSpecial = lotteryChipGroupWinningNosSpecial;
    this.progressBarSearching = progressBarSearching;
    this.specialImgCardView = specialImgCardView;
    this.specialImgView = specialImgView;
    this.userInputDisplayCardNumberPriceView = userInputDisplayCardNumberPriceView;
    this.userInputDisplayCardNumberView = userInputDisplayCardNumberView;
    this.userInputDisplayTextUserNumber = userInputDisplayTextUserNumber;
    this.userInputDisplayTextUserPrizeAmount = userInputDisplayTextUserPrizeAmount;
    this.userInputDisplayTextUserPrizeAmountMoney = userInputDisplayTextUserPrizeAmountMoney;
    this.userInputDisplayTextUserPrizeHeader = userInputDisplayTextUserPrizeHeader;
    this.userInputDisplayTextViewDrawName = userInputDisplayTextViewDrawName;
    this.userInputDisplayTextViewTitle = userInputDisplayTextViewTitle;
  }

  /**
   * Returns the same ScrollView that bind received. The narrower ScrollView return type lets
   * callers use scroll methods without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the returned tree has no parent and the caller must attach
   * getRoot() itself.
   */
  @NonNull
  public static FragmentTicketCompareResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTicketCompareResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater so it can build layout params suited to that parent,
    // but attachToRoot is always false. With true, LayoutInflater would return the parent instead
    // of the layout's own root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_ticket_compare_result, parent, false);
    // Attaching happens before bind runs. If bind then throws for a missing view, the inflated
    // view has already been added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTicketCompareResultBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing breaks out with its id.
    int id;
    // Each break jumps past the return to the throw below, and id still holds the last id tried.
    // For example, if only lottery_chip_group_winning_nos is absent, the first four lookups
    // succeed, id becomes R.id.lottery_chip_group_winning_nos, the fifth check breaks, and the
    // exception names that resource.
    missingId: {
      id = R.id.lottery_chip_group_user_eng_let_or_rasi;
      // ViewBindings.findChildViewById returns null instead of throwing when no child view carries
      // the id, and every null check below relies on that. A view of the wrong type under the id
      // fails with ClassCastException at the assignment instead.
      ChipGroup lotteryChipGroupUserEngLetOrRasi = ViewBindings.findChildViewById(rootView, id);
      if (lotteryChipGroupUserEngLetOrRasi == null) {
        break missingId;
      }

      id = R.id.lottery_chip_group_user_input_nos;
      ChipGroup lotteryChipGroupUserInputNos = ViewBindings.findChildViewById(rootView, id);
      if (lotteryChipGroupUserInputNos == null) {
        break missingId;
      }

      id = R.id.lottery_chip_group_user_input_special;
      ChipGroup lotteryChipGroupUserInputSpecial = ViewBindings.findChildViewById(rootView, id);
      if (lotteryChipGroupUserInputSpecial == null) {
        break missingId;
      }

      id = R.id.lottery_chip_group_winning_eng_letter;
      ChipGroup lotteryChipGroupWinningEngLetter = ViewBindings.findChildViewById(rootView, id);
      if (lotteryChipGroupWinningEngLetter == null) {
        break missingId;
      }

      id = R.id.lottery_chip_group_winning_nos;
      ChipGroup lotteryChipGroupWinningNos = ViewBindings.findChildViewById(rootView, id);
      if (lotteryChipGroupWinningNos == null) {
        break missingId;
      }

      id = R.id.lottery_chip_group_winning_nos_special;
      ChipGroup lotteryChipGroupWinningNosSpecial = ViewBindings.findChildViewById(rootView, id);
      if (lotteryChipGroupWinningNosSpecial == null) {
        break missingId;
      }

      id = R.id.progressBar_searching;
      ProgressBar progressBarSearching = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSearching == null) {
        break missingId;
      }

      id = R.id.special_img_card_view;
      MaterialCardView specialImgCardView = ViewBindings.findChildViewById(rootView, id);
      if (specialImgCardView == null) {
        break missingId;
      }

      id = R.id.special_img_view;
      ImageView specialImgView = ViewBindings.findChildViewById(rootView, id);
      if (specialImgView == null) {
        break missingId;
      }

      id = R.id.user_input_display_card_number_price_view;
      MaterialCardView userInputDisplayCardNumberPriceView = ViewBindings.findChildViewById(rootView, id);
      if (userInputDisplayCardNumberPriceView == null) {
        break missingId;
      }

      id = R.id.user_input_display_card_number_view;
      MaterialCardView userInputDisplayCardNumberView = ViewBindings.findChildViewById(rootView, id);
      if (userInputDisplayCardNumberView == null) {
        break missingId;
      }

      id = R.id.user_input_display_text_user_number;
      MaterialTextView userInputDisplayTextUserNumber = ViewBindings.findChildViewById(rootView, id);
      if (userInputDisplayTextUserNumber == null) {
        break missingId;
      }

      id = R.id.user_input_display_text_user_prize_amount;
      MaterialTextView userInputDisplayTextUserPrizeAmount = ViewBindings.findChildViewById(rootView, id);
      if (userInputDisplayTextUserPrizeAmount == null) {
        break missingId;
      }

      id = R.id.user_input_display_text_user_prize_amount_money;
      MaterialTextView userInputDisplayTextUserPrizeAmountMoney = ViewBindings.findChildViewById(rootView, id);
      if (userInputDisplayTextUserPrizeAmountMoney == null) {
        break missingId;
      }

      id = R.id.user_input_display_text_user_prize_header;
      MaterialTextView userInputDisplayTextUserPrizeHeader = ViewBindings.findChildViewById(rootView, id);
      if (userInputDisplayTextUserPrizeHeader == null) {
        break missingId;
      }

      id = R.id.user_input_display_text_view_Draw_Name;
      MaterialTextView userInputDisplayTextViewDrawName = ViewBindings.findChildViewById(rootView, id);
      if (userInputDisplayTextViewDrawName == null) {
        break missingId;
      }

      id = R.id.user_input_display_text_view_Title;
      MaterialTextView userInputDisplayTextViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (userInputDisplayTextViewTitle == null) {
        break missingId;
      }

      // The constructor receives views in the same order as its parameters. Swapping two arguments
      // of the same type, such as two ChipGroups, would compile and silently bind the wrong views.
      return new FragmentTicketCompareResultBinding((ScrollView) rootView,
          lotteryChipGroupUserEngLetOrRasi, lotteryChipGroupUserInputNos,
          lotteryChipGroupUserInputSpecial, lotteryChipGroupWinningEngLetter,
          lotteryChipGroupWinningNos, lotteryChipGroupWinningNosSpecial, progressBarSearching,
          specialImgCardView, specialImgView, userInputDisplayCardNumberPriceView,
          userInputDisplayCardNumberView, userInputDisplayTextUserNumber,
          userInputDisplayTextUserPrizeAmount, userInputDisplayTextUserPrizeAmountMoney,
          userInputDisplayTextUserPrizeHeader, userInputDisplayTextViewDrawName,
          userInputDisplayTextViewTitle);
    }
    // getResourceName turns the numeric id into its readable resource name, so the message shows
    // which view the layout lacks rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
