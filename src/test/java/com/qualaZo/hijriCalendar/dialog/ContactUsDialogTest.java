/*
 * Opens the contact sheet from MainActivity's menu and checks the intents its two send buttons
 * start. The menu list is an AlertDialog whose item at position 2 shows a ContactUsDialog fragment
 * tagged contact. Text typed into its body field must travel in EXTRA_TEXT. ShadowActivity queues
 * every started intent, and each getNextStartedActivity call takes the oldest one off, returning
 * null when none is left, so the order of clicks and reads matters.
 */
package com.qualaZo.hijriCalendar.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.qualaZo.hijriCalendar.MainActivity;
import com.qualaZo.hijriCalendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The contact sheet from the menu: the typed text goes out by email chooser or to WhatsApp when installed. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsDialogTest {

    @Test
    public void sendsTypedTextByEmailOrWhatsApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.menu_button).performClick();
        // Idling the main looper runs the posted work that actually shows the dialog; without it
        // getLatestDialog could still return an older dialog or null.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        ShadowLooper.idleMainLooper();
        // The sheet is found through its fragment tag because its views live in the
        // DialogFragment's Dialog, not in the activity's layout.
        Dialog sheet = ((ContactUsDialog) activity.getSupportFragmentManager().findFragmentByTag("contact")).getDialog();
        ((EditText) sheet.findViewById(R.id.emailBody)).setText("hello");
        ShadowActivity shadow = shadowOf(activity);

        sheet.findViewById(R.id.add_to_whatsapp_button_email).performClick();
        // The email path is wrapped in a chooser, so the SEND intent carrying the address and text
        // sits inside it as EXTRA_INTENT.
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("hello", email.getStringExtra(Intent.EXTRA_TEXT));
        assertArrayEquals(new String[] {"contact@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));

        sheet.findViewById(R.id.add_to_whatsapp_button_gb).performClick();
        // With no WhatsApp package known to the package manager, the button must start nothing;
        // this null also shows that the email click started exactly one intent.
        assertNull(shadow.getNextStartedActivity());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Registering a package named com.whatsapp with the shadow package manager is enough for
        // the next click to find it.
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        sheet.findViewById(R.id.add_to_whatsapp_button_gb).performClick();
        Intent send = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The SEND intent is pinned to the WhatsApp package instead of going through a chooser.
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
