/*
 * Walks an avatar change from start to finish, with no real gallery. It signs in, opens the image
 * picker, chooses "pick photo", and answers the pick with a small JPEG that the in-test provider
 * serves. Then it checks that the crop screen shows the picture with a square crop, and that
 * saving ends that screen with RESULT_OK.
 */
package com.baidu.fb.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;

import com.baidu.fb.R;
import com.baidu.sapi2.SapiWebView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AvatarCropTest {

    /** The gallery app that answers the pick: it hands its pictures out as files. */
    public static class Gallery extends ContentProvider {
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The URI's path carries the photo's absolute file path, as the test builds it after
            // the authority, so it is opened directly as a read-only file.
            return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri uri) { return "image/jpeg"; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Logs out after each test, so the next test does not begin with this one's signed-in account.
     */
    @After
    public void signOut() {
        LoginHelper.logout();
    }

    @Test
    public void aPickedPictureIsShownForCroppingAndSavingUploadsIt() throws Exception {
        // Signs in first, so the pick, the crop and the save all run in a signed-in session.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((SapiWebView) login.findViewById(R.id.sapi_webview)).login("investor", "pw123456");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ImagePickerActivity.start(caller);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        picker.findViewById(R.id.sapi_image_picker_item_pick_photo).performClick();
        // The picker's recorded pick intent is kept because receiveResult matches the answer to
        // this same intent to find its request.
        Intent pick = shadowOf(picker).getNextStartedActivity();

        // Writes a 64x48 solid blue JPEG to the cache directory; this is the picture the gallery
        // hands back.
        File photo = new File(picker.getCacheDir(), "photo.jpg");
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The provider must be registered under the "gallery" authority before the result arrives,
        // or the picked content URI would not resolve.
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery/" + photo.getAbsolutePath())));
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        ImageView shown = (ImageView) crop.cropView.getChildAt(0);
        // Waits up to about 5 s (500 rounds of 10 ms), idling the main looper each round, until
        // the picture shows or the crop screen gives up and finishes.
        for (int i = 0; i < 500 && shown.getDrawable() == null && !crop.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(crop.isFinishing());
        // On the 64x48 picture's first open the crop is the 1:1 square of its height (not the cropper's 40 px minimum).
        Bitmap cut = crop.cropView.getCroppedImage();
        assertEquals("48x48", cut.getWidth() + "x" + cut.getHeight());

        crop.findViewById(R.id.image_corp_save).performClick();
        // Saving finishes the screen only once its work is done, so this loop polls the same way,
        // up to about 5 s.
        for (int i = 0; i < 500 && !crop.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
    }
}
