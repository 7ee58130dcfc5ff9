/*
 * Binds the views of the item_main_footer layout, including a ViewRings view and six
 * MaterialCardView fields named cardAva1 to cardAva6, to typed fields. Calls flow from inflate to
 * bind, or straight to bind when the view already exists. bind searches fifteen ids in declaration
 * order and constructs the binding only when it finds all of them. A missing view stops the search
 * and raises an exception carrying that view's resource name. The binding keeps only view
 * references.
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
import brain.reaction.puzzle.widgets.ViewRings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ItemMainFooterBinding implements ViewBinding {
  /**
   * Layout root, stored as a ConstraintLayout by the cast in bind and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public fields map one to one onto ids in the layout. Each is final and non-null once
   * construction has succeeded, since bind checks every view first.
   */
  @NonNull
  public final MaterialButton btnUnlock;

  /**
   * The six cardAva fields are separate views under separate ids and are not grouped in any
   * collection here. Code that treats them alike must list all six.
   */
  @NonNull
  public final MaterialCardView cardAva1;

  @NonNull
  public final MaterialCardView cardAva2;

  @NonNull
  public final MaterialCardView cardAva3;

  @NonNull
  public final MaterialCardView cardAva4;

  @NonNull
  public final MaterialCardView cardAva5;

  @NonNull
  public final MaterialCardView cardAva6;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final MaterialCardView materialCardView3;

  @NonNull
  public final TextView textCheaper;

  @NonNull
  public final TextView tvBottomText;

  @NonNull
  public final TextView tvOnline;

  @NonNull
  public final TextView tvUnlock;

  @NonNull
  public final TextView tvUnlockDesc;

  @NonNull
  public final ViewRings viewRings;

  /**
   * Private, so the only route to an instance is bind, which has already verified every view.
   */
  private ItemMainFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnUnlock, @NonNull MaterialCardView cardAva1,
      @NonNull MaterialCardView cardAva2, @NonNull MaterialCardView cardAva3,
      @NonNull MaterialCardView cardAva4, @NonNull MaterialCardView cardAva5,
      @NonNull MaterialCardView cardAva6, @NonNull ImageView imageView5,
      @NonNull MaterialCardView materialCardView3, @NonNull TextView textCheaper,
      @NonNull TextView tvBottomText, @NonNull TextView tvOnline, @NonNull TextView tvUnlock,
      @NonNull TextView tvUnlockDesc, @NonNull ViewRings viewRings) {
    this.rootView = rootView;
    this.btnUnlock = btnUnlock;
    this.cardAva1 = cardAva1;
    this.cardAva2 = cardAva2;
    this.cardAva3 = cardAva3;
    this.cardAva4 = cardAva4;
    this.cardAva5 = cardAva5;
    this.cardAva6 = cardAva6;
    this.imageView5 = imageView5;
    this.materialCardView3 = materialCardView3;
    this.textCheaper = textCheaper;
    this.tvBottomText = tvBottomText;
    this.tvOnline = tvOnline;
    this.tvUnlock = tvUnlock;
    this.tvUnlockDesc = tvUnlockDesc;
    this.viewRings = viewRings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: the root is left unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that inflate returns the footer's root rather than the parent.
    // The parent is passed only so the root's layout params are built for that container.
    // Attaching, when requested, happens on the next lines.
    View root = inflater.inflate(R.layout.item_main_footer, parent, false);
    // A true attachToParent with a null parent makes addView be called on null, which throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainFooterBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so a break leaves it set to the first id that
    // was not found.
    int id;
    // Breaking out of this labelled block on any null skips construction and reaches the
    // exception. The sequence matters: if cardAva3 and viewRings are both absent, only cardAva3 is
    // reported.
    missingId: {
      id = R.id.btnUnlock;
      // A view found under this id but not a MaterialButton causes ClassCastException here, not
      // the missing-view error.
      MaterialButton btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.cardAva1;
      MaterialCardView cardAva1 = ViewBindings.findChildViewById(rootView, id);
      if (cardAva1 == null) {
        break missingId;
      }

      id = R.id.cardAva2;
      MaterialCardView cardAva2 = ViewBindings.findChildViewById(rootView, id);
      if (cardAva2 == null) {
        break missingId;
      }

      id = R.id.cardAva3;
      MaterialCardView cardAva3 = ViewBindings.findChildViewById(rootView, id);
      if (cardAva3 == null) {
        break missingId;
      }

      id = R.id.cardAva4;
      MaterialCardView cardAva4 = ViewBindings.findChildViewById(rootView, id);
      if (cardAva4 == null) {
        break missingId;
      }

      id = R.id.cardAva5;
      MaterialCardView cardAva5 = ViewBindings.findChildViewById(rootView, id);
      if (cardAva5 == null) {
        break missingId;
      }

      id = R.id.cardAva6;
      MaterialCardView cardAva6 = ViewBindings.findChildViewById(rootView, id);
      if (cardAva6 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.materialCardView3;
      MaterialCardView materialCardView3 = ViewBindings.findChildViewById(rootView, id);
      if (materialCardView3 == null) {
        break missingId;
      }

      id = R.id.textCheaper;
      TextView textCheaper = ViewBindings.findChildViewById(rootView, id);
      if (textCheaper == null) {
        break missingId;
      }

      id = R.id.tvBottomText;
      TextView tvBottomText = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomText == null) {
        break missingId;
      }

      id = R.id.tvOnline;
      TextView tvOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvOnline == null) {
        break missingId;
      }

      id = R.id.tvUnlock;
      TextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }

      id = R.id.tvUnlockDesc;
      TextView tvUnlockDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockDesc == null) {
        break missingId;
      }

      id = R.id.viewRings;
      ViewRings viewRings = ViewBindings.findChildViewById(rootView, id);
      if (viewRings == null) {
        break missingId;
      }

      // Runs only after all fifteen lookups have succeeded; the cast fails unless the root is a
      // ConstraintLayout.
      return new ItemMainFooterBinding((ConstraintLayout) rootView, btnUnlock, cardAva1, cardAva2,
          cardAva3, cardAva4, cardAva5, cardAva6, imageView5, materialCardView3, textCheaper,
          tvBottomText, tvOnline, tvUnlock, tvUnlockDesc, viewRings);
    }
    // Produces a name such as brain.reaction.puzzle:id/tvOnline, so the message is readable rather
    // than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException at bind time, before any field could
    // be read as null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
