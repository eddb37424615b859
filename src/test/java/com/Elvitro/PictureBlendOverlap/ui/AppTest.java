/*
 * Robolectric tests that drive MainActivity through its screens by clicking views, picking menu
 * items, sending multi-finger touch events and playing the system's side of permission and
 * activity-result requests, then assert on the fragment in R.id.container, the shown bitmaps and
 * the activity's bitmapFg and bitmapBg. setUp builds a fresh activity for each test, and almost
 * every helper that acts calls idle() afterwards, so posted UI work finishes before the next
 * assert. Three request codes run through the helpers: 101 for storage permission, 201 for the
 * gallery and 202 for the camera. picture() makes a PNG with a known colour layout, so crops,
 * turns and flips can be checked by reading single pixels.
 */
package com.Elvitro.PictureBlendOverlap.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.Elvitro.PictureBlendOverlap.R;
import com.Elvitro.PictureBlendOverlap.utility.ImageUtility;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaScannerConnection;

/**
 * The jobs, each run from MainActivity's home screen the way a person would; Android's side
 * (permission answers, the gallery and the camera) is played by the test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {
    /**
     * The two permissions asked for under request code 101; grantStorage grants both, and the
     * result arrays passed to onRequestPermissionsResult follow the same order.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Kept for saveInstanceState; galleryAnswerAfterTheActivityIsRecreated points activity at a
     * new instance but leaves this controller on the old one.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        // Runs the main looper's tasks that fall due within the next 200 ms of the shadow clock,
        // so posted work and short delays finish before the test reads the UI.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private Fragment shown() {
        // Tests tell which screen is shown by the type of this fragment.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void tapItem(RecyclerView list, int position) {
        // Scrolling first makes the list bind a holder for the position;
        // findViewHolderForAdapterPosition gives null for an unbound position, and the click would
        // then throw.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * A touch event with a finger at each x, y pair.
     */
    private void touch(View view, int action, float... xy) {
        // xy holds flat x, y pairs; integer division drops an odd trailing value. For example 50,
        // 50, 100, 50 gives two fingers, at (50, 50) and (100, 50).
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Ids run from 0 to count - 1, so pointer index i and pointer id i are the same finger
            // in every event.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event times are 0, x and y precision 1 and the other fields 0; dispatching
        // through the view reaches its touch listeners as a real touch would.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private void grantStorage() {
        // Only marks the permissions as held; it answers no pending request, so tests that have
        // one call onRequestPermissionsResult themselves.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    /**
     * A PNG whose top left quarter is green, the rest of the top red and the bottom blue.
     */
    private File picture(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // For 400 by 300: rows 0 to 149 are green where x < 200 and red from x = 200, and rows 150
        // to 299 stay blue; pixel (10, 10) therefore marks the top left corner.
        for (int y = 0; y < height / 2; y++) {
            for (int x = 0; x < width; x++) {
                bitmap.setPixel(x, y, x < width / 2 ? Color.GREEN : Color.RED);
            }
        }
        File file = File.createTempFile("picture", ".png", activity.getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the exact colours survive decoding and getPixel comparisons
            // hold.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The next activity the app started for a result, past the permission requests (code 101).
     */
    private IntentForResult nextRequest() {
        IntentForResult request;
        do {
            // Skips permission requests and returns the first other request, or null once none are
            // left.
            request = shadowOf(activity).getNextStartedActivityForResult();
        } while (request != null && request.requestCode == 101);
        return request;
    }

    /**
     * Answers the gallery that the app opened with the given picture.
     */
    private void pick(File file) {
        IntentForResult request = nextRequest();
        // Makes sure the app opened the gallery, not the camera, before answering with the file's
        // Uri as the result data.
        assertEquals(201, request.requestCode);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    private static Bitmap shownBitmap(ImageView imageView) {
        // Throws ClassCastException if the view holds anything other than a BitmapDrawable.
        return ((BitmapDrawable) imageView.getDrawable()).getBitmap();
    }

    private BlendFrag openBlend() throws Exception {
        // Granting before the click means no permission prompt comes first, so the next request is
        // the gallery.
        grantStorage();
        click(R.id.blend);
        pick(picture(400, 300));
        click(R.id.buttonDone);
        return (BlendFrag) shown();
    }

    private OverlayFrag openOverlay() throws Exception {
        grantStorage();
        click(R.id.overlay);
        // Unlike blend, the overlay job skips the crop screen: the pick leads straight to
        // OverlayFrag.
        pick(picture(400, 300));
        return (OverlayFrag) shown();
    }

    private void menuItem(int id) {
        // Runs the item as if the user had chosen it from the toolbar.
        activity.toolbar.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    private boolean menuShows(int id) {
        return activity.toolbar.getMenu().findItem(id).isVisible();
    }

    @Test
    public void blendFromGalleryAsksForStorageFirst() throws Exception {
        // Without the permission the first click only requests it.
        click(R.id.blend);
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A denied answer opens no gallery and leaves the home screen.
        activity.onRequestPermissionsResult(101, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(nextRequest());
        assertTrue(shown() instanceof HomeFrag);

        grantStorage();
        // The granted answer must by itself go on to open the gallery, without a second click.
        activity.onRequestPermissionsResult(101, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        pick(picture(400, 300));
        assertTrue(shown() instanceof CropFrag);
        click(R.id.buttonDone);

        BlendFrag blend = (BlendFrag) shown();
        // The crop screen starts with a 3:4 frame: on a 400 by 300 picture that is 300 * 3 / 4 =
        // 225 wide by 300 high.
        assertEquals(225, activity.bitmapFg.getWidth());
        // The soft edge gives the shown foreground 10 px less each way.
        assertEquals(215, shownBitmap(blend.imgFg).getWidth());
        assertEquals(300, shownBitmap(blend.imgBg).getWidth());
    }

    @Test
    public void galleryAnswerAfterTheActivityIsRecreated() throws Exception {
        grantStorage();
        click(R.id.overlay);
        // Saves state after the gallery was requested and builds a new activity from it, as when
        // the system recreates the activity while the gallery is open; the job the request
        // belonged to has to survive in that state.
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        activity = Robolectric.buildActivity(MainActivity.class).setup(state).get();
        // Called directly because the new activity's shadow holds no pending request to answer.
        activity.onActivityResult(201, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(400, 300))));
        idle();
        assertTrue(shown() instanceof OverlayFrag);
    }

    @Test
    public void cameraThenBlendScreenGalleryPick() throws Exception {
        grantStorage();
        click(R.id.camera);
        IntentForResult capture = nextRequest();
        assertEquals(202, capture.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The Uri where the app asks the camera to write its photo; the test writes a 600 by 800
        // JPEG there as a camera app would.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            BitmapFactory.decodeFile(picture(600, 800).getPath()).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A camera result carries no data intent; the picture is read from the output Uri.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        idle();
        click(R.id.buttonDone);
        assertTrue(shown() instanceof BlendFrag);
        // 600 by 800 is already 3:4, so the default frame keeps the whole width.
        assertEquals(600, activity.bitmapFg.getWidth());

        click(R.id.bPhoto);
        // The blend screen's photo button goes through the gallery and crop again; 400 by 400
        // under a 3:4 frame gives 300 by 400, and Done returns to BlendFrag with the new
        // foreground.
        pick(picture(400, 400));
        assertTrue(shown() instanceof CropFrag);
        click(R.id.buttonDone);
        assertTrue(shown() instanceof BlendFrag);
        assertEquals(300, activity.bitmapFg.getWidth());
    }

    private Bitmap crop(File file, int... buttons) {
        Bundle args = new Bundle();
        args.putString("path", file.getPath());
        // Opens the crop screen directly with the picture's path under "path", so each call starts
        // a fresh crop of the same file.
        activity.replaceFragment(CropFrag.class.getName(), HomeFrag.class.getName(), args);
        idle();
        for (int button : buttons) {
            click(button);
        }
        click(R.id.buttonDone);
        // The crop result lands in the activity's bitmapFg.
        return activity.bitmapFg;
    }

    private static void assertSize(int width, int height, Bitmap bitmap) {
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    @Test
    public void cropToolsGiveTheirRatioRotationAndFlip() throws Exception {
        File file = picture(400, 300);
        // Under the stub's largest centred frame on 400 by 300: 1:1 gives 300 by 300, 3:4 gives
        // 225, 4:3 keeps all, 9:16 gives 300 * 9 / 16 = 168.75, rounded to 169, and 16:9 gives 400
        // * 9 / 16 = 225 high.
        assertSize(300, 300, crop(file, R.id.button1_1));
        assertSize(225, 300, crop(file, R.id.button3_4));
        assertSize(400, 300, crop(file, R.id.button4_3));
        assertSize(169, 300, crop(file, R.id.button9_16));
        assertSize(400, 225, crop(file, R.id.button16_9));
        assertSize(400, 300, crop(file, R.id.buttonFree));
        assertSize(400, 286, crop(file, R.id.buttonCustom));
        assertSize(300, 400, crop(file, R.id.buttonFree, R.id.buttonRotateRight));
        assertSize(300, 400, crop(file, R.id.buttonFree, R.id.buttonRotateLeft));
        // Right turns the green top left corner to the top right, left to the bottom left.
        assertEquals(Color.GREEN, crop(file, R.id.buttonFree, R.id.buttonRotateRight).getPixel(290, 10));
        assertEquals(Color.GREEN, crop(file, R.id.buttonFree, R.id.buttonRotateLeft).getPixel(10, 390));

        // A vertical flip brings the blue bottom to the top, a horizontal one the red top right to
        // the left, both together the red corner to (10, 10); each flip done twice restores green.
        assertEquals(Color.BLUE, crop(file, R.id.buttonFree, R.id.vflip).getPixel(10, 10));
        assertEquals(Color.GREEN, crop(file, R.id.buttonFree, R.id.vflip, R.id.vflip).getPixel(10, 10));
        assertEquals(Color.RED, crop(file, R.id.buttonFree, R.id.hflip).getPixel(10, 10));
        assertEquals(Color.GREEN, crop(file, R.id.buttonFree, R.id.hflip, R.id.hflip).getPixel(10, 10));
        assertEquals(Color.RED, crop(file, R.id.buttonFree, R.id.vflip, R.id.hflip).getPixel(10, 10));
    }

    @Test
    public void blendEditing() throws Exception {
        BlendFrag blend = openBlend();
        View frame = blend.frameLayout;
        // The frame takes the 3:4 shape of the cropped 225 by 300 foreground.
        assertEquals(0.75f, (float) frame.getWidth() / frame.getHeight(), 0.01f);

        touch(blend.imgFg, MotionEvent.ACTION_DOWN, 10, 10);
        // One finger moving from (10, 10) to (30, 50) moves the foreground by (20, 40).
        touch(blend.imgFg, MotionEvent.ACTION_MOVE, 30, 50);
        assertEquals(20f, blend.imgFg.getTranslationX(), 0.01f);
        assertEquals(40f, blend.imgFg.getTranslationY(), 0.01f);
        // A second finger: spreading them to twice the distance and turning them upright.
        touch(blend.imgFg, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 50, 100, 50);
        // Fingers 50 px apart on a level line move to 100 px apart on an upright one: scale 100 /
        // 50 = 2 and angle 0 to 90 degrees.
        touch(blend.imgFg, MotionEvent.ACTION_MOVE, 75, 25, 75, 125);
        assertEquals(2f, blend.imgFg.getScaleX(), 0.01f);
        assertEquals(90f, blend.imgFg.getRotation(), 0.01f);

        click(R.id.bBlend);
        assertEquals(View.VISIBLE, blend.contBlend.getVisibility());
        blend.sbAlpha.setProgress(0);
        // The alpha slider's lowest position still leaves the foreground faintly visible at 0.06,
        // not hidden.
        assertEquals(0.06f, blend.imgFg.getAlpha(), 0.001f);
        blend.sbBGAlpha.setProgress(29);
        assertEquals(1f, blend.imgBg.getAlpha(), 0.001f);
        // Pixel (40, 40) lies in the soft edge; a higher corner value must make it more
        // transparent.
        int edge = Color.alpha(shownBitmap(blend.imgFg).getPixel(40, 40));
        blend.sbCornerAlpha.setProgress(30);
        assertTrue(Color.alpha(shownBitmap(blend.imgFg).getPixel(40, 40)) < edge);
        // Back first closes the open tool panel and brings the bottom tools back instead of
        // leaving the screen.
        activity.onBackPressed();
        assertEquals(View.GONE, blend.contBlend.getVisibility());
        assertEquals(View.VISIBLE, blend.bottomTools.getVisibility());

        click(R.id.bBg);
        assertEquals(View.VISIBLE, blend.rvBg.getVisibility());
        // Background item 2 is 400 pixels wide, and the frame takes its 4:3 shape.
        tapItem(blend.rvBg, 2);
        assertEquals(400, shownBitmap(blend.imgBg).getWidth());
        assertEquals(4 / 3f, (float) frame.getWidth() / frame.getHeight(), 0.01f);

        // Item 0 opens the gallery; the picked 300 by 300 picture goes through the crop screen,
        // whose 3:4 frame makes it 225 by 300, and Done returns to the same BlendFrag instance.
        tapItem(blend.rvBg, 0);
        pick(picture(300, 300));
        click(R.id.buttonDone);
        assertTrue(shown() == blend);
        assertEquals(225, shownBitmap(blend.imgBg).getWidth());
        assertEquals(225, activity.bitmapBg.getWidth());

        click(R.id.bBg);
        // The first back only closes the background list; the second leaves to home.
        activity.onBackPressed();
        assertTrue(shown() == blend);
        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof HomeFrag);
    }

    @Test
    public void blendDoneOpensOverlayWithTheFrame() throws Exception {
        BlendFrag blend = openBlend();
        // The toolbar's Done turns the blend frame into the overlay screen's background at the
        // frame's own pixel size.
        menuItem(R.id.action_done);
        OverlayFrag overlay = (OverlayFrag) shown();
        assertEquals(blend.frameLayout.getWidth(), shownBitmap(overlay.imgBg).getWidth());
        assertEquals(blend.frameLayout.getHeight(), shownBitmap(overlay.imgBg).getHeight());

        // The saved state, which goes through the binder, stays far below its 1 MB limit.
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(state);
        assertTrue(parcel.dataSize() < 100_000);
    }

    @Test
    public void overlayFiltersAndStickers() throws Exception {
        OverlayFrag overlay = openOverlay();
        Bitmap photo = shownBitmap(overlay.imgBg);
        // Without a crop the overlay screen shows the picked picture at its full 400 width.
        assertEquals(400, photo.getWidth());

        click(R.id.bOverlay);
        assertEquals(View.GONE, overlay.bottomTools.getVisibility());
        // Overlay item 1 lays its image over the photo at alpha 0.25.
        tapItem(overlay.rvOverlay, 1);
        assertEquals(0.25f, overlay.imgFg.getAlpha(), 0.001f);
        assertTrue(overlay.imgFg.getDrawable() != null);
        activity.onBackPressed();
        assertEquals(View.GONE, overlay.rvOverlay.getVisibility());

        click(R.id.bFilter);
        // (300, 200) lies in the blue bottom half; every filter from 1 to 5 must change it and
        // item 0 must restore it exactly.
        int original = photo.getPixel(300, 200);
        for (int filter = 1; filter <= 5; filter++) {
            tapItem(overlay.rvFilters, filter);
            assertNotEquals(original, shownBitmap(overlay.imgBg).getPixel(300, 200));
        }
        tapItem(overlay.rvFilters, 0);
        assertEquals(original, shownBitmap(overlay.imgBg).getPixel(300, 200));
        activity.onBackPressed();

        click(R.id.bSticker);
        tapItem(overlay.rvStickers, 0);
        assertEquals(View.GONE, overlay.rvStickers.getVisibility());
        // The chosen sticker is added as one more child of the frame, and the list closes.
        assertEquals(3, overlay.frameLayout.getChildCount());
        View frame = overlay.frameLayout;
        // The sticker is 96 px square and centred, so this is its top left corner in frame
        // coordinates.
        float corner = (frame.getWidth() - 96) / 2f;
        float top = (frame.getHeight() - 96) / 2f;
        // A tap off the sticker reaches the frame, which deselects it: the delete mark is gone and
        // the next tap on that corner selects the sticker again, the one after deletes it.
        touch(frame, MotionEvent.ACTION_DOWN, 1, 1);
        touch(frame, MotionEvent.ACTION_UP, 1, 1);
        idle();
        touch(frame, MotionEvent.ACTION_DOWN, corner, top);
        assertEquals(3, overlay.frameLayout.getChildCount());
        // The selected sticker follows the 20 px move, so the tap at the moved corner hits its
        // delete mark and removes it.
        touch(frame, MotionEvent.ACTION_MOVE, corner + 20, top);
        touch(frame, MotionEvent.ACTION_DOWN, corner + 20, top);
        assertEquals(2, overlay.frameLayout.getChildCount());

        click(R.id.bSticker);
        click(R.id.bOverlay);
        // Panels close one per back press, first the stickers list, then the overlay list, then
        // the screen itself.
        activity.onBackPressed();
        assertEquals(View.GONE, overlay.rvStickers.getVisibility());
        assertEquals(View.VISIBLE, overlay.rvOverlay.getVisibility());
        activity.onBackPressed();
        assertEquals(View.VISIBLE, overlay.bottomTools.getVisibility());
        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof HomeFrag);
    }

    @Test
    public void overlayDoneSavesTheFrame() throws Exception {
        OverlayFrag overlay = openOverlay();
        int width = overlay.frameLayout.getWidth();
        // Done before the frame has a size captures nothing and leaves the screen as it is.
        overlay.frameLayout.layout(0, 0, 0, 0);
        menuItem(R.id.action_done);
        assertTrue(shown() == overlay);
        // A new layout pass restores the frame's size before the second Done.
        overlay.frameLayout.requestLayout();
        idle();
        menuItem(R.id.action_done);

        // The done screen gets the saved file's path as its "path" argument; the file must have
        // the frame's width and be handed to the media scanner.
        String path = shown().getArguments().getString("path");
        assertTrue(shown() instanceof DoneFragment);
        assertEquals(width, BitmapFactory.decodeFile(path).getWidth());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
    }

    @Test
    public void toolbarMenu() throws Exception {
        // The home screen shows neither menu item.
        assertFalse(menuShows(R.id.action_done));
        assertFalse(menuShows(R.id.action_home));

        grantStorage();
        click(R.id.blend);
        pick(picture(400, 300));
        // On the crop screen the toolbar's Done acts like the crop Done button.
        assertTrue(menuShows(R.id.action_done));
        menuItem(R.id.action_done);
        assertTrue(shown() instanceof BlendFrag);

        // The up arrow acts as back.
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            // The toolbar's navigation button is its ImageButton child.
            if (activity.toolbar.getChildAt(i) instanceof ImageButton) {
                activity.toolbar.getChildAt(i).performClick();
            }
        }
        idle();
        assertTrue(shown() instanceof HomeFrag);

        // The done screen shows home but not Done, and home returns to HomeFrag.
        activity.replaceFragment(DoneFragment.class.getName(), HomeFrag.class.getName(), DoneFragment.getBundle(picture(40, 30).getPath()));
        idle();
        assertTrue(menuShows(R.id.action_home));
        assertFalse(menuShows(R.id.action_done));
        menuItem(R.id.action_home);
        assertTrue(shown() instanceof HomeFrag);
    }

    @Test
    public void pushNotification() {
        // A message with no notification title or body posts nothing.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "sender");
        Robolectric.buildService(BlendFirebaseMessagingService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());

        message.putExtra("notification.title", "Title").putExtra("notification.body", "Body");
        // With a title and body one notification is posted on the default channel, and tapping it
        // opens MainActivity.
        Robolectric.buildService(BlendFirebaseMessagingService.class, message).create().startCommand(0, 2);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(activity.getString(R.string.default_notification_channel_id), notification.getChannelId());
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void lowMemoryClearsGlide() {
        BitmapPool pool = Glide.get(activity).getBitmapPool();
        // put returns true when the pool keeps the bitmap; after the application's onLowMemory the
        // pool must hold nothing of that size.
        assertTrue(pool.put(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        activity.getApplication().onLowMemory();
        assertNull(pool.get(10, 10, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void exifRotationIsUndone() throws Exception {
        File file = new File(activity.getCacheDir(), "rotated.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            BitmapFactory.decodeFile(picture(400, 300).getPath()).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        // Only the orientation tag says rotate 90; the pixels stay 400 by 300, so a 300 by 400
        // result shows checkExifAndManageRotation turned the picture to match the tag.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        assertSize(300, 400, ImageUtility.getInstance().checkExifAndManageRotation(file.getPath(), 1000, 1000));
    }
}
