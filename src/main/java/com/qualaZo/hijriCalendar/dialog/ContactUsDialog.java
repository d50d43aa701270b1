/*
 * Shows a bottom sheet where the user types a message into one text field. The message goes either
 * to a fixed phone number through a messaging app, or to a fixed email address through an email
 * client picker. setupDialog inflates the layout, keeps the text field in emailBody and wires the
 * two buttons. Each click reads the field at that moment, so both send paths share it. For the
 * messaging path, sendMessage asks whatsappInstalledOrNot about three package names and sends to
 * the first one installed, in a fixed order.
 */
package com.qualaZo.hijriCalendar.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.qualaZo.hijriCalendar.R;

import java.util.Objects;

public class ContactUsDialog extends BottomSheetDialogFragment {

    //    to Whatsapp
    public View addButton;
    public String text;
    /**
     * Assigned in setupDialog and read by both send methods, so those methods only work after the
     * sheet has been set up.
     */
    public EditText emailBody;
//to email
    public View emailAddButton;

    /**
     * Takes no arguments and puts nothing in a Bundle; all view setup happens later in
     * setupDialog.
     */
    public static ContactUsDialog newInstance() {

        ContactUsDialog fragment = new ContactUsDialog();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * setupDialog is a restricted hook of the support library's dialog fragment, hence the lint
     * suppression; the content view is built and attached here.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(final Dialog dialog, int style) {
        View contentView = View.inflate(getContext(), R.layout.contact_dialog, null);
        emailBody = contentView.findViewById(R.id.emailBody);

        addButton = contentView.findViewById(R.id.add_to_whatsapp_button_gb);
        addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                 // The number is passed with its plus sign; sendMessage strips that and any spaces
                 // before building the chat id.
                 String number1 = "+15550100100";
                sendMessage(number1);

            }
        });

        emailAddButton = contentView.findViewById(R.id.add_to_whatsapp_button_email);
        emailAddButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendMessageEmail();

            }
        });

        // Setting the content first gives contentView a parent, which the next statement needs to
        // clear the sheet container's background.
        dialog.setContentView(contentView);
        ((View) contentView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }



    public void sendMessage(String toNumber) {

        String formatted = toNumber.replace("+", "").replace(" ", "");
        // The MAIN action is replaced by ACTION_SEND in whichever branch runs, so MAIN is never
        // what gets started.
        Intent sendIntent = new Intent("android.intent.action.MAIN");
        // All three package lookups run before any branch is chosen.
        boolean isWhatsappInstalled = whatsappInstalledOrNot("com.whatsapp");

        boolean isgoldWhatsappInstalled = whatsappInstalledOrNot("com.WhatsApp2Plus");
        boolean isgbWhatsappInstalled = whatsappInstalledOrNot("com.gbwhatsapp");

        // Branches are tried in order: the standard package, then com.gbwhatsapp, then
        // com.WhatsApp2Plus, and only the first installed one is used. If none is installed, no
        // intent is started and no message is shown.
        try {
            if (isWhatsappInstalled) {
                sendIntent.putExtra("jid", formatted + "@s.whatsapp.net");
                sendIntent.putExtra(Intent.EXTRA_TEXT, emailBody.getText().toString());
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setPackage("com.whatsapp");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            } else if(isgbWhatsappInstalled){
                sendIntent.putExtra("jid", formatted + "@s.whatsapp.net");
                sendIntent.putExtra(Intent.EXTRA_TEXT, emailBody.getText().toString());
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setPackage("com.gbwhatsapp");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }else if(isgoldWhatsappInstalled){
                sendIntent.putExtra("jid", formatted + "@s.whatsapp.net");
                sendIntent.putExtra(Intent.EXTRA_TEXT, emailBody.getText().toString());
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setPackage("com.WhatsApp2Plus");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);

            }
        }
        catch (ActivityNotFoundException ex){
            // Reached only when startActivity finds no activity in the chosen package that accepts
            // the built send intent.
            Toast.makeText(getContext(), getResources().getString(R.string.no_whatsapp),Toast.LENGTH_LONG).show();
        } // WhatsApp not installed.

    }

    /**
     * Wraps the send intent in a chooser, so the user picks the email client each time.
     */
    public void sendMessageEmail() {
        String to="contact@mail.example";
        Intent email = new Intent(Intent.ACTION_SEND);
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        email.putExtra(Intent.EXTRA_TEXT, emailBody.getText().toString());
        email.setType("message/rfc822");
        startActivity(Intent.createChooser(email, "Choose an Email client"));
    }


    /**
     * An installed package is one the package manager can return info for; a NameNotFoundException
     * means it has no entry.
     */
    private boolean whatsappInstalledOrNot(String uri) {
        // requireNonNull throws a NullPointerException if the fragment is no longer attached to a
        // context.
        PackageManager pm = Objects.requireNonNull(getContext()).getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

}
