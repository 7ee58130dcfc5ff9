/*
 * Binds the views of the fragment_reaction layout to typed fields that callers can use without
 * looking them up by id. Both inflate overloads inflate the layout and pass its root to bind, and
 * bind can also be called directly on a view that was inflated elsewhere. bind looks up fifteen
 * child views in a fixed order and builds the binding only when every one is found. The first
 * missing id stops the lookups and throws an exception that names it. An instance only holds these
 * references and has no other state.
 */
package brain.reaction.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import brain.reaction.puzzle.R;
import brain.reaction.puzzle.widgets.SeveralCircles;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class FragmentReactionBinding implements ViewBinding {
  /**
   * Top of the bound hierarchy, cast to ConstraintLayout in bind and exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the child view found under the id of the same name, and bind rejects
   * null for every one, so callers need no checks.
   */
  @NonNull
  public final ImageView bottomViewBgr;

  @NonNull
  public final MaterialCardView btn1;

  @NonNull
  public final MaterialCardView btn2;

  @NonNull
  public final MaterialCardView btn3;

  @NonNull
  public final MaterialCardView btnISave;

  @NonNull
  public final ImageView btnIcon1;

  @NonNull
  public final ImageView btnIcon2;

  @NonNull
  public final ImageView btnIcon3;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final LinearLayout containerBtns;

  @NonNull
  public final ImageView imgNum;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView title;

  @NonNull
  public final SeveralCircles vBlock;

  @NonNull
  public final ImageView vLike;

  /**
   * Private, so instances come only from bind, after every argument has been checked.
   */
  private FragmentReactionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomViewBgr, @NonNull MaterialCardView btn1,
      @NonNull MaterialCardView btn2, @NonNull MaterialCardView btn3,
      @NonNull MaterialCardView btnISave, @NonNull ImageView btnIcon1,
      @NonNull ImageView btnIcon2, @NonNull ImageView btnIcon3, @NonNull MaterialButton btnNext,
      @NonNull LinearLayout containerBtns, @NonNull ImageView imgNum, @NonNull TextView textView,
      @NonNull TextView title, @NonNull SeveralCircles vBlock, @NonNull ImageView vLike) {
    this.rootView = rootView;
    this.bottomViewBgr = bottomViewBgr;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btnISave = btnISave;
    this.btnIcon1 = btnIcon1;
    this.btnIcon2 = btnIcon2;
    this.btnIcon3 = btnIcon3;
    this.btnNext = btnNext;
    this.containerBtns = containerBtns;
    this.imgNum = imgNum;
    this.textView = textView;
    this.title = title;
    this.vBlock = vBlock;
    this.vLike = vLike;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and attaches by hand below. LayoutInflater returns the
    // parent rather than the layout root when it attaches, and bind needs the root. Passing parent
    // still lets the root get layout params suited to that container.
    View root = inflater.inflate(R.layout.fragment_reaction, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReactionBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found.
    int id;
    // A null result breaks out of this block, which skips the return and falls to the error path.
    // Checks run in field order, so if both btn2 and vLike are absent, btn2 is the one reported.
    missingId: {
      id = R.id.bottomViewBgr;
      // If a view with this id exists but is not an ImageView, the assignment throws
      // ClassCastException instead of taking the missing-id path.
      ImageView bottomViewBgr = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewBgr == null) {
        break missingId;
      }

      id = R.id.btn1;
      MaterialCardView btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      MaterialCardView btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      MaterialCardView btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btnISave;
      MaterialCardView btnISave = ViewBindings.findChildViewById(rootView, id);
      if (btnISave == null) {
        break missingId;
      }

      id = R.id.btnIcon1;
      ImageView btnIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (btnIcon1 == null) {
        break missingId;
      }

      id = R.id.btnIcon2;
      ImageView btnIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (btnIcon2 == null) {
        break missingId;
      }

      id = R.id.btnIcon3;
      ImageView btnIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (btnIcon3 == null) {
        break missingId;
      }

      id = R.id.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.containerBtns;
      LinearLayout containerBtns = ViewBindings.findChildViewById(rootView, id);
      if (containerBtns == null) {
        break missingId;
      }

      id = R.id.imgNum;
      ImageView imgNum = ViewBindings.findChildViewById(rootView, id);
      if (imgNum == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vBlock;
      SeveralCircles vBlock = ViewBindings.findChildViewById(rootView, id);
      if (vBlock == null) {
        break missingId;
      }

      id = R.id.vLike;
      ImageView vLike = ViewBindings.findChildViewById(rootView, id);
      if (vLike == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout, and throws
      // ClassCastException otherwise.
      return new FragmentReactionBinding((ConstraintLayout) rootView, bottomViewBgr, btn1, btn2,
          btn3, btnISave, btnIcon1, btnIcon2, btnIcon3, btnNext, containerBtns, imgNum, textView,
          title, vBlock, vLike);
    }
    // Converts the numeric id into its full name in package:id/entry form, such as
    // brain.reaction.puzzle:id/btnNext, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
