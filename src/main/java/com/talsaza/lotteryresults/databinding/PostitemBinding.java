/*
 * Binds the layout of one result card, whose root is a MaterialCardView holding layout containers
 * and several text views. Both inflate methods inflate R.layout.postitem without attaching it
 * through the inflater and then hand the root to bind. bind resolves eleven child views in a fixed
 * order, including a Barrier, two LinearLayouts and a ConstraintLayout. It builds the binding only
 * when all are present; otherwise it throws with the first id it could not find. Every field is
 * final and non-null once constructed.
 */
package com.talsaza.lotteryresults.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.talsaza.lotteryresults.R;

public final class PostitemBinding implements ViewBinding {
  /**
   * Private and typed as MaterialCardView, and exposed only through getRoot. bind casts to this
   * type after its lookups, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Layout helpers such as this Barrier and the container fields are required just like the text
   * views. Removing any of them from the layout makes bind throw, even if no caller uses the
   * field.
   */
  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final LinearLayout linerlayout1;

  @NonNull
  public final LinearLayout linerlayoutLeNuLe;

  @NonNull
  public final MaterialTextView lotteryDate;

  @NonNull
  public final MaterialTextView lotteryName;

  @NonNull
  public final MaterialTextView lotteryResultEnglish;

  @NonNull
  public final MaterialTextView lotteryResultNum;

  @NonNull
  public final MaterialTextView lotteryResultSpNum12OrBon14;

  @NonNull
  public final MaterialTextView lotteryResultSuper;

  @NonNull
  public final MaterialTextView lotterySpecialImageText;

  @NonNull
  public final ConstraintLayout relativeLayout;

  /**
   * Private, so every instance comes from bind with all eleven views already checked for null.
   */
  private PostitemBinding(@NonNull MaterialCardView rootView, @NonNull Barrier barrier1,
      @NonNull LinearLayout linerlayout1, @NonNull LinearLayout linerlayoutLeNuLe,
      @NonNull MaterialTextView lotteryDate, @NonNull MaterialTextView lotteryName,
      @NonNull MaterialTextView lotteryResultEnglish, @NonNull MaterialTextView lotteryResultNum,
      @NonNull MaterialTextView lotteryResultSpNum12OrBon14,
      @NonNull MaterialTextView lotteryResultSuper,
      @NonNull MaterialTextView lotterySpecialImageText,
      @NonNull ConstraintLayout relativeLayout) {
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.linerlayout1 = linerlayout1;
    this.linerlayoutLeNuLe = linerlayoutLeNuLe;
    this.lotteryDate = lotteryDate;
    this.lotteryName = lotteryName;
    this.lotteryResultEnglish = lotteryResultEnglish;
    this.lotteryResultNum = lotteryResultNum;
    this.lotteryResultSpNum12OrBon14 = lotteryResultSpNum12OrBon14;
    this.lotteryResultSuper = lotteryResultSuper;
    this.lotterySpecialImageText = lotterySpecialImageText;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PostitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostitemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only. attachToRoot stays false so the inflater returns the
    // card itself, which bind casts to MaterialCardView.
    View root = inflater.inflate(R.layout.postitem, parent, false);
    // When attaching, the card is added to the parent before bind runs. A bind failure therefore
    // leaves the card in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostitemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing breaks out with its id.
    int id;
    // The break leaves id set to the failing lookup. For example, with lottery_result_num absent,
    // the six earlier lookups succeed, id becomes R.id.lottery_result_num, and the exception names
    // that resource.
    missingId: {
      id = R.id.barrier_1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.linerlayout1;
      LinearLayout linerlayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linerlayout1 == null) {
        break missingId;
      }

      id = R.id.linerlayout_le_nu_le;
      LinearLayout linerlayoutLeNuLe = ViewBindings.findChildViewById(rootView, id);
      if (linerlayoutLeNuLe == null) {
        break missingId;
      }

      id = R.id.lottery_date;
      MaterialTextView lotteryDate = ViewBindings.findChildViewById(rootView, id);
      if (lotteryDate == null) {
        break missingId;
      }

      id = R.id.lottery_name;
      MaterialTextView lotteryName = ViewBindings.findChildViewById(rootView, id);
      if (lotteryName == null) {
        break missingId;
      }

      id = R.id.lottery_result_english;
      MaterialTextView lotteryResultEnglish = ViewBindings.findChildViewById(rootView, id);
      if (lotteryResultEnglish == null) {
        break missingId;
      }

      id = R.id.lottery_result_num;
      MaterialTextView lotteryResultNum = ViewBindings.findChildViewById(rootView, id);
      if (lotteryResultNum == null) {
        break missingId;
      }

      // The field name is derived from this resource name and keeps its digits as written.
      // Renaming the id in the layout also renames the field that callers use.
      id = R.id.lottery_result_sp_num_1_2_or_bon_1_4;
      MaterialTextView lotteryResultSpNum12OrBon14 = ViewBindings.findChildViewById(rootView, id);
      if (lotteryResultSpNum12OrBon14 == null) {
        break missingId;
      }

      id = R.id.lottery_result_super;
      MaterialTextView lotteryResultSuper = ViewBindings.findChildViewById(rootView, id);
      if (lotteryResultSuper == null) {
        break missingId;
      }

      id = R.id.lottery_special_image_text;
      MaterialTextView lotterySpecialImageText = ViewBindings.findChildViewById(rootView, id);
      if (lotterySpecialImageText == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      // Typed as ConstraintLayout regardless of the field's name. A view of another type under
      // this id fails with ClassCastException on assignment rather than at the null check.
      ConstraintLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Several are MaterialTextViews, so a
      // swap would still compile but bind the wrong text views.
      return new PostitemBinding((MaterialCardView) rootView, barrier1, linerlayout1,
          linerlayoutLeNuLe, lotteryDate, lotteryName, lotteryResultEnglish, lotteryResultNum,
          lotteryResultSpNum12OrBon14, lotteryResultSuper, lotterySpecialImageText, relativeLayout);
    }
    // getResourceName gives the readable resource name for the failing id, so the message points
    // straight at the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
