/*
 * Gives typed references to the views of layout activity_ex16: three extra card views, btn1 to
 * btn3, alongside the same controls, cards, texts, guideline and indicator seen in the
 * activity_ex15 binding. Both inflate methods inflate the layout detached and then pass the root
 * to bind. bind checks each required child in a fixed order and either builds an instance holding
 * all of them or throws a NullPointerException naming the first id it could not find. The object
 * only holds these references and exposes the ConstraintLayout root through getRoot.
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
 * Once bind returns, each field refers to a view that was present in the tree. The object never
 * looks views up again, so a view removed from the hierarchy later is still referenced here.
 */
public final class ActivityEx16Binding implements ViewBinding {
  /**
   * Root of the inflated tree, private and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btn1, btn2 and btn3 are MaterialCardView instances, not buttons, so they have card methods and
   * need no cast to be used as cards.
   */
  @NonNull
  public final MaterialCardView btn1;

  @NonNull
  public final MaterialCardView btn2;

  @NonNull
  public final MaterialCardView btn3;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final MaterialButton btnStart;

  /**
   * The sixteen cv fields follow the string order of their ids, so cv10 to cv16 come before cv2;
   * adding a card means keeping the field, the constructor parameter and the lookup in bind in
   * matching positions.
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

  /**
   * Typed as Guideline, a ConstraintLayout helper, and still checked by bind like every visible
   * child.
   */
  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final TextView textTimer;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView title;

  /**
   * Declared as plain View, so any view class in the layout with this id satisfies the lookup.
   */
  @NonNull
  public final View vIndicator;

  /**
   * Nineteen of the parameters are MaterialCardView, so the compiler cannot catch arguments passed
   * in the wrong order; bind's constructor call must list them exactly as they appear here.
   */
  private ActivityEx16Binding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView btn1,
      @NonNull MaterialCardView btn2, @NonNull MaterialCardView btn3, @NonNull ImageView btnClose,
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
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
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
    // Always the object that bind was given, so it is the top of the layout tree, not any parent
    // it was added to.
    return rootView;
  }

  @NonNull
  public static ActivityEx16Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false: no layout parameters from a container and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEx16Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters from parent
    // while still returning the layout root itself; attaching is handled by the branch below.
    View root = inflater.inflate(R.layout.activity_ex16, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent; a null parent with attachToParent true fails
      // here with a NullPointerException.
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view is reported only after the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityEx16Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The label turns each null check into a jump straight to the error path, with id recording
    // which lookup failed; only a run that passes all twenty-seven checks reaches the return.
    missingId: {
      id = R.id.btn1;
      // Lookups run in the order written, so when several views are missing, only the first in
      // this sequence is reported.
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

      // The last required child; passing this check leads straight to construction.
      id = R.id.vIndicator;
      View vIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vIndicator == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if rootView is some other view
      // type, even though every child was found.
      return new ActivityEx16Binding((ConstraintLayout) rootView, btn1, btn2, btn3, btnClose,
          btnStart, cv1, cv10, cv11, cv12, cv13, cv14, cv15, cv16, cv2, cv33, cv44, cv55, cv66,
          cv77, cv88, cv99, guideline3, textTimer, textView, title, vIndicator);
    }
    // For example, if btn2 is absent, btn1 is found, id holds R.id.btn2, and the exception text
    // ends in :id/btn2. getResourceName gives the full package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
