/*
 * Binds the views of the activity_ex7 layout to eleven public final fields and a private
 * ConstraintLayout root. The inflate overloads create the tree and pass its root to bind. bind
 * resolves each id in a fixed order and constructs the object only once all ids are found. An
 * absent id is reported by its resource name in a NullPointerException.
 */
package brain.reaction.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import brain.reaction.puzzle.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ActivityEx7Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the view whose children were searched for
   * every field below.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final MaterialButton btnStart;

  @NonNull
  public final MaterialCardView mcv1;

  @NonNull
  public final MaterialCardView mcv2;

  @NonNull
  public final MaterialCardView mcv3;

  @NonNull
  public final MaterialCardView mcv4;

  @NonNull
  public final TextView textNum;

  @NonNull
  public final TextView textTimer;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView title;

  @NonNull
  public final View vIndicator;

  private ActivityEx7Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull MaterialButton btnStart, @NonNull MaterialCardView mcv1,
      @NonNull MaterialCardView mcv2, @NonNull MaterialCardView mcv3,
      @NonNull MaterialCardView mcv4, @NonNull TextView textNum, @NonNull TextView textTimer,
      @NonNull TextView textView, @NonNull TextView title, @NonNull View vIndicator) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnStart = btnStart;
    this.mcv1 = mcv1;
    this.mcv2 = mcv2;
    this.mcv3 = mcv3;
    this.mcv4 = mcv4;
    this.textNum = textNum;
    this.textTimer = textTimer;
    this.textView = textView;
    this.title = title;
    this.vIndicator = vIndicator;
  }

  /**
   * Overrides the ViewBinding method with the narrower ConstraintLayout return type, so callers
   * get the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent; the root's layout params are therefore not created for any
   * container, and the view is left unattached.
   */
  @NonNull
  public static ActivityEx7Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false in the inflate call, and attaching is done afterwards by addView.
   * parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityEx7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ex7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEx7Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Any null result breaks to the throw below with id left at that lookup, so only the earliest
    // missing view is named: mcv2 ahead of textNum if both are absent.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnStart;
      MaterialButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.mcv1;
      MaterialCardView mcv1 = ViewBindings.findChildViewById(rootView, id);
      if (mcv1 == null) {
        break missingId;
      }

      id = R.id.mcv2;
      MaterialCardView mcv2 = ViewBindings.findChildViewById(rootView, id);
      if (mcv2 == null) {
        break missingId;
      }

      id = R.id.mcv3;
      MaterialCardView mcv3 = ViewBindings.findChildViewById(rootView, id);
      if (mcv3 == null) {
        break missingId;
      }

      id = R.id.mcv4;
      MaterialCardView mcv4 = ViewBindings.findChildViewById(rootView, id);
      if (mcv4 == null) {
        break missingId;
      }

      id = R.id.textNum;
      TextView textNum = ViewBindings.findChildViewById(rootView, id);
      if (textNum == null) {
        break missingId;
      }

      id = R.id.textTimer;
      TextView textTimer = ViewBindings.findChildViewById(rootView, id);
      if (textTimer == null) {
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

      id = R.id.vIndicator;
      View vIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vIndicator == null) {
        break missingId;
      }

      // All lookups have succeeded here; a root that is a ViewGroup but not a ConstraintLayout
      // would still fail on this cast with ClassCastException.
      return new ActivityEx7Binding((ConstraintLayout) rootView, btnClose, btnStart, mcv1, mcv2,
          mcv3, mcv4, textNum, textTimer, textView, title, vIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
