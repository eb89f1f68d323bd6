/*
 * Gives typed access to the views of the fragment_store_v2 layout. Inflating creates the layout
 * and passes its root to bind. bind looks up the recycler, the text-input layout and the
 * autocomplete field in that order, then builds the binding through the private constructor. The
 * root must be a SwipeRefreshLayout and is stored both as rootView and as swiperefreshStorelist.
 * The first id that cannot be found is named in the NullPointerException that bind throws.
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

public final class FragmentStoreV2Binding implements ViewBinding {
  /**
   * Returned by getRoot; shares its object with swiperefreshStorelist.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerStoreResult;

  /**
   * bind checks this before the autocomplete field, so if both are absent the error names
   * store_list_with_sheet_id_tx_layout.
   */
  @NonNull
  public final TextInputLayout storeListWithSheetIdTxLayout;

  @NonNull
  public final AutoCompleteTextView storeListWithSheetIdTxview;

  @NonNull
  public final SwipeRefreshLayout swiperefreshStorelist;

  private FragmentStoreV2Binding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView recyclerStoreResult,
      @NonNull TextInputLayout storeListWithSheetIdTxLayout,
      @NonNull AutoCompleteTextView storeListWithSheetIdTxview,
      @NonNull SwipeRefreshLayout swiperefreshStorelist) {
    this.rootView = rootView;
    this.recyclerStoreResult = recyclerStoreResult;
    this.storeListWithSheetIdTxLayout = storeListWithSheetIdTxLayout;
    this.storeListWithSheetIdTxview = storeListWithSheetIdTxview;
    this.swiperefreshStorelist = swiperefreshStorelist;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating never attaches; the optional addView below does, and parent must be non-null in
    // that case.
    View root = inflater.inflate(R.layout.fragment_store_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the last id tried, so a null lookup breaks straight to a message naming that
    // id.
    missingId: {
      id = R.id.recycler_store_result;
      RecyclerView recyclerStoreResult = ViewBindings.findChildViewById(rootView, id);
      if (recyclerStoreResult == null) {
        break missingId;
      }

      id = R.id.store_list_with_sheet_id_tx_layout;
      TextInputLayout storeListWithSheetIdTxLayout = ViewBindings.findChildViewById(rootView, id);
      if (storeListWithSheetIdTxLayout == null) {
        break missingId;
      }

      id = R.id.store_list_with_sheet_id_txview;
      AutoCompleteTextView storeListWithSheetIdTxview = ViewBindings.findChildViewById(rootView, id);
      if (storeListWithSheetIdTxview == null) {
        break missingId;
      }

      // Cast, not looked up: a root of another type throws ClassCastException here instead of the
      // missing-view error.
      SwipeRefreshLayout swiperefreshStorelist = (SwipeRefreshLayout) rootView;

      return new FragmentStoreV2Binding((SwipeRefreshLayout) rootView, recyclerStoreResult,
          storeListWithSheetIdTxLayout, storeListWithSheetIdTxview, swiperefreshStorelist);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
