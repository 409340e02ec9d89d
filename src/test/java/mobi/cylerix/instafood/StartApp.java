/*
 * Launches the main activity through AppRun, gives it a position read from the lat and lng system
 * properties, and waits until the camera fragment's skin manager reports a current skin. It then
 * idles a further 2 s, renders the window's decor view into a PNG and writes an indented text tree
 * of the visible views. Capture comes last, so the skin and its text are laid out before drawing.
 */
package mobi.cylerix.instafood;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.concurrent.Callable;

import mobi.cylerix.instafood.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start launcher (README: mvn -B test -Dtest=StartApp): starts the app as the launcher icon
 * does, hands the location a fix, waits for the first geocode from the replacement server, and
 * saves target/start/screen.png and target/start/screen.txt. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		final AppRun run = new AppRun();
		MainActivity activity = run.launch();
		// Without -Dlat and -Dlng this is the same position that VideoTest uses.
		run.fix(Double.parseDouble(System.getProperty("lat", "48.8584")),
				Double.parseDouble(System.getProperty("lng", "2.2945")));
		// The result of waitFor is not checked, so after 30 s the capture goes ahead with whatever
		// is on screen.
		run.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return run.fragment().mSkinsManager != null
						&& run.fragment().mSkinsManager.getActualSkin() != null;
			}
		}, 30000);
		run.idle(2000);

		File folder = new File("target/start");
		folder.mkdirs();
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's size after layout, and createBitmap throws on a zero
		// width or height.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(new File(folder, "screen.png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		PrintWriter text = new PrintWriter(new File(folder, "screen.txt"), "UTF-8");
		dump(root, text, "");
		text.close();
		run.stop();
	}

	/**
	 * A view that is invisible or gone is skipped together with its whole subtree.
	 */
	private static void dump(View view, PrintWriter out, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Only IDs with a non-zero package byte are looked up by name, so a view with no ID or a
		// generated ID prints an empty name.
		String id = view.getId() > 0 && view.getId() >>> 24 != 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		out.println(indent + view.getClass().getSimpleName() + " " + id + text);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				dump(((ViewGroup) view).getChildAt(i), out, indent + "  ");
			}
		}
	}
}
