/*
 * Binds the camera fragment layout: a ConstraintLayout root that doubles as the camera container,
 * holding a torch ImageButton, a progress bar and a CameraX PreviewView. inflate builds the tree
 * and bind resolves the three children by id in a fixed order. Any absent child makes bind throw
 * NullPointerException, so a returned binding never has null fields.
 */
package com.talsaza.lotteryresults.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsaza.lotteryresults.R;

public final class FragmentCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cameraContainer;

  @NonNull
  public final ImageButton cameraTorchButton;

  @NonNull
  public final ProgressBar progressBarCamera;

  @NonNull
  public final PreviewView viewFinder;

  private FragmentCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cameraContainer, @NonNull ImageButton cameraTorchButton,
      @NonNull ProgressBar progressBarCamera, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.cameraContainer = cameraContainer;
    this.cameraTorchButton = cameraTorchButton;
    this.progressBarCamera = progressBarCamera;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; a true attachToParent also needs it to be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the first missing one.
    int id;
    missingId: {
      // The container is the root itself, so it needs no lookup and cannot be missing. A root that
      // is not a ConstraintLayout throws ClassCastException instead.
      ConstraintLayout cameraContainer = (ConstraintLayout) rootView;

      // Example: in a layout lacking both the progress bar and the preview view, the break after
      // the progress bar lookup leaves id as R.id.progressBar_Camera, so only that view is named.
      id = R.id.camera_torch_button;
      ImageButton cameraTorchButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraTorchButton == null) {
        break missingId;
      }

      id = R.id.progressBar_Camera;
      ProgressBar progressBarCamera = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCamera == null) {
        break missingId;
      }

      id = R.id.view_finder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as the container, so both fields point
      // to the same view.
      return new FragmentCameraBinding((ConstraintLayout) rootView, cameraContainer,
          cameraTorchButton, progressBarCamera, viewFinder);
    }
    // Reached only through a break, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
