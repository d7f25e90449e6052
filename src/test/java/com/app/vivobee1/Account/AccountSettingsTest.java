/*
 * Drives the account settings screen under Robolectric against the local BackendServer, always
 * logging Alice in first through AppTestCase.logIn so AppRepository already holds a user. Each
 * test seeds or clears fields of the backend account, starts the screens and then relies on
 * waitFor, which idles the main looper until the replies from other threads show up in the views.
 * One test reads the profile after opening it from the side menu, one runs gallery pick, crop and
 * upload, and one edits the profile and checks that the screen shows the new values after a pause
 * and resume.
 */
package com.app.vivobee1.Account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.app.vivo.CustomView.NameEditView;
import com.app.vivobee1.AppTestCase;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Main.MainActivity;
import com.app.vivobee1.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import backend.Account;
import pp.library.Activity.CustomCropActivity;
import pp.library.Dialog.BirthdayDialog;
import pp.library.Dialog.MenuDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My account (AccountSettingsActivity): view it, change the photo, edit the profile. */
public class AccountSettingsTest extends AppTestCase {

    @Test
    public void viewMyAccount() throws Exception {
        logIn(ALICE);
        // Seeded before any screen starts, so the first profile fetch already returns them; a
        // credit of 42.5 is expected to show with two decimals as "42.50".
        backend.account(ALICE).credit = 42.5;
        backend.account(ALICE).coins = 1234;
        MainActivity main = start(MainActivity.class);
        ExpandableListView menu = main.findViewById(pp.library.R.id.listMenu);
        // Clicks group 0 of the side menu by turning its packed group position into a flat list
        // position; startNext then checks that this opened AccountSettingsActivity.
        menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(0)), 0);
        AccountSettingsActivity account = startNext(AccountSettingsActivity.class);

        // Waits on both the credit and a non-empty email so that the assertions below read a
        // filled profile, not the layout's initial text.
        waitFor("the profile", () -> text(account, R.id.tvCredit).equals("42.50") && !text(account, R.id.tvEmail).isEmpty());
        assertEquals("Alice Tan", text(account, R.id.tvName));
        // The expected value is read back from the backend after the wait, and "%,d" under
        // Locale.ENGLISH groups thousands with commas, e.g. 1234 gives "1,234".
        assertEquals(String.format(Locale.ENGLISH, "%,d", backend.account(ALICE).coins), text(account, R.id.tvRewards)); // 1,234 + the daily reward
        assertEquals(account.getString(R.string.STR_FEMALE), text(account, R.id.tvGender));
        // Month names come out in English because logIn sets the app language to "en".
        assertEquals("12 May 1990", text(account, R.id.tvDate));
        assertEquals("alice@mail.example", text(account, R.id.tvEmail));
    }

    @Test
    public void changeProfilePhotoFromGallery() throws Exception {
        logIn(ALICE);
        // Granted up front so that the Gallery entry can go straight to the ACTION_PICK intent
        // checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AccountSettingsActivity account = start(AccountSettingsActivity.class);
        account.findViewById(R.id.ivAvatar).performClick();
        ((MenuDialog) latestDialog()).getContentView().getChildAt(0).performClick(); // Gallery
        Intent gallery = nextStarted();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());

        // A real 800x600 JPEG in the cache dir gives the pick result a readable file Uri.
        File photo = new File(account.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivering the pick result makes the screen start the crop activity, which nextStarted
        // takes next.
        shadowOf(account).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent cropping = nextStarted();
        CustomCropActivity crop = start(cropping);
        clickText(crop, crop.getString(android.R.string.ok));
        // Robolectric does not route results between separately built activities, so the crop's
        // result code and intent are handed back by hand.
        shadowOf(account).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        Account alice = backend.account(ALICE);
        // Both conditions are needed: bytes reached the backend, and the picture name the app
        // keeps for the user matches the backend's.
        waitFor("the new picture", () -> alice.pictureBytes != null && alice.profilePicture.equals(AppRepository.getUser().getProfilePicture()));
        Bitmap uploaded = BitmapFactory.decodeByteArray(alice.pictureBytes, 0, alice.pictureBytes.length);
        // An 800x600 source arriving as 360x360 shows that the image was cropped and scaled to a
        // square before upload.
        assertEquals(360, uploaded.getWidth());
        assertEquals(360, uploaded.getHeight());
    }

    @Test
    public void editProfile() throws Exception {
        logIn(ALICE);
        backend.account(ALICE).dob = null; // a date of birth can be picked only while none is set
        // Built with its own controller rather than start() so that this same instance can be
        // paused and resumed after the edit.
        ActivityController<AccountSettingsActivity> controller = Robolectric.buildActivity(AccountSettingsActivity.class).setup();
        AccountSettingsActivity account = controller.get();
        waitFor("the profile", () -> text(account, R.id.tvName).equals("Alice Tan"));
        account.findViewById(R.id.tvChangeInfo).performClick();
        EditProfileActivity edit = startNext(EditProfileActivity.class);

        ((NameEditView) edit.findViewById(R.id.nameEdit)).editText.setText("Alice Wong");
        edit.findViewById(R.id.genderSelectBar).performClick();
        // pick sets the showing picker wheel to index 0 and taps its OK button.
        pick(0); // Male
        edit.findViewById(R.id.dobSelectBar).performClick();
        BirthdayDialog birthday = (BirthdayDialog) latestDialog();
        ((DatePicker) birthday.getContentView().getChildAt(0)).updateDate(1991, 0, 15);
        birthday.getBtnOk().performClick();
        edit.findViewById(R.id.nationalitySelectBar).performClick();
        pick(1); // Malaysia
        ((NameEditView) edit.findViewById(R.id.emailEdit)).editText.setText("alice.wong@mail.example");
        edit.findViewById(R.id.btnSubmit).performClick();
        // The edit screen finishing is the signal that the submit reply has come back.
        waitFor("the update", edit::isFinishing);

        // The assertions below depend on the account screen showing the new profile once it is
        // resumed.
        controller.pause().resume();
        waitFor("the new profile", () -> text(account, R.id.tvName).equals("Alice Wong"));
        assertEquals(account.getString(R.string.STR_MALE), text(account, R.id.tvGender));
        assertEquals("15 Jan 1991", text(account, R.id.tvDate));
        assertEquals("Malaysia", text(account, R.id.tvNationality));
        assertEquals("alice.wong@mail.example", text(account, R.id.tvEmail));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
