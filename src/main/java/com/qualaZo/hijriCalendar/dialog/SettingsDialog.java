/*
 * Builds a settings bottom sheet covering the Hijri day adjustment, theme and widget colours, font
 * choice, the location screen and Arabic month names. Some controls write through AplicationPrefs
 * and others write straight to SharedPreferences. Each then refreshes its on-screen swatch or
 * value, and most call alertRestart to offer relaunching MainActivity. The widget colour picker
 * and the month-name checkbox also call updatewidgets so home-screen widgets redraw. The
 * alertDialog field is shared by the day-adjustment dialog and the restart prompt, so the
 * adjustment dialog must be dismissed before alertRestart replaces it.
 */
package com.qualaZo.hijriCalendar.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qualaZo.hijriCalendar.MainActivity;
import com.qualaZo.hijriCalendar.R;
import com.qualaZo.hijriCalendar.caldroid.SquareTextView;
import com.qualaZo.hijriCalendar.calendar.AllWidgetall;
import com.qualaZo.hijriCalendar.AnalogClockWidget;
import com.qualaZo.hijriCalendar.calendar.GregorianWidget;
import com.qualaZo.hijriCalendar.calendar.GregorianWidgetMin;
import com.qualaZo.hijriCalendar.calendar.HijriWidget;
import com.qualaZo.hijriCalendar.calendar.HijriWidgetMin;
import com.qualaZo.hijriCalendar.compass.Settings_Location;
import com.qualaZo.hijriCalendar.utils.AplicationPrefs;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

public class SettingsDialog extends BottomSheetDialogFragment {
    //    to add the day on graido
    public View addButton;
    private Button upButton;
    private Button downButton;
    private EditText editText;
    /**
     * Bounds of the day-adjustment stepper; stepping past either bound wraps the counter to 0, not
     * to the opposite bound.
     */
    private int uprange = 15;
    private int downrange = -15;
    /**
     * Holds the adjustment dialog while it is open, then the restart prompt once alertRestart
     * runs; each OK handler dismisses whatever it holds at that moment.
     */
    private AlertDialog alertDialog;
    /**
     * Set only by the adjustment dialog's OK button, just before it is saved.
     */
    private int finalHijriTime;
    //    to select widget theme
    public View widgetColorButton;
    private int lastColorwidget;
    //    widget view
    SquareTextView w_value;

    //    to select theme
    public View themeColorButton;
    private int lastColortheme;

    //view of theme
    SquareTextView th_value;
    //    to select the location
    public View locationButton;

    //to embed font
    public View font_dialo;
    //    to add the day
    private double timeZoneHijriTimeValue = 0;
    /**
     * Counter moved by the up and down buttons. It is reloaded from storage each time the
     * adjustment dialog opens, and typed text never feeds back into it.
     */
    private int timeZoneHijriTimeValues = 0;
    private int uprange_time = 60;
    private int downrange_time = -60;
    SquareTextView hijriTime_value;

    //checkBox
    CheckBox chkArabicMonths;

    /**
     * Takes no arguments; everything is built in setupDialog.
     */
    public static SettingsDialog newInstance() {

        SettingsDialog fragment = new SettingsDialog();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Restricted support-library hook, hence the lint suppression; all views and listeners of the
     * sheet are wired here on each setup.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(final Dialog dialog, int style) {
        View contentView = View.inflate(getContext(), R.layout.settings_dialog, null);
        //        check  SharedPreferences

        SharedPreferences sharedpreferences = getContext().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        // This is the same "myprefs" file and "checked" key that the checkbox writes below.
        // It is false when never set.
        boolean blnCheckGr = sharedpreferences.getBoolean("checked", false);
        // Theme colour read once per setup from the myprefs "Colour" key, falling back to
        // R.color.colors6. It paints the location, font, adjustment and checkbox buttons, so a
        // changed value only shows on them once the sheet is set up again.
        final int myTheme = sharedpreferences.getInt("Colour", getResources().getColor(R.color.colors6));

        //        create object AplicationPrefs
        final AplicationPrefs aplicationPrefs = AplicationPrefs.getInstance(getContext());
//        select the theme color
        themeColorButton = contentView.findViewById(R.id.Themecolor);
        // Only opens the picker; saving and the restart prompt happen in the picker's OK handler.
        themeColorButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showColorPickerTheme();
            }
        });

//        select the widget color
        widgetColorButton = contentView.findViewById(R.id.widgetcolor);
        widgetColorButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showColorPickerWidget();
            }
        });
