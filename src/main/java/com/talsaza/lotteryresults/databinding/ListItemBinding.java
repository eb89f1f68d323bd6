/*
 * Wraps the list item layout, whose root is a single TextView with no bound children, so binding
 * only checks for null and casts the root.
 */
package com.talsaza.lotteryresults.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsaza.lotteryresults.R;

public final class ListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ListItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflated layout is attached separately below, so that bind receives the TextView itself
    // rather than the parent.
    View root = inflater.inflate(R.layout.list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    // Casting null to TextView would succeed in Java and yield a binding whose getRoot returns
    // null. The explicit check makes a null root fail right away instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListItemBinding((TextView) rootView);
  }
}
