/*
 * Gives typed access to the views of the fragment_history layout. Both inflate overloads build the
 * layout and pass its root to bind. bind finds the autocomplete field, its text-input layout and
 * the recycler by id, then hands them to the private constructor. The root has to be a
 * SwipeRefreshLayout and serves as both rootView and swiperefreshHistory. A missing id makes bind
 * throw, so a returned binding never holds a null view.
 */
package com.talsaza.lotteryresults.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.talsaza.lotteryresults.R;

public final class FragmentHistoryBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; after bind it is the same object as
   * swiperefreshHistory.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final AutoCompleteTextView lotteryHistoryAutocomplete;

  @NonNull
  public final TextInputLayout lotteryHistoryTextinput;

  @NonNull
  public final RecyclerView recyclerHistory;

  @NonNull
  public final SwipeRefreshLayout swiperefreshHistory;

  private FragmentHistoryBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull AutoCompleteTextView lotteryHistoryAutocomplete,
      @NonNull TextInputLayout lotteryHistoryTextinput, @NonNull RecyclerView recyclerHistory,
      @NonNull SwipeRefreshLayout swiperefreshHistory) {
    this.rootView = rootView;
    this.lotteryHistoryAutocomplete = lotteryHistoryAutocomplete;
    this.lotteryHistoryTextinput = lotteryHistoryTextinput;
    this.recyclerHistory = recyclerHistory;
    this.swiperefreshHistory = swiperefreshHistory;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters here. Attaching is left to the addView below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block with id still naming the view that was not found,
    // which skips the return and reaches the throw.
    missingId: {
      id = R.id.lottery_history_autocomplete;
      AutoCompleteTextView lotteryHistoryAutocomplete = ViewBindings.findChildViewById(rootView, id);
      if (lotteryHistoryAutocomplete == null) {
        break missingId;
      }

      id = R.id.lottery_history_textinput;
      TextInputLayout lotteryHistoryTextinput = ViewBindings.findChildViewById(rootView, id);
      if (lotteryHistoryTextinput == null) {
        break missingId;
      }

      id = R.id.recycler_history;
      RecyclerView recyclerHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHistory == null) {
        break missingId;
      }

      // The swipe layout is the root itself rather than a child, so it needs no lookup; a root of
      // another type fails here with a ClassCastException.
      SwipeRefreshLayout swiperefreshHistory = (SwipeRefreshLayout) rootView;

      return new FragmentHistoryBinding((SwipeRefreshLayout) rootView, lotteryHistoryAutocomplete,
          lotteryHistoryTextinput, recyclerHistory, swiperefreshHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