//        select the location
        locationButton = contentView.findViewById(R.id.ro_gps_location);
        locationButton.setBackgroundColor(myTheme);
        locationButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent home = new Intent(getContext(), Settings_Location.class);
                // If Settings_Location is already in the task, activities above it are closed
                // instead of a second copy being stacked on top.
                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);

            }
        });
//        select the font

        font_dialo = contentView.findViewById(R.id.fonts_dialo);
        font_dialo.setBackgroundColor(myTheme);
        font_dialo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShowFontSettings();

            }
        });

//        text view find by id
        hijriTime_value = contentView.findViewById(R.id.hijri_time_value);
        th_value = contentView.findViewById(R.id.color_value_th);
        w_value = contentView.findViewById(R.id.color_value_w);
        // Swatches show the currently saved colours; the pickers repaint them after each save.
        th_value.setBackgroundColor(aplicationPrefs.getColorPaletTheme());
        w_value.setBackgroundColor(aplicationPrefs.getColorPaletWidget());
        // Concatenating with an empty string turns the stored int into text, such as "-2".
        hijriTime_value.setText("" + aplicationPrefs.getHijrian());
//        add the day view find by id
        addButton = contentView.findViewById(R.id.addDaynow);
        addButton.setBackgroundColor(myTheme);
        addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // A fresh builder, custom view and button set are created on every tap, so no
                // state from a previous opening carries over except the stored value.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogCustom);
                builder.setTitle(getResources().getString(R.string.hijri_adjustment));

                builder.setPositiveButton((getResources().getString(R.string.dialog_okey)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {


                        // The saved value is whatever the field shows, whether typed or stepped.
                        // Empty or non-integer text, such as a lone minus sign, keeps the stored one.
                        try {
                            finalHijriTime = Integer.parseInt(editText.getText().toString());
                        } catch (NumberFormatException e) {
                            finalHijriTime = aplicationPrefs.getHijrian();
                        }
                        // Saves first, then updates the label, then dismisses this dialog. The
                        // dismiss must come before alertRestart, because that method reassigns
                        // alertDialog to the restart prompt.
                        aplicationPrefs.setHijrian(finalHijriTime);
                        hijriTime_value.setText("" + finalHijriTime);
                        alertDialog.dismiss();
                        alertRestart();

                    }


                });
                // set the custom layout
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // upButton, downButton and editText are rebound to this new view, so the listeners
                // below always act on the dialog being shown.
                final View customView = inflater.inflate(R.layout.time_zone_layout, null);
                upButton = customView.findViewById(R.id.upButton);
                downButton =  customView.findViewById(R.id.downButton);
                editText = customView.findViewById(R.id.numberEditText);
                // The counter starts from the stored adjustment, the value the field shows.
                timeZoneHijriTimeValues = aplicationPrefs.getHijrian();
                editText.setText("" + aplicationPrefs.getHijrian());

                upButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        downButton.setBackgroundResource(R.drawable.timepicker_down_normal);
                        upButton.setBackgroundResource(R.drawable.timepicker_up_pressed);
                        // Increments only while inside the range. For example, 14 becomes 15, and
                        // 15 becomes 16, which the next check wraps to 0. A stored value outside
                        // the range, such as 20, skips the increment and also wraps to 0.
                        if (timeZoneHijriTimeValues >= downrange && timeZoneHijriTimeValues <= uprange) {
                            timeZoneHijriTimeValues = timeZoneHijriTimeValues + 1;
                        }
                        // Wrapping to 0 means repeated presses cycle 0 to 15 and back to 0 instead
                        // of stopping at the top.
                        if (timeZoneHijriTimeValues > uprange) {
                            timeZoneHijriTimeValues = 0;
                        }
                        // Overwrites anything typed by hand with the counter value.
                        editText.setText(String.valueOf(timeZoneHijriTimeValues));

                    }

                });
                downButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        downButton.setBackgroundResource(R.drawable.timepicker_down_pressed);
                        upButton.setBackgroundResource(R.drawable.timepicker_up_normal);
                        // Mirrors the up button: -15 becomes -16, which the next check turns into
                        // 0, so presses cycle 0 down to -15 and back to 0.
                        if (timeZoneHijriTimeValues >= downrange && timeZoneHijriTimeValues <= uprange) {
                            timeZoneHijriTimeValues = timeZoneHijriTimeValues - 1;
                        }
                        if (timeZoneHijriTimeValues < downrange) {
                            timeZoneHijriTimeValues = 0;
                        }
                        editText.setText(String.valueOf(timeZoneHijriTimeValues));
                    }
                });


                // The created dialog is kept in alertDialog so the OK handler can dismiss it.
                builder.setView(customView);
                alertDialog = builder.create();
                alertDialog.show();
            }
        });

