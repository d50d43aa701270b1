/*
 * Stand-in for the flask color picker library (com.flask.colorpicker), which no package registry
 * serves: a small working picker written from what this app calls.
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/**
 * Told when the picker dialog's positive button is pressed, with the selected colour and all
 * offered colours.
 */
public interface ColorPickerClickListener {

    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
