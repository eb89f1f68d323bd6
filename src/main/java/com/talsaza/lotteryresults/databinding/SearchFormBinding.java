/*
 * Binds the lottery search form, a LinearLayout holding a button, two text input layouts, a
 * drop-down text field and two plain text views. Callers inflate through either inflate method,
 * both of which end in bind, or call bind on an existing form view. bind looks up all six child
 * views in a fixed order and builds the binding only when every one is found; otherwise it throws,
 * naming the first id that was not found.
 */
package com.talsaza.lotteryresults.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.talsaza.lotteryresults.R;

public final class SearchFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public view fields are final and assigned once from bind's checked lookups, so none is
   * null after construction.
   */
  @NonNull
  public final MaterialButton buttonLottrySearch;

  @NonNull
  public final TextInputLayout lotteryInput;

  /**
   * Typed as MaterialAutoCompleteTextView, so bind requires the view under this id to be that
   * class or a subclass of it. A plain text view there fails with ClassCastException.
   */
  @NonNull
  public final MaterialAutoCompleteTextView popupLotteryName;

  @NonNull
  public final TextInputLayout randomLayout;

  @NonNull
  public final TextView searchDescri;

  @NonNull
  public final TextView searchHead;

  /**
   * Private, so instances only come from bind after all six lookups have succeeded.
   */
  private SearchFormBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonLottrySearch, @NonNull TextInputLayout lotteryInput,
      @NonNull MaterialAutoCompleteTextView popupLotteryName,
      @NonNull TextInputLayout randomLayout, @NonNull TextView searchDescri,
      @NonNull TextView searchHead) {
    this.rootView = rootView;
    this.buttonLottrySearch = buttonLottrySearch;
    this.lotteryInput = lotteryInput;
    this.popupLotteryName = popupLotteryName;
    this.randomLayout = randomLayout;
    this.searchDescri = searchDescri;
    this.searchHead = searchHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the form comes back detached, and the caller must add
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater derive suitable layout params, while false keeps the
    // returned view as the form's LinearLayout. bind casts that view, which it could not do if the
    // parent were returned.
    View root = inflater.inflate(R.layout.search_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFormBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing breaks out with its id.
    int id;
    // If, for example, random_layout is absent, the first three lookups succeed, id becomes
    // R.id.random_layout, the break skips the return, and the exception names that resource.
    missingId: {
      id = R.id.button_lottry_search;
      MaterialButton buttonLottrySearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonLottrySearch == null) {
        break missingId;
      }

      id = R.id.lottery_input;
      TextInputLayout lotteryInput = ViewBindings.findChildViewById(rootView, id);
      if (lotteryInput == null) {
        break missingId;
      }

      id = R.id.popup_lottery_name;
      MaterialAutoCompleteTextView popupLotteryName = ViewBindings.findChildViewById(rootView, id);
      if (popupLotteryName == null) {
        break missingId;
      }

      id = R.id.random_layout;
      TextInputLayout randomLayout = ViewBindings.findChildViewById(rootView, id);
      if (randomLayout == null) {
        break missingId;
      }

      id = R.id.search_descri;
      TextView searchDescri = ViewBindings.findChildViewById(rootView, id);
      if (searchDescri == null) {
        break missingId;
      }

      id = R.id.search_head;
      TextView searchHead = ViewBindings.findChildViewById(rootView, id);
      if (searchHead == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all lookups. A root of another type therefore fails here
      // with ClassCastException rather than with the missing-view exception.
      return new SearchFormBinding((LinearLayout) rootView, buttonLottrySearch, lotteryInput,
          popupLotteryName, randomLayout, searchDescri, searchHead);
    }
    // getResourceName converts the failing numeric id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