//        find checkbox by id
        chkArabicMonths = contentView.findViewById(R.id.checkBox);
        chkArabicMonths.setBackgroundColor(myTheme);
        // Shows the saved state; this does not fire the click listener below, which reacts only to
        // user taps.
        chkArabicMonths.setChecked(blnCheckGr);


        chkArabicMonths.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            public void onClick(View v) {
                // Is the view now checked?
                boolean checked = ((CheckBox) v).isChecked();
                // Both branches differ only in the toast text and the stored boolean; each saves,
                // refreshes widgets and offers a restart, in that order.
                if (checked) {
                    Toast.makeText(getContext(), "تم اعتماد الشهور العربية", Toast.LENGTH_LONG).show();
                    SharedPreferences sharedpreferences = getContext().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putBoolean("checked", true);
                    // apply writes asynchronously but updates the in-memory preferences at once,
                    // so widgets refreshed next read the new value from this process.
                    editor.apply();
                    updatewidgets();
                    alertRestart();

                } else {

                    Toast.makeText(getContext(), "تم تعطيل الشهور العربية", Toast.LENGTH_LONG).show();
                    SharedPreferences sharedpreferences = getContext().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putBoolean("checked", false);
                    editor.apply();
                    updatewidgets();
                    alertRestart();
                }

            }
        });

        dialog.setContentView(contentView);
        ((View) contentView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * Opens a plain titleless dialog listing font samples; picking one stores its index and offers
     * a restart.
     */
    private void ShowFontSettings() {


        final Dialog custom = new Dialog(getContext());
        custom.requestWindowFeature(Window.FEATURE_NO_TITLE);
        custom.setContentView(R.layout.dialog_fonts);
        final AplicationPrefs aplicationPrefs = AplicationPrefs.getInstance(getContext());

        // Position in this array is the font index: the button at position i previews and saves
        // font i, so the order must match the fonts AplicationPrefs.typefaced knows.
        int[] buttonIDs = new int[]{R.id.ry_font_0s, R.id.ry_font_1s, R.id.ry_font_2s
                , R.id.ry_font_3s, R.id.ry_font_4s, R.id.ry_font_5s,
                R.id.ry_font_6s, R.id.ry_font_7s, R.id.ry_font_8s, R.id.ry_font_9s, R.id.ry_font_10s,
                R.id.ry_font_11s, R.id.ry_font_12s, R.id.ry_font_13s, R.id.ry_font_14s
                , R.id.ry_font_15s, R.id.ry_font_16s, R.id.ry_font_17s, R.id.ry_font_18s
                , R.id.ry_font_19s, R.id.ry_font_20s};

        for (int i = 0; i < buttonIDs.length; i++) {


            TextView b = custom.findViewById(buttonIDs[i]);
            // Every sample shows the same fixed label, so the buttons differ only in typeface.
            b.setText("اختيار هذا الخط");
            // Applies font number i to this button so it previews that font.
            aplicationPrefs.typefaced(b, i);
            // Copy of the loop index in a final local, which the anonymous listener can capture.
            final int j = i;
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences sharedpreferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    // Stored under "typeFont" in the separate "Mypreference" file; for example,
                    // the fifth button (j = 4) stores "arabic4".
                    editor.putString("typeFont", "arabic" + j);
                    editor.apply();
                    // Closes the font list before the restart prompt appears.
                    custom.cancel();
                    alertRestart();

                }
            });

        }


        custom.show();
    }


    /**
     * Starts at the saved theme colour. Only the OK button saves; live selection and cancel do
     * nothing.
     */
    private void showColorPickerTheme() {
        final AplicationPrefs aplicationPrefs = AplicationPrefs.getInstance(getContext());
        int colorPalet = aplicationPrefs.getColorPaletTheme();


        ColorPickerDialogBuilder
                .with(getContext())
                .initialColor(colorPalet)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)

                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {

                    }
                })
                .setPositiveButton("اوكي", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                        // The swatch is then repainted from the saved value rather than from
                        // selectedColor.
                        lastColortheme = selectedColor;

                        aplicationPrefs.setColorPaletTheme(lastColortheme);
                        th_value.setBackgroundColor(aplicationPrefs.getColorPaletTheme());

                        // Theme colour changes prompt a restart instead of refreshing widgets.
                        alertRestart();


                    }
                })
                .setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .build()
                .show();

    }




    /**
     * Same picker flow as the theme picker, but OK saves the widget colour and refreshes widgets
     * without a restart prompt.
     */
    private void showColorPickerWidget() {
        final AplicationPrefs aplicationPrefs = AplicationPrefs.getInstance(getContext());
        int colorPalet = aplicationPrefs.getColorPaletWidget();


        ColorPickerDialogBuilder
                .with(getContext())
                .initialColor(colorPalet)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)

                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {

                    }
                })
                .setPositiveButton("اوكي", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                        lastColorwidget = selectedColor;

                        aplicationPrefs.setColorPaletWidget(lastColorwidget);
                        w_value.setBackgroundColor(aplicationPrefs.getColorPaletWidget());

                        // Redraws placed widgets right away so they pick up the new colour.
                        updatewidgets();


                    }
                })
                .setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .build()
                .show();

    }
    /**
     * Sends one explicit update broadcast to each of six widget provider classes, carrying all ids
     * currently placed for that provider. A provider with no placed widgets gets an empty id
     * array.
     */
    public void updatewidgets(){
//Reload widgets hijri
        Intent intents = new Intent(getContext(), HijriWidget.class);
        // The intent names its provider class, so only that provider receives this update.
        intents.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // Ids are looked up per provider, so each broadcast only lists widgets that provider owns.
        int[] ids = AppWidgetManager.getInstance(getContext()).getAppWidgetIds(new ComponentName(getContext(), HijriWidget.class));
        intents.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        getContext().sendBroadcast(intents);

        Intent intents11 = new Intent(getContext(), HijriWidgetMin.class);
        intents11.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int[] ids1 = AppWidgetManager.getInstance(getContext()).getAppWidgetIds(new ComponentName(getContext(), HijriWidgetMin.class));
        intents11.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids1);
        getContext().sendBroadcast(intents11);

        /*reled all gtegory clock*/
        Intent intents21 = new Intent(getContext(), AllWidgetall.class);
        intents21.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int[] ids2 = AppWidgetManager.getInstance(getContext()).getAppWidgetIds(new ComponentName(getContext(), AllWidgetall.class));
        intents21.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids2);
        getContext().sendBroadcast(intents21);


        /*gregory widget*/


        Intent intents41 = new Intent(getContext(), GregorianWidgetMin.class);
        intents41.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int[] ids4 = AppWidgetManager.getInstance(getContext()).getAppWidgetIds(new ComponentName(getContext(), GregorianWidgetMin.class));
        intents41.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids4);
        getContext().sendBroadcast(intents41);

        Intent intents51 = new Intent(getContext(), GregorianWidget.class);
        intents51.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int[] ids5 = AppWidgetManager.getInstance(getContext()).getAppWidgetIds(new ComponentName(getContext(), GregorianWidget.class));
        intents51.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids5);
        getContext().sendBroadcast(intents51);

