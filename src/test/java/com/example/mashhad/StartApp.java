/*
 * Starts the home screen with Robolectric's native graphics so drawing yields real pixels, saves
 * the rendered decor view as a PNG under target and prints the text of every visible, non-empty
 * label.
 */
package com.example.mashhad;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The host's part only: starts the launcher activity, writes a screenshot and prints the labels it shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Host.prepare();
		main_page home = Robolectric.buildActivity(main_page.class).setup().get();
		Host.run(2000);
		View root = home.getWindow().getDecorView();
		// The decor view's size after the run above sets the bitmap size; a zero width or height
		// would make createBitmap throw.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Home screen written to target/home.png; its labels:");
		print(root);
	}

	private static void print(View v) {
		// Visits the view tree depth first, printing shown, non-empty TextViews in child order.
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0)
			System.out.println("  " + ((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
