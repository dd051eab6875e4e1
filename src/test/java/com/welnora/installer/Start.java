/*
 * Renders the app's real start screen headlessly, using Robolectric's native graphics on a 360 by
 * 640 dp xhdpi screen so that the PNG has a phone-sized window. Rows are bound into fresh view
 * holders, not read from the laid-out list, so rows below the fold are printed too.
 */
package com.welnora.installer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The host for the README's start command (not one of the tests): copies the APK files of the
 * folder -Dapks names into the device's external storage, starts the manifest's launcher activity,
 * lets the scan end, prints the title and each row's texts, and draws the screen into -Dpng.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        // Without -Dapks, System.getProperty gives null and new File throws; a path that is not a
        // folder makes listFiles return null.
        for (File apk : new File(System.getProperty("apks")).listFiles()) {
            Files.copy(apk.toPath(), new File(storage, apk.getName()).toPath());
        }
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent is resolved from the manifest's MAIN and LAUNCHER entry, so the class
        // started follows the manifest.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Set before the activity is built, so the scan that setup starts runs to its end inside
        // setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println(((AppCompatActivity) activity).getSupportActionBar().getTitle());
        RecyclerView list = activity.findViewById(android.R.id.list);
        RecyclerView.Adapter adapter = list.getAdapter();
        // With no adapter set, nothing is printed after the title.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Each holder is created for its own position's view type, so rows of other types,
            // such as ad rows, are bound with the right layout.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            StringBuilder texts = new StringBuilder();
            collectTexts(row.itemView, texts);
            System.out.println(texts.toString().trim());
        }

        View screen = activity.getWindow().getDecorView();
        // The decor view's size after setup sets the picture size; a zero width or height makes
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // Without -Dpng the picture goes to target/screen.png.
        try (FileOutputStream out = new FileOutputStream(System.getProperty("png", "target/screen.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks the views depth first and puts " | " before each TextView's text, Buttons included, so
     * a row prints as "| alpha.apk | com.example.alpha | ..." once the trim drops the leading
     * space.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(" | ").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
