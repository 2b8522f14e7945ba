/*
 * Hosts GalleryFragment in a plain AppCompatActivity, fed with the "gallery" screen or the
 * "tab_gallery" tab from the database. It checks the preview image, the strip's item count, zoom
 * clamping and state after recreation. ImageLoader decodes off the main thread, so tests poll the
 * looper for a new bitmap. They identify its source by looking it up in ImageLoader's memory cache
 * under the drawable's URI.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.fragmets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.Gallery;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.R;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.factory.HelperFactory;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.widgets.TouchImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GalleryFragmentTest {

    /**
     * Each call builds a new activity and commits the fragment synchronously into
     * android.R.id.content.
     */
    private static Fragment show(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle(); // lays the views out
        return fragment;
    }

    /** Waits (bounded) for ImageLoader to put a bitmap other than {@code old} into the preview. */
    private static Bitmap waitForBitmap(TouchImageView preview, Bitmap old) throws InterruptedException {
        for (int i = 0; i < 500 && (bitmap(preview) == null || bitmap(preview) == old); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return bitmap(preview);
    }

    private static Bitmap bitmap(TouchImageView preview) {
        // Null when the preview has no drawable yet; otherwise the drawable is taken to be a
        // BitmapDrawable.
        return preview.getDrawable() == null ? null : ((BitmapDrawable) preview.getDrawable()).getBitmap();
    }

    /** Whether the preview's bitmap is one that ImageLoader decoded from the given drawable. */
    private static boolean shows(TouchImageView preview, int drawable) {
        return MemoryCacheUtils.findCachedBitmapsForImageUri("drawable://" + drawable,
                ImageLoader.getInstance().getMemoryCache()).contains(bitmap(preview));
    }

    private static float scale(TouchImageView preview) {
        float[] values = new float[9];
        preview.getImageMatrix().getValues(values);
        // With no rotation, MSCALE_X is the fitted scale times the current zoom.
        return values[Matrix.MSCALE_X];
    }

    @Test
    public void screenAndTabGalleriesShowFirstImageAndFillStrip() throws Exception {
        Fragment screen = show(GalleryFragment.newInstance(HelperFactory.getHelper().getScreenDao().getScreen("gallery")));
        TouchImageView preview = (TouchImageView) screen.getView().findViewById(R.id.galleryPreview);
        waitForBitmap(preview, null);
        // The screen gallery starts on red, the first of screen 3's images in DatabaseTest, and
        // its strip holds all 3.
        assertTrue(shows(preview, R.drawable.gallery_red));
        assertEquals(3, ((Gallery) screen.getView().findViewById(R.id.gallery)).getAdapter().getCount());

        Fragment tab = show(GalleryFragment.newInstance(HelperFactory.getHelper().getTabItemDao().getTab("tab_gallery")));
        preview = (TouchImageView) tab.getView().findViewById(R.id.galleryPreview);
        waitForBitmap(preview, null);
        // The tab gallery starts on blue, its first image, and its strip holds its 2 images.
        assertTrue(shows(preview, R.drawable.gallery_blue));
        assertEquals(2, ((Gallery) tab.getView().findViewById(R.id.gallery)).getAdapter().getCount());
    }

    @Test
    public void recreatedTabGalleryBesideScreenGalleryShowsTabImages() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                GalleryFragment.newInstance(HelperFactory.getHelper().getTabItemDao().getTab("tab_gallery"))).commitNow();
        // A second activity now hosts the screen gallery, so two GalleryFragments exist when the
        // tab one is recreated; the restored fragment must still show the tab's 2 images, not the
        // screen's 3.
        show(GalleryFragment.newInstance(HelperFactory.getHelper().getScreenDao().getScreen("gallery")));
        controller.recreate();
        Fragment tab = controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(2, ((Gallery) tab.getView().findViewById(R.id.gallery)).getAdapter().getCount());
    }

    @Test
    public void pinchZoomIsClampedAndStripTapShowsThatImageUnzoomed() throws Exception {
        Fragment fragment = show(GalleryFragment.newInstance(HelperFactory.getHelper().getScreenDao().getScreen("gallery")));
        TouchImageView preview = (TouchImageView) fragment.getView().findViewById(R.id.galleryPreview);
        Gallery gallery = (Gallery) fragment.getView().findViewById(R.id.gallery);
        Bitmap first = waitForBitmap(preview, null);
        // Scale at zoom 1, the fitted scale the later checks multiply.
        float fit = scale(preview);

        preview.setZoom(2f);
        assertEquals(2 * fit, scale(preview), 1e-4);
        preview.setZoom(9f);
        // 9 is clamped to the maximum of 4.
        assertEquals(4 * fit, scale(preview), 1e-4);

        // Clicks position 2 with id 2, the third image in the strip, blue; the row view is built
        // fresh from the adapter.
        gallery.performItemClick(gallery.getAdapter().getView(2, null, gallery), 2, 2);
        waitForBitmap(preview, first);
        assertTrue(shows(preview, R.drawable.gallery_blue));
        // After the strip tap the scale is back to the fitted one, that is, zoom 1.
        assertEquals(fit, scale(preview), 1e-4);
    }
}
