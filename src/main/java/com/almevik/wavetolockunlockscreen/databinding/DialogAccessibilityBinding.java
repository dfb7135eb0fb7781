/*
 * Gives typed access to the six required views of a dialog layout whose root is a
 * ConstraintLayout: five ImageViews and a ConstraintLayout found by ID. Both inflate overloads
 * build the view hierarchy from the layout resource and hand its root to bind. bind looks up each
 * child in a fixed order and stops at the first missing one, throwing a NullPointerException with
 * that ID's resource name. Instances come only from bind, since the private constructor just
 * stores the views it found.
 */
package com.almevik.wavetolockunlockscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almevik.wavetolockunlockscreen.R;

public final class DialogAccessibilityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView agree;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final ImageView exit;

  @NonNull
  public final ImageView text;

  @NonNull
  public final ImageView text1;

  @NonNull
  public final ImageView top;

  private DialogAccessibilityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView agree,
      @NonNull ConstraintLayout constraint, @NonNull ImageView exit, @NonNull ImageView text,
      @NonNull ImageView text1, @NonNull ImageView top) {
    this.rootView = rootView;
    this.agree = agree;
    this.constraint = constraint;
    this.exit = exit;
    this.text = text;
    this.text1 = text1;
    this.top = top;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccessibilityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is not attached anywhere until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccessibilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value the layout root instead of parent, so bind
    // searches the right view; attaching is then done by hand only when requested.
    View root = inflater.inflate(R.layout.dialog_accessibility, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccessibilityBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Lookups run in the order agree, constraint, exit, text, text1, top. If several views are
    // absent, only the first in this order is reported: missing exit and top gives an error naming
    // exit.
    missingId: {
      id = R.id.agree;
      ImageView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.constraint;
      ConstraintLayout constraint = ViewBindings.findChildViewById(rootView, id);
      if (constraint == null) {
        break missingId;
      }

      id = R.id.exit;
      ImageView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.text;
      ImageView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text1;
      ImageView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.top;
      ImageView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new DialogAccessibilityBinding((ConstraintLayout) rootView, agree, constraint, exit,
          text, text1, top);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which reads better in
    // the message than the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
