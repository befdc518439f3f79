/*
 * Gives typed access to the views of the share_medal_layout layout. These are four image views and
 * two titles, with the NestedScrollView root exposed both through getRoot and through the public
 * scrollView field. inflate builds the tree and passes the root to bind. bind looks up the six
 * children in order, takes the root by cast, and throws naming the first ID it could not find.
 */
package com.ralnoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoria.R;

public final class ShareMedalLayoutBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Looked up with an ID from the coil.gif package's R class rather than the app's own R. The
   * layout's icon view must carry that ID.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  /**
   * Same object as the private rootView, filled by a cast in bind rather than a lookup.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  private ShareMedalLayoutBinding(@NonNull NestedScrollView rootView, @NonNull ImageView icon,
      @NonNull ImageView img, @NonNull ImageView img1, @NonNull ImageView img2,
      @NonNull NestedScrollView scrollView, @NonNull TextView title1, @NonNull TextView title2) {
    this.rootView = rootView;
    this.icon = icon;
    this.img = img;
    this.img1 = img1;
    this.img2 = img2;
    this.scrollView = scrollView;
    this.title1 = title1;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareMedalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareMedalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the NestedScrollView root. That root is
    // attached afterwards only when attachToParent is true and parent is non-null.
    View root = inflater.inflate(R.layout.share_medal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareMedalLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Like every other step, this sets id first, so a missing icon is reported by the coil.gif
      // resource's name.
      id = coil.gif.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      // The child search does not match rootView itself, so the scroll view field comes from a
      // cast. The cast throws ClassCastException before the title lookups if the root is not a
      // NestedScrollView.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // icon, img, img1 and img2 share a type, so their order here must match the constructor's
      // parameters. A swap would still compile and cross the references.
      return new ShareMedalLayoutBinding((NestedScrollView) rootView, icon, img, img1, img2,
          scrollView, title1, title2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
