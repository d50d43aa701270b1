/*
 * Stand-in for the flask color picker library (com.flask.colorpicker), which no package registry
 * serves: a small working picker written from what this app calls.
 */
package com.flask.colorpicker;

/**
 * Told each time a swatch is tapped in a {@link ColorPickerView}.
 */
public interface OnColorSelectedListener {

    void onColorSelected(int selectedColor);
}
