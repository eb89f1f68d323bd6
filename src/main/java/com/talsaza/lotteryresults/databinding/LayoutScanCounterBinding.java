/*
 * Wraps the scan counter layout, whose root is a floating action button, and keeps no view
 * references; inflate inflates it without a parent and passes it to bind to check the root.
 */
package com.talsaza.lotteryresults.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.talsaza.lotteryresults.R;

public final class LayoutScanCounterBinding {
  @NonNull
  public static LayoutScanCounterBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.layout_scan_counter, null, false);
    return bind(root);
  }

  @NonNull
  public static LayoutScanCounterBinding bind(@NonNull View rootView) {
    // A null root is rejected with the message rootView rather than failing later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root must be a FloatingActionButton; the cast fails otherwise.
    FloatingActionButton rootButton = (FloatingActionButton) rootView;
    // Nothing is stored, so the returned binding only shows that the root passed the check.
    return new LayoutScanCounterBinding();
  }
}
