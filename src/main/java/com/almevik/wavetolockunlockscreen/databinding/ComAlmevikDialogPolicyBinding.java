/*
 * Gives typed, one-time access to the views of a dialog layout whose root is a LinearLayout
 * holding two ImageViews, a nested LinearLayout and a WebView. Both inflate overloads build the
 * hierarchy from the layout resource and pass its root to bind. bind looks up each required child
 * and throws a NullPointerException naming the first one absent. The private constructor only
 * stores what bind found.
 */
package com.almevik.wavetolockunlockscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almevik.wavetolockunlockscreen.R;

public final class ComAlmevikDialogPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView acceptbtn;

  @NonNull
  public final ImageView cancelbtn;

  @NonNull
  public final LinearLayout pops;

  @NonNull
  public final WebView wvPrivacyPolicy;

  private ComAlmevikDialogPolicyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView acceptbtn, @NonNull ImageView cancelbtn, @NonNull LinearLayout pops,
      @NonNull WebView wvPrivacyPolicy) {
    this.rootView = rootView;
    this.acceptbtn = acceptbtn;
    this.cancelbtn = cancelbtn;
    this.pops = pops;
    this.wvPrivacyPolicy = wvPrivacyPolicy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComAlmevikDialogPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back unattached and the caller must add it to a container or
    // window.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComAlmevikDialogPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which bind
    // needs; the optional addView afterwards gives the same attached result.
    View root = inflater.inflate(R.layout.com_almevik_dialog_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComAlmevikDialogPolicyBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out past the return to the error path below, with id still holding
    // the ID that was not found.
    missingId: {
      id = R.id.acceptbtn;
      ImageView acceptbtn = ViewBindings.findChildViewById(rootView, id);
      if (acceptbtn == null) {
        break missingId;
      }

      id = R.id.cancelbtn;
      ImageView cancelbtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelbtn == null) {
        break missingId;
      }

      id = R.id.pops;
      LinearLayout pops = ViewBindings.findChildViewById(rootView, id);
      if (pops == null) {
        break missingId;
      }

      id = R.id.wv_privacy_policy;
      WebView wvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (wvPrivacyPolicy == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ComAlmevikDialogPolicyBinding((LinearLayout) rootView, acceptbtn, cancelbtn, pops,
          wvPrivacyPolicy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