/*analog clock wigets*/
        Intent intents31 = new Intent(getContext(), AnalogClockWidget.class);
        // Analog clock widgets are refreshed too, though no setting here is specific to them.
        intents31.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

        int[] ids3 = AppWidgetManager.getInstance(getContext()).getAppWidgetIds(new ComponentName(getContext(), AnalogClockWidget.class));
        intents31.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids3);
        getContext().sendBroadcast(intents31);


    }

    /*
     * Create alert and show it to restart app*/
    public void alertRestart() {

        // Asks before relaunching. The created dialog replaces whatever alertDialog held, so
        // callers must dismiss their own dialog first.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogCustom);
        builder.setTitle(getResources().getString(R.string.save_restart));
        builder.setPositiveButton((getResources().getString(R.string.dialog_okey)), new DialogInterface.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(DialogInterface dialog, int id) {
                try {

                    // CLEAR_TOP closes any activities above an existing MainActivity in the task,
                    // bringing it back to the front.
                    Intent i = new Intent(getContext(), MainActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Request code 100 identifies this launch to any result handler. Any exception
                    // from starting is swallowed so the prompt still closes.
                    startActivityForResult(i, 100);


                } catch (Exception e) {
                }
                // Dismisses the restart prompt itself, since alertDialog now refers to it.
                alertDialog.dismiss();

            }


        });
        alertDialog = builder.create();
        alertDialog.show();
    }



}
