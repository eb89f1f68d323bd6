/*
 * Gives typed access to the twenty views of the fragment_ticket_compare layout: a button, two
 * linear layouts, two chip groups, a text view, seven input fields and seven text-input layouts.
 * Either inflate overload creates the layout and passes its root to bind. bind looks up each view
 * by id in a fixed order and stops at the first one missing, throwing with that id's resource
 * name. If all are found, the root is cast to ScrollView and the views go to the private
 * constructor in field order. Unlike the swipe-layout bindings, the root is not also exposed as a
 * public field.
 */
package com.talsaza.lotteryresults.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.talsaza.lotteryresults.R;

public final class FragmentTicketCompareBinding implements ViewBinding {
  /**
   * The ScrollView root, returned by getRoot; bind casts it directly rather than looking it up by
   * id like the other views.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Found under button_lottry_search_advance; as with every public field, a binding returned by
   * bind never holds null here.
   */
  @NonNull
  public final MaterialButton buttonLottrySearchAdvance;

  @NonNull
  public final LinearLayout layoutHideForNonSpecial;

  /**
   * Found under linerlayout_le_nu_le, third in the lookup order after the button and
   * layoutHideForNonSpecial.
   */
  @NonNull
  public final LinearLayout linerlayoutLeNuLe;

  /**
   * lotteryChipGroup and lotteryChipGroupSpecialNo share a type, so swapping them in the
   * constructor call would still compile; keep argument order matched to field order.
   */
  @NonNull
  public final ChipGroup lotteryChipGroup;

  @NonNull
  public final ChipGroup lotteryChipGroupSpecialNo;

  /**
   * A MaterialTextView, separate from the button above; bind checks it after both chip groups.
   */
  @NonNull
  public final MaterialTextView textViewAdvanceSearch;

  /**
   * One of the two fields typed MaterialAutoCompleteTextView, the other being the Rasi field; the
   * rest named MaAutoComTxView are TextInputEditText.
   */
  @NonNull
  public final MaterialAutoCompleteTextView ticketCompareMaAutoComTxViewForDName;

  /**
   * Typed TextInputEditText despite MaAutoComTxView in its name, so methods specific to an
   * autocomplete view are not available on it.
   */
  @NonNull
  public final TextInputEditText ticketCompareMaAutoComTxViewForDNum;

  @NonNull
  public final TextInputEditText ticketCompareMaAutoComTxViewForEngLet1;

  @NonNull
  public final TextInputEditText ticketCompareMaAutoComTxViewForNumberNormal;

  /**
   * Like the other TextInputEditText fields it is bound by id only; nothing in this class reads or
   * checks its text.
   */
  @NonNull
  public final TextInputEditText ticketCompareMaAutoComTxViewForNumberSpecial;

  @NonNull
  public final MaterialAutoCompleteTextView ticketCompareMaAutoComTxViewForRasi;

  @NonNull
  public final TextInputEditText ticketCompareMaAutoComTxViewForSuperNum;

  /**
   * Seven TextInputLayout fields follow; they share one type, so the positional constructor cannot
   * catch two of them passed in the wrong order.
   */
  @NonNull
  public final TextInputLayout ticketCompareTxInLayoutForDName;

  @NonNull
  public final TextInputLayout ticketCompareTxInLayoutForDNum;

  @NonNull
  public final TextInputLayout ticketCompareTxInLayoutForRasi;

  @NonNull
  public final TextInputLayout ticketCompareTxInLayoutForSuperNum;

  @NonNull
  public final TextInputLayout ticketCompareTxInLayoutForTicketEngLetter;

  @NonNull
  public final TextInputLayout ticketCompareTxInLayoutForTicketNumberNormal;

  /**
   * Last field and last lookup; if bind reaches the constructor, all twenty views were found.
   */
  @NonNull
  public final TextInputLayout ticketCompareTxInLayoutForTicketNumberSpecial;

