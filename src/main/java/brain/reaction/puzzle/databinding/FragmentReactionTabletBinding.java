/*
 * Gives typed access to the views of the fragment_reaction_tablet layout, which has the same ids
 * and view types as the layout bound by FragmentReactionBinding. The two classes share no
 * supertype except ViewBinding, so code that must work with either layout has to handle each type
 * separately. Inflation goes through inflate into bind, and bind checks fifteen ids one after
 * another. It returns a binding only if all fifteen are present, and otherwise fails on the first
 * id it cannot find.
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

public final class FragmentReactionTabletBinding implements ViewBinding {
  /**
   * Root view handed to bind; callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public view fields are set once by the constructor and are never null, because bind refuses to
   * construct with a missing view.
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
   * Reachable only from bind, which supplies views it has already found.
   */
  private FragmentReactionTabletBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentReactionTabletBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached, and layout params from its XML that depend
    // on a container are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReactionTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not allowed to attach the view itself, because it would then return parent
    // instead of the inflated root. The parent is still passed so that the root's layout params
    // are built for it.
    View root = inflater.inflate(R.layout.fragment_reaction_tablet, parent, false);
    // A true attachToParent with a null parent makes addView fail on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReactionTabletBinding bind(@NonNull View rootView) {
    // Records the id of the current lookup; the error path reads it to report which view was
    // absent.
    int id;
    // Lookups run in declaration order and the first failure leaves this block. Later views are
    // not searched, so only one missing id is ever reported per call.
    missingId: {
      id = R.id.bottomViewBgr;
      // A view under this id of another type makes the assignment throw ClassCastException, which
      // is not the missing-view error below.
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

      // Only reached when no lookup broke out; a root that is not a ConstraintLayout fails this
      // cast.
      return new FragmentReactionTabletBinding((ConstraintLayout) rootView, bottomViewBgr, btn1,
          btn2, btn3, btnISave, btnIcon1, btnIcon2, btnIcon3, btnNext, containerBtns, imgNum,
          textView, title, vBlock, vLike);
    }
    // getResourceName yields a package:id/name string, such as brain.reaction.puzzle:id/vBlock
    // when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The absence surfaces as a NullPointerException at bind time instead of as a null field used
    // later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
