/*
 * Gives typed access to the fourteen input views of the viewstub_ticket_check layout: two
 * LinearLayouts, two ChipGroups, five text fields and five TextInputLayouts, all found below one
 * ConstraintLayout root. inflate builds the layout and hands its root to bind, and bind can also
 * be called on a root inflated elsewhere. bind resolves each id in declaration order and throws at
 * the first one absent, so a built instance holds fourteen non-null references. No values are read
 * from or written to these views here; the class only locates them.
 */
package com.talsaza.lotteryresults.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talsaza.lotteryresults.R;

public final class ViewstubTicketCheckBinding implements ViewBinding {
  /**
   * Private; exposed only through getRoot as the ConstraintLayout that bind was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is set once by the constructor from a view that bind located, so it is
   * never null on a built instance and cannot be pointed at another view later.
   */
  @NonNull
  public final LinearLayout layoutHideForNonSpecial;

  @NonNull
  public final LinearLayout linerlayoutLeNuLe;

  @NonNull
  public final ChipGroup lotteryChipGroup;

  @NonNull
  public final ChipGroup lotteryChipGroupSpecialNo;

  /**
   * Despite the shared name prefix, this field and the other MaAutoComTxView fields except the
   * Rasi one are TextInputEditText; only ticketCompareMaAutoComTxViewForRasi is a
   * MaterialAutoCompleteTextView, so adapter and dropdown methods exist only on that field.
   */
  @NonNull
  public final TextInputEditText ticketCompareMaAutoComTxViewForEngLet1;

  @NonNull
  public final TextInputEditText ticketCompareMaAutoComTxViewForNumberNormal;

  @NonNull
  public final TextInputEditText ticketCompareMaAutoComTxViewForNumberSpecial;

  @NonNull
  public final MaterialAutoCompleteTextView ticketCompareMaAutoComTxViewForRasi;

  @NonNull
  public final TextInputEditText ticketCompareMaAutoComTxViewForSuperNum;

  /**
   * The five TextInputLayout fields are looked up by their own ids, separately from the text
   * fields, so bind requires the layout to give both each container and its edit text an id.
   */
  @NonNull
  public final TextInputLayout ticketCompareTxInLayoutForRasi;

  @NonNull
  public final TextInputLayout ticketCompareTxInLayoutForSuperNum;

  @NonNull
  public final TextInputLayout ticketCompareTxInLayoutForTicketEngLetter;

  @NonNull
  public final TextInputLayout ticketCompareTxInLayoutForTicketNumberNormal;

  @NonNull
  public final TextInputLayout ticketCompareTxInLayoutForTicketNumberSpecial;

  /**
   * Only bind calls this, after every lookup has succeeded. Many parameters share a type, so the
   * argument order in bind must follow this list exactly; a swap between two TextInputLayouts, for
   * instance, compiles and silently crosses the fields.
   */
  private ViewstubTicketCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutHideForNonSpecial, @NonNull LinearLayout linerlayoutLeNuLe,
      @NonNull ChipGroup lotteryChipGroup, @NonNull ChipGroup lotteryChipGroupSpecialNo,
      @NonNull TextInputEditText ticketCompareMaAutoComTxViewForEngLet1,
      @NonNull TextInputEditText ticketCompareMaAutoComTxViewForNumberNormal,
      @NonNull TextInputEditText ticketCompareMaAutoComTxViewForNumberSpecial,
      @NonNull MaterialAutoCompleteTextView ticketCompareMaAutoComTxViewForRasi,
      @NonNull TextInputEditText ticketCompareMaAutoComTxViewForSuperNum,
      @NonNull TextInputLayout ticketCompareTxInLayoutForRasi,
      @NonNull TextInputLayout ticketCompareTxInLayoutForSuperNum,
      @NonNull TextInputLayout ticketCompareTxInLayoutForTicketEngLetter,
      @NonNull TextInputLayout ticketCompareTxInLayoutForTicketNumberNormal,
      @NonNull TextInputLayout ticketCompareTxInLayoutForTicketNumberSpecial) {
    this.rootView = rootView;
    this.layoutHideForNonSpecial = layoutHideForNonSpecial;
    this.linerlayoutLeNuLe = linerlayoutLeNuLe;
    this.lotteryChipGroup = lotteryChipGroup;
    this.lotteryChipGroupSpecialNo = lotteryChipGroupSpecialNo;
    this.ticketCompareMaAutoComTxViewForEngLet1 = ticketCompareMaAutoComTxViewForEngLet1;
    this.ticketCompareMaAutoComTxViewForNumberNormal = ticketCompareMaAutoComTxViewForNumberNormal;
    this.ticketCompareMaAutoComTxViewForNumberSpecial = ticketCompareMaAutoComTxViewForNumberSpecial;
    this.ticketCompareMaAutoComTxViewForRasi = ticketCompareMaAutoComTxViewForRasi;
    this.ticketCompareMaAutoComTxViewForSuperNum = ticketCompareMaAutoComTxViewForSuperNum;
    this.ticketCompareTxInLayoutForRasi = ticketCompareTxInLayoutForRasi;
    this.ticketCompareTxInLayoutForSuperNum = ticketCompareTxInLayoutForSuperNum;
    this.ticketCompareTxInLayoutForTicketEngLetter = ticketCompareTxInLayoutForTicketEngLetter;
    this.ticketCompareTxInLayoutForTicketNumberNormal = ticketCompareTxInLayoutForTicketNumberNormal;
    this.ticketCompareTxInLayoutForTicketNumberSpecial = ticketCompareTxInLayoutForTicketNumberSpecial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root without a parent: no layout params come from a container and the caller must
   * attach getRoot itself.
   */
  @NonNull
  public static ViewstubTicketCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewstubTicketCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent serves only for layout params;
    // attaching is done below by addView, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.viewstub_ticket_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path funnels through bind, so an incomplete layout fails here rather than when
    // a field is first used.
    return bind(root);
  }

  @NonNull
  public static ViewstubTicketCheckBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup and left unchanged on a break, so after leaving this block it
    // names the first view not found; because lookups follow the field order, only that first
    // missing view is reported even if later ones are also absent.
    missingId: {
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

      id = R.id.ticket_compare_txInLayout_for_Rasi;
      TextInputLayout ticketCompareTxInLayoutForRasi = ViewBindings.findChildViewById(rootView, id);
      if (ticketCompareTxInLayoutForRasi == null) {
        break missingId;
      }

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

      // Reached only when all fourteen lookups returned views; the cast throws ClassCastException
      // if the root of the layout is not a ConstraintLayout.
      return new ViewstubTicketCheckBinding((ConstraintLayout) rootView, layoutHideForNonSpecial,
          linerlayoutLeNuLe, lotteryChipGroup, lotteryChipGroupSpecialNo,
          ticketCompareMaAutoComTxViewForEngLet1, ticketCompareMaAutoComTxViewForNumberNormal,
          ticketCompareMaAutoComTxViewForNumberSpecial, ticketCompareMaAutoComTxViewForRasi,
          ticketCompareMaAutoComTxViewForSuperNum, ticketCompareTxInLayoutForRasi,
          ticketCompareTxInLayoutForSuperNum, ticketCompareTxInLayoutForTicketEngLetter,
          ticketCompareTxInLayoutForTicketNumberNormal,
          ticketCompareTxInLayoutForTicketNumberSpecial);
    }
    // Example: if ticket_compare_txInLayout_for_Rasi is absent, nine lookups pass, the tenth
    // breaks out with id holding that id, and the message ends with its full resource name such as
    // package:id/ticket_compare_txInLayout_for_Rasi.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