  /**
   * Takes the root plus twenty views, each stored in the field of the same name; arguments are
   * matched by position only.
   */
  private FragmentTicketCompareBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton buttonLottrySearchAdvance,
      @NonNull LinearLayout layoutHideForNonSpecial, @NonNull LinearLayout linerlayoutLeNuLe,
      @NonNull ChipGroup lotteryChipGroup, @NonNull ChipGroup lotteryChipGroupSpecialNo,
      @NonNull MaterialTextView textViewAdvanceSearch,
      @NonNull MaterialAutoCompleteTextView ticketCompareMaAutoComTxViewForDName,
      @NonNull TextInputEditText ticketCompareMaAutoComTxViewForDNum,
      @NonNull TextInputEditText ticketCompareMaAutoComTxViewForEngLet1,
      @NonNull TextInputEditText ticketCompareMaAutoComTxViewForNumberNormal,
      @NonNull TextInputEditText ticketCompareMaAutoComTxViewForNumberSpecial,
      @NonNull MaterialAutoCompleteTextView ticketCompareMaAutoComTxViewForRasi,
      @NonNull TextInputEditText ticketCompareMaAutoComTxViewForSuperNum,
      @NonNull TextInputLayout ticketCompareTxInLayoutForDName,
      @NonNull TextInputLayout ticketCompareTxInLayoutForDNum,
      @NonNull TextInputLayout ticketCompareTxInLayoutForRasi,
      @NonNull TextInputLayout ticketCompareTxInLayoutForSuperNum,
      @NonNull TextInputLayout ticketCompareTxInLayoutForTicketEngLetter,
      @NonNull TextInputLayout ticketCompareTxInLayoutForTicketNumberNormal,
      @NonNull TextInputLayout ticketCompareTxInLayoutForTicketNumberSpecial) {
    this.rootView = rootView;
    this.buttonLottrySearchAdvance = buttonLottrySearchAdvance;
    this.layoutHideForNonSpecial = layoutHideForNonSpecial;
    this.linerlayoutLeNuLe = linerlayoutLeNuLe;
    this.lotteryChipGroup = lotteryChipGroup;
    this.lotteryChipGroupSpecialNo = lotteryChipGroupSpecialNo;
    this.textViewAdvanceSearch = textViewAdvanceSearch;
    this.ticketCompareMaAutoComTxViewForDName = ticketCompareMaAutoComTxViewForDName;
    this.ticketCompareMaAutoComTxViewForDNum = ticketCompareMaAutoComTxViewForDNum;
    this.ticketCompareMaAutoComTxViewForEngLet1 = ticketCompareMaAutoComTxViewForEngLet1;
    this.ticketCompareMaAutoComTxViewForNumberNormal = ticketCompareMaAutoComTxViewForNumberNormal;
    this.ticketCompareMaAutoComTxViewForNumberSpecial = ticketCompareMaAutoComTxViewForNumberSpecial;
    this.ticketCompareMaAutoComTxViewForRasi = ticketCompareMaAutoComTxViewForRasi;
    this.ticketCompareMaAutoComTxViewForSuperNum = ticketCompareMaAutoComTxViewForSuperNum;
    this.ticketCompareTxInLayoutForDName = ticketCompareTxInLayoutForDName;
    this.ticketCompareTxInLayoutForDNum = ticketCompareTxInLayoutForDNum;
    this.ticketCompareTxInLayoutForRasi = ticketCompareTxInLayoutForRasi;
    this.ticketCompareTxInLayoutForSuperNum = ticketCompareTxInLayoutForSuperNum;
    this.ticketCompareTxInLayoutForTicketEngLetter = ticketCompareTxInLayoutForTicketEngLetter;
    this.ticketCompareTxInLayoutForTicketNumberNormal = ticketCompareTxInLayoutForTicketNumberNormal;
    this.ticketCompareTxInLayoutForTicketNumberSpecial = ticketCompareTxInLayoutForTicketNumberSpecial;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTicketCompareBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout parameters that the XML sets on the root are not applied, and
    // the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTicketCompareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching never happens inside inflate; the addView below does it, which requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ticket_compare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTicketCompareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each of the twenty lookups below stores its id before searching, so when a result is null
    // the break leaves id naming exactly the view that was missing.
    missingId: {
      // Lookups run in field order; if several views are missing, only the first in this sequence
      // is reported.
      id = R.id.button_lottry_search_advance;
      MaterialButton buttonLottrySearchAdvance = ViewBindings.findChildViewById(rootView, id);
      if (buttonLottrySearchAdvance == null) {
        break missingId;
      }

      id = R.id.layout_hide_for_non_special;
      LinearLayout layoutHideForNonSpecial = ViewBindings.findChildViewById(rootView, id);
      if (layoutHideForNonSpecial == null) {
        break missingId;
      }

      id = R.id.linerlayout_le_nu_le;
      LinearLayout linerlayoutLeNuLe = ViewBindings.findChildViewById(rootView, id);
      if (linerlayoutLeNuLe == null) {
        break missingId;
      }

      // A view with this id but a class other than ChipGroup fails with a ClassCastException at
      // this assignment, not with the missing-view error.
      id = R.id.lottery_chip_group;
      ChipGroup lotteryChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (lotteryChipGroup == null) {
        break missingId;
      }

      id = R.id.lottery_chip_group_special_no;
      ChipGroup lotteryChipGroupSpecialNo = ViewBindings.findChildViewById(rootView, id);
      if (lotteryChipGroupSpecialNo == null) {
        break missingId;
      }

      id = R.id.text_view_advance_search;
      MaterialTextView textViewAdvanceSearch = ViewBindings.findChildViewById(rootView, id);
      if (textViewAdvanceSearch == null) {
        break missingId;
      }

      // The input fields are all looked up before any text-input layout, so a missing layout is
      // reported only once every input field has been found.
      id = R.id.ticket_compare_MaAutoComTxView_for_dName;
      MaterialAutoCompleteTextView ticketCompareMaAutoComTxViewForDName = ViewBindings.findChildViewById(rootView, id);
      if (ticketCompareMaAutoComTxViewForDName == null) {
        break missingId;
      }

      id = R.id.ticket_compare_MaAutoComTxView_for_dNum;
      TextInputEditText ticketCompareMaAutoComTxViewForDNum = ViewBindings.findChildViewById(rootView, id);
      if (ticketCompareMaAutoComTxViewForDNum == null) {
        break missingId;
      }

      id = R.id.ticket_compare_MaAutoComTxView_for_Eng_let_1;
      TextInputEditText ticketCompareMaAutoComTxViewForEngLet1 = ViewBindings.findChildViewById(rootView, id);
      if (ticketCompareMaAutoComTxViewForEngLet1 == null) {
        break missingId;
      }

      id = R.id.ticket_compare_MaAutoComTxView_for_number_normal;
      TextInputEditText ticketCompareMaAutoComTxViewForNumberNormal = ViewBindings.findChildViewById(rootView, id);
      if (ticketCompareMaAutoComTxViewForNumberNormal == null) {
        break missingId;
      }

      id = R.id.ticket_compare_MaAutoComTxView_for_number_special;
      TextInputEditText ticketCompareMaAutoComTxViewForNumberSpecial = ViewBindings.findChildViewById(rootView, id);
      if (ticketCompareMaAutoComTxViewForNumberSpecial == null) {
        break missingId;
      }

      id = R.id.ticket_compare_MaAutoComTxView_for_Rasi;
      MaterialAutoCompleteTextView ticketCompareMaAutoComTxViewForRasi = ViewBindings.findChildViewById(rootView, id);
      if (ticketCompareMaAutoComTxViewForRasi == null) {
        break missingId;
      }

      id = R.id.ticket_compare_MaAutoComTxView_for_Super_Num;
      TextInputEditText ticketCompareMaAutoComTxViewForSuperNum = ViewBindings.findChildViewById(rootView, id);
      if (ticketCompareMaAutoComTxViewForSuperNum == null) {
        break missingId;
      }

      // The seven TextInputLayout lookups come last and run in the same order as their fields.
      id = R.id.ticket_compare_txInLayout_for_dName;
      TextInputLayout ticketCompareTxInLayoutForDName = ViewBindings.findChildViewById(rootView, id);
      if (ticketCompareTxInLayoutForDName == null) {
        break missingId;
      }

      id = R.id.ticket_compare_txInLayout_for_dNum;
      TextInputLayout ticketCompareTxInLayoutForDNum = ViewBindings.findChildViewById(rootView, id);
      if (ticketCompareTxInLayoutForDNum == null) {
        break missingId;
      }

      id = R.id.ticket_compare_txInLayout_for_Rasi;
      TextInputLayout ticketCompareTxInLayoutForRasi = ViewBindings.findChildViewById(rootView, id);
      if (ticketCompareTxInLayoutForRasi == null) {
        break missingId;
      }

      // This id ends in Super_num with a lowercase n, unlike the Super_Num id used for
      // ticketCompareMaAutoComTxViewForSuperNum; each must match the layout exactly.
      id = R.id.ticket_compare_txInLayout_for_Super_num;
      TextInputLayout ticketCompareTxInLayoutForSuperNum = ViewBindings.findChildViewById(rootView, id);
      if (ticketCompareTxInLayoutForSuperNum == null) {
        break missingId;
      }

      id = R.id.ticket_compare_txInLayout_for_ticket_eng_letter;
      TextInputLayout ticketCompareTxInLayoutForTicketEngLetter = ViewBindings.findChildViewById(rootView, id);
      if (ticketCompareTxInLayoutForTicketEngLetter == null) {
        break missingId;
      }

      id = R.id.ticket_compare_txInLayout_for_ticket_number_normal;
      TextInputLayout ticketCompareTxInLayoutForTicketNumberNormal = ViewBindings.findChildViewById(rootView, id);
      if (ticketCompareTxInLayoutForTicketNumberNormal == null) {
        break missingId;
      }

      id = R.id.ticket_compare_txInLayout_for_ticket_number_special;
      TextInputLayout ticketCompareTxInLayoutForTicketNumberSpecial = ViewBindings.findChildViewById(rootView, id);
      if (ticketCompareTxInLayoutForTicketNumberSpecial == null) {
        break missingId;
      }

      // The ScrollView cast is the last step, so a root of another type throws only after all
      // twenty child lookups succeed.
      return new FragmentTicketCompareBinding((ScrollView) rootView, buttonLottrySearchAdvance,
          layoutHideForNonSpecial, linerlayoutLeNuLe, lotteryChipGroup, lotteryChipGroupSpecialNo,
          textViewAdvanceSearch, ticketCompareMaAutoComTxViewForDName,
          ticketCompareMaAutoComTxViewForDNum, ticketCompareMaAutoComTxViewForEngLet1,
          ticketCompareMaAutoComTxViewForNumberNormal,
          ticketCompareMaAutoComTxViewForNumberSpecial, ticketCompareMaAutoComTxViewForRasi,
          ticketCompareMaAutoComTxViewForSuperNum, ticketCompareTxInLayoutForDName,
          ticketCompareTxInLayoutForDNum, ticketCompareTxInLayoutForRasi,
          ticketCompareTxInLayoutForSuperNum, ticketCompareTxInLayoutForTicketEngLetter,
          ticketCompareTxInLayoutForTicketNumberNormal,
          ticketCompareTxInLayoutForTicketNumberSpecial);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
