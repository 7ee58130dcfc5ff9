/*
 * Gives typed references to the views of layout activity_ex15, whose root must be a
 * ConstraintLayout. The two inflate methods both end in bind, and callers that already hold an
 * inflated tree can call bind directly. bind looks up each required child by id and stops at the
 * first one that is absent, throwing a NullPointerException that names it. Otherwise it hands
 * every view to the private constructor, and the result holds only final references and does no
 * further work.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import brain.reaction.puzzle.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Instances cannot change: each field is assigned once in the constructor, and bind builds an
 * instance only after every lookup has returned a view, so none of the public view fields can be
 * null.
 */
public final class ActivityEx15Binding implements ViewBinding {
  /**
   * The inflated root itself, kept private and returned through getRoot as the ViewBinding
   * interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final MaterialButton btnStart;

  /**
   * Sixteen MaterialCardView fields, cv1 through cv99, follow the string order of their ids, so
   * cv10 to cv16 sit between cv1 and cv2; the constructor and bind use the same order.
   */
  @NonNull
  public final MaterialCardView cv1;

  @NonNull
  public final MaterialCardView cv10;

  @NonNull
  public final MaterialCardView cv11;

  @NonNull
  public final MaterialCardView cv12;

  @NonNull
  public final MaterialCardView cv13;

  @NonNull
  public final MaterialCardView cv14;

  @NonNull
  public final MaterialCardView cv15;

  @NonNull
  public final MaterialCardView cv16;

  @NonNull
  public final MaterialCardView cv2;

  @NonNull
  public final MaterialCardView cv33;

  @NonNull
  public final MaterialCardView cv44;

  @NonNull
  public final MaterialCardView cv55;

  @NonNull
  public final MaterialCardView cv66;

  @NonNull
  public final MaterialCardView cv77;

  @NonNull
  public final MaterialCardView cv88;

  @NonNull
  public final MaterialCardView cv99;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final TextView textTimer;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView title;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vIndicator;

  /**
   * Private so that instances come only from bind, which is what makes the non-null annotations
   * hold. Most parameters share the type MaterialCardView, so swapping two arguments in bind's
   * call would still compile but would wire fields to the wrong cards; keep bind's argument order
   * identical to this list.
   */
  private ActivityEx15Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull MaterialButton btnStart, @NonNull MaterialCardView cv1,
      @NonNull MaterialCardView cv10, @NonNull MaterialCardView cv11,
      @NonNull MaterialCardView cv12, @NonNull MaterialCardView cv13,
      @NonNull MaterialCardView cv14, @NonNull MaterialCardView cv15,
      @NonNull MaterialCardView cv16, @NonNull MaterialCardView cv2,
      @NonNull MaterialCardView cv33, @NonNull MaterialCardView cv44,
      @NonNull MaterialCardView cv55, @NonNull MaterialCardView cv66,
      @NonNull MaterialCardView cv77, @NonNull MaterialCardView cv88,
      @NonNull MaterialCardView cv99, @NonNull Guideline guideline3, @NonNull TextView textTimer,
      @NonNull TextView textView, @NonNull TextView title, @NonNull View vIndicator) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnStart = btnStart;
    this.cv1 = cv1;
    this.cv10 = cv10;
    this.cv11 = cv11;
    this.cv12 = cv12;
    this.cv13 = cv13;
    this.cv14 = cv14;
    this.cv15 = cv15;
    this.cv16 = cv16;
    this.cv2 = cv2;
    this.cv33 = cv33;
    this.cv44 = cv44;
    this.cv55 = cv55;
    this.cv66 = cv66;
    this.cv77 = cv77;
    this.cv88 = cv88;
    this.cv99 = cv99;
    this.guideline3 = guideline3;
    this.textTimer = textTimer;
    this.textView = textView;
    this.title = title;
    this.vIndicator = vIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that bind received, already cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityEx15Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEx15Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false on purpose: a non-null parent then only supplies layout parameters for
    // the root, and the inflater returns the layout root itself rather than the parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.activity_ex15, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call throws
      // a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEx15Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return. id is left holding
    // the id that failed, and control reaches the throw below.
    missingId: {
      id = R.id.btnClose;
      // findChildViewById searches the descendants of rootView, not rootView itself, and finds
      // nothing if rootView is not a ViewGroup.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnStart;
      MaterialButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.cv1;
      MaterialCardView cv1 = ViewBindings.findChildViewById(rootView, id);
      if (cv1 == null) {
        break missingId;
      }

      id = R.id.cv10;
      MaterialCardView cv10 = ViewBindings.findChildViewById(rootView, id);
      if (cv10 == null) {
        break missingId;
      }

      id = R.id.cv11;
      MaterialCardView cv11 = ViewBindings.findChildViewById(rootView, id);
      if (cv11 == null) {
        break missingId;
      }

      id = R.id.cv12;
      MaterialCardView cv12 = ViewBindings.findChildViewById(rootView, id);
      if (cv12 == null) {
        break missingId;
      }

      id = R.id.cv13;
      MaterialCardView cv13 = ViewBindings.findChildViewById(rootView, id);
      if (cv13 == null) {
        break missingId;
      }

      id = R.id.cv14;
      MaterialCardView cv14 = ViewBindings.findChildViewById(rootView, id);
      if (cv14 == null) {
        break missingId;
      }

      id = R.id.cv15;
      MaterialCardView cv15 = ViewBindings.findChildViewById(rootView, id);
      if (cv15 == null) {
        break missingId;
      }

      id = R.id.cv16;
      MaterialCardView cv16 = ViewBindings.findChildViewById(rootView, id);
      if (cv16 == null) {
        break missingId;
      }

      id = R.id.cv2;
      MaterialCardView cv2 = ViewBindings.findChildViewById(rootView, id);
      if (cv2 == null) {
        break missingId;
      }

      id = R.id.cv33;
      MaterialCardView cv33 = ViewBindings.findChildViewById(rootView, id);
      if (cv33 == null) {
        break missingId;
      }

      id = R.id.cv44;
      MaterialCardView cv44 = ViewBindings.findChildViewById(rootView, id);
      if (cv44 == null) {
        break missingId;
      }

      id = R.id.cv55;
      MaterialCardView cv55 = ViewBindings.findChildViewById(rootView, id);
      if (cv55 == null) {
        break missingId;
      }

      id = R.id.cv66;
      MaterialCardView cv66 = ViewBindings.findChildViewById(rootView, id);
      if (cv66 == null) {
        break missingId;
      }

      id = R.id.cv77;
      MaterialCardView cv77 = ViewBindings.findChildViewById(rootView, id);
      if (cv77 == null) {
        break missingId;
      }

      id = R.id.cv88;
      MaterialCardView cv88 = ViewBindings.findChildViewById(rootView, id);
      if (cv88 == null) {
        break missingId;
      }

      id = R.id.cv99;
      MaterialCardView cv99 = ViewBindings.findChildViewById(rootView, id);
      if (cv99 == null) {
        break missingId;
      }

      // The guideline is required like any other child, so a layout without it fails here.
      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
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

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout, for
      // example a view taken from a different layout.
      return new ActivityEx15Binding((ConstraintLayout) rootView, btnClose, btnStart, cv1, cv10,
          cv11, cv12, cv13, cv14, cv15, cv16, cv2, cv33, cv44, cv55, cv66, cv77, cv88, cv99,
          guideline3, textTimer, textView, title, vIndicator);
    }
    // getResourceName gives the full package:type/entry form. For example, if cv10 is absent, the
    // lookups for btnClose, btnStart and cv1 succeed, id still holds R.id.cv10, and the message
    // ends in :id/cv10.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
