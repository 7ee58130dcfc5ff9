/*
 * The test registers the androidx startup provider, picks the Activity class, and builds an
 * explicit Intent for it. It then lets Robolectric set the Activity up and drains the main looper
 * before anything is captured. Each captured decor view is drawn into a bitmap and then walked by
 * collectTexts. collectTexts descends through plain views, and collectNodeTexts through
 * accessibility nodes, both appending to one list in tree order.
 */
package brain.reaction.puzzle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start (not part of the test run): starts the app under Robolectric as Android would, from
 * the manifest's launcher Activity, or the Activity named by -Dactivity=CLASS as am start would.
 * Once the main looper is idle it writes each window showing as a PNG under target/screens/ and
 * prints the texts that it shows. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
  @Test
  public void start() throws Exception {
    // Robolectric runs no manifest provider: start WorkManager's, as Android would.
    Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class,
        "brain.reaction.puzzle.androidx-startup");
    String name = System.getProperty("activity", "");
    Intent intent;
    if (name.isEmpty()) {
      intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
          .setPackage(RuntimeEnvironment.getApplication().getPackageName());
      // Only Activities of this package with a launcher filter match. The first one found is used,
      // and get(0) throws if none is declared.
      List<ResolveInfo> found =
          RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
      name = found.get(0).activityInfo.name;
    } else {
      intent = new Intent();
    }
    // Either way the Intent becomes explicit for the chosen class, which also covers the bare
    // Intent made for -Dactivity.
    intent.setClassName(RuntimeEnvironment.getApplication(), name);
    // Class.forName fails on an unknown name, and asSubclass fails on a class that is not an
    // Activity. setup() runs the create, start, resume and visibility steps.
    Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
        .setup().get();
    // Runs the tasks posted during startup, so the dialogs and layout they trigger are done before
    // capture.
    ShadowLooper.idleMainLooper();

    List<View> windows = new ArrayList<>();
    windows.add(activity.getWindow().getDecorView());
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      // isShowing keeps only the dialogs that are still up.
      if (dialog.isShowing()) windows.add(dialog.getWindow().getDecorView());
    }
    File dir = new File("target/screens");
    dir.mkdirs();
    for (int i = 0; i < windows.size(); i++) {
      View root = windows.get(i);
      File png = new File(dir, activity.getClass().getSimpleName() + "-" + i + ".png");
      // createBitmap rejects a zero size, so a window that never got laid out is saved as a 1×1
      // image.
      Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
          Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(bitmap));
      try (FileOutputStream out = new FileOutputStream(png)) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("== window " + i + ": " + png);
      List<String> texts = new ArrayList<>();
      collectTexts(root, texts);
      for (String text : texts) System.out.println(text);
    }
  }

  private static void collectTexts(View view, List<String> texts) {
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView) {
      CharSequence text = ((TextView) view).getText();
      if (text != null && text.length() > 0) texts.add(text.toString());
    }
    AccessibilityNodeProvider provider = view.getAccessibilityNodeProvider();
    if (provider != null) {  // Compose content shows its texts through its accessibility nodes
      AccessibilityNodeInfo node = provider.createAccessibilityNodeInfo(AccessibilityNodeProvider.HOST_VIEW_ID);
      if (node != null) collectNodeTexts(provider, node, texts);
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
    }
  }

  private static void collectNodeTexts(AccessibilityNodeProvider provider, AccessibilityNodeInfo node,
      List<String> texts) {
    // Text wins, and the content description is taken only when the node has no text.
    if (node.getText() != null && node.getText().length() > 0) texts.add(node.getText().toString());
    else if (node.getContentDescription() != null) texts.add(node.getContentDescription().toString());
    for (int i = 0; i < node.getChildCount(); i++) {
      long childId = node.getChildId(i);
      // A child id packs the virtual view id into its upper 32 bits, which the shift extracts for
      // the provider.
      AccessibilityNodeInfo child = provider.createAccessibilityNodeInfo((int) (childId >> 32));
      if (child != null) collectNodeTexts(provider, child, texts);
    }
  }
}
