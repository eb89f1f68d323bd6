/*
 * Gives typed access to the views of the fragment_latest_result_v2 layout. The inflate overloads
 * create the layout and pass its root to bind. bind finds the recycler by id and uses the root,
 * which must be a SwipeRefreshLayout, as the swipe layout. If the recycler is missing, bind throws
 * instead of returning.
 */
package com.talsaza.lotteryresults.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsaza.lotteryresults.R;

public final class FragmentLatestResultV2Binding implements ViewBinding {
  /**
   * Same object as swiperefreshLatest once bind has run; exposed through getRoot.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerLatestResult;

  @NonNull
  public final SwipeRefreshLayout swiperefreshLatest;

  private FragmentLatestResultV2Binding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView recyclerLatestResult, @NonNull SwipeRefreshLayout swiperefreshLatest) {
    this.rootView = rootView;
    this.recyclerLatestResult = recyclerLatestResult;
    this.swiperefreshLatest = swiperefreshLatest;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLatestResultV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLatestResultV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the addView below does, so a true attachToParent requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_latest_result_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLatestResultV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, a break here always reports the name of recycler_latest_result in the
    // exception.
    missingId: {
      id = R.id.recycler_latest_result;
      RecyclerView recyclerLatestResult = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLatestResult == null) {
        break missingId;
      }

      SwipeRefreshLayout swiperefreshLatest = (SwipeRefreshLayout) rootView;

      return new FragmentLatestResultV2Binding((SwipeRefreshLayout) rootView,
          recyclerLatestResult, swiperefreshLatest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
