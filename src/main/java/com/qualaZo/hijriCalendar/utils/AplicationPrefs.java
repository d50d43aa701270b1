/*
 * Persists the calendar app's user settings in one private SharedPreferences file named myprefs.
 * Each key has a typed setter and getter, and a helper applies one of 21 bundled Arabic fonts to a
 * TextView. Every setter builds an editor through getPrefsEditor, stores one value and commits it
 * synchronously. Every getter reads through getPrefs and returns a fixed default when the key was
 * never saved. A shared instance comes from getInstance, and its stored context supplies
 * preference access, color resources and font assets.
 */
package com.qualaZo.hijriCalendar.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.widget.TextView;

import com.qualaZo.hijriCalendar.R;

public class AplicationPrefs {

    /**
     * Supplies the preferences file, the color resources behind default colors, and the asset
     * manager for fonts; it is set once in the constructor.
     */
    protected Context context;

    /**
     * Lazily created shared instance returned by getInstance; it stays null until the first call.
     */
    private static AplicationPrefs prefs;

    public AplicationPrefs(Context context) {
        this.context = context;
    }

    /**
     * Creates the shared instance on the first call only, so context arguments on later calls are
     * ignored and every caller gets prefs bound to the first context passed. The public
     * constructor still allows separate instances, which read and write the same file.
     */
    public static AplicationPrefs getInstance(Context context) {
        if (prefs == null) {
            prefs = new AplicationPrefs(context);
        }
        return prefs;
    }

    /**
     * Stores under key Colour and writes synchronously through commit before returning.
     */
    public void setColorPaletTheme(int CurrentItem){
        SharedPreferences.Editor editor = getPrefsEditor();
        editor.putInt("Colour", CurrentItem);
        editor.commit();
    }

    /**
     * Falls back to the colors6 resource, resolved to an int color, only when Colour was never
     * stored; a stored value always wins.
     */
    public int getColorPaletTheme(){
        return getPrefs().getInt("Colour", context.getResources().getColor(R.color.colors6));
    }

    public void setColorPaletWidget(int CurrentItem){
        SharedPreferences.Editor editor = getPrefsEditor();
        editor.putInt("Colorback", CurrentItem);
        editor.commit();
    }

    /**
     * Uses its own key, Colorback, so widget and theme colors stay independent even though they
     * share the same default.
     */
    public int getColorPaletWidget(){
        return getPrefs().getInt("Colorback", context.getResources().getColor(R.color.colors6));
    }

    public void setHijrian(int CurrentItem){
        SharedPreferences.Editor editor = getPrefsEditor();
        editor.putInt("addkey", CurrentItem);
        editor.commit();
    }

    /**
     * Returns 0 until setHijrian has stored a value under addkey.
     */
    public int getHijrian(){
        return getPrefs().getInt("addkey", 0);
    }

    public void setMyCountry(String CurrentItem){
        SharedPreferences.Editor editor = getPrefsEditor();
        editor.putString("country", CurrentItem);
        editor.commit();
    }

    public String getMyCountry(){
        return getPrefs().getString("country", "Saudi Arabia");
    }

    public void setMyCity(String CurrentItem){
        SharedPreferences.Editor editor = getPrefsEditor();
        editor.putString("city", CurrentItem);
        editor.commit();
    }

    public String getMyCity(){
        return getPrefs().getString("city", "Makkah");
    }

    /**
     * Coordinates are kept as strings, so callers must parse them; nothing here checks their
     * format.
     */
    public void setMyLongitude(String CurrentItem){
        SharedPreferences.Editor editor = getPrefsEditor();
        editor.putString("longitude", CurrentItem);
        editor.commit();
    }

    /**
     * Each location getter falls back on its own, so saving only a city still returns this default
     * longitude.
     */
    public String getMyLongitude(){
        return getPrefs().getString("longitude", "39.8409");
    }

    public void setMyLatitude(String CurrentItem){
        SharedPreferences.Editor editor = getPrefsEditor();
        editor.putString("latitude", CurrentItem);
        editor.commit();
    }

    public String getMyLatitude(){
        return getPrefs().getString("latitude", "21.4309");
    }

    public void setCurrentItemsCategory(int CurrentItem){
        SharedPreferences.Editor editor = getPrefsEditor();
        editor.putInt("CurrentItemCategory", CurrentItem);
        editor.commit();
    }

    /**
     * The defaults here and in getCurrentItems, 8 and 2, apply only while nothing is stored under
     * the key.
     */
    public int getCurrentItemsCategory(){
        return getPrefs().getInt("CurrentItemCategory", 8);
    }

    public void setCurrentItems(int CurrentItem){
        SharedPreferences.Editor editor = getPrefsEditor();
        editor.putInt("CurrentItem", CurrentItem);
        editor.commit();
    }

    public int getCurrentItems(){
        return getPrefs().getInt("CurrentItem", 2);
    }

    public void setCurrentFont(int CurrentItem){
        SharedPreferences.Editor editor = getPrefsEditor();
        editor.putInt("CurrentFont", CurrentItem);
        editor.commit();
    }

    public int getCurrentFont(){
        return getPrefs().getInt("CurrentFont", 0);
    }


    /**
     * Looks up the myprefs file in private mode on each call; Android returns the same cached
     * SharedPreferences object for a given name, so repeated lookups see the same data.
     */
    protected SharedPreferences getPrefs() {
        return this.context.getSharedPreferences(
                "myprefs", Context.MODE_PRIVATE);
    }

    /**
     * Returns a fresh editor each time, so a setter's changes apply only when that same editor is
     * committed.
     */
    protected SharedPreferences.Editor getPrefsEditor() {
        return getPrefs().edit();
    }

    /**
     * Sets holder's typeface to fonts/arabic<pos>.ttf for pos 0 to 20; for example, pos 3 loads
     * fonts/arabic3.ttf. Any other pos matches no case and leaves the current typeface unchanged.
     */
    public void typefaced(TextView holder, int pos){

        String	fontPath0 ="fonts/arabic0.ttf";
        String	fontPath1 ="fonts/arabic1.ttf";
        String	fontPath2 ="fonts/arabic2.ttf";
        String	fontPath3 ="fonts/arabic3.ttf";
        String	fontPath4 ="fonts/arabic4.ttf";
        String	fontPath5 ="fonts/arabic5.ttf";
        String	fontPath6 ="fonts/arabic6.ttf";
        String	fontPath7 ="fonts/arabic7.ttf";
        String	fontPath8 ="fonts/arabic8.ttf";
        String	fontPath9 ="fonts/arabic9.ttf";
        String	fontPath10 ="fonts/arabic10.ttf";
        String	fontPath11 ="fonts/arabic11.ttf";
        String	fontPath12 ="fonts/arabic12.ttf";
        String	fontPath13 ="fonts/arabic13.ttf";
        String	fontPath14 ="fonts/arabic14.ttf";
        String	fontPath15 ="fonts/arabic15.ttf";
        String	fontPath16 ="fonts/arabic16.ttf";
        String	fontPath17 ="fonts/arabic17.ttf";
        String	fontPath18 ="fonts/arabic18.ttf";
        String	fontPath19 ="fonts/arabic19.ttf";
        String	fontPath20 ="fonts/arabic20.ttf";


        // All 21 typefaces are created from assets before the switch, so every call reads every
        // font file and fails if any one is missing, whatever pos is.
        Typeface tf0 = Typeface.createFromAsset(context.getAssets(), fontPath0);

        Typeface tf1 = Typeface.createFromAsset(context.getAssets(), fontPath1);

        Typeface tf2 = Typeface.createFromAsset(context.getAssets(), fontPath2);

        Typeface tf3 = Typeface.createFromAsset(context.getAssets(), fontPath3);

        Typeface tf4 = Typeface.createFromAsset(context.getAssets(), fontPath4);

        Typeface tf5 = Typeface.createFromAsset(context.getAssets(), fontPath5);

        Typeface tf6 = Typeface.createFromAsset(context.getAssets(), fontPath6);

        Typeface tf7 = Typeface.createFromAsset(context.getAssets(), fontPath7);

        Typeface tf8 = Typeface.createFromAsset(context.getAssets(), fontPath8);

        Typeface tf9 = Typeface.createFromAsset(context.getAssets(), fontPath9);

        Typeface tf10 = Typeface.createFromAsset(context.getAssets(), fontPath10);

        Typeface tf11 = Typeface.createFromAsset(context.getAssets(), fontPath11);

        Typeface tf12 = Typeface.createFromAsset(context.getAssets(), fontPath12);

        Typeface tf13 = Typeface.createFromAsset(context.getAssets(), fontPath13);

        Typeface tf14 = Typeface.createFromAsset(context.getAssets(), fontPath14);

        Typeface tf15 = Typeface.createFromAsset(context.getAssets(), fontPath15);

        Typeface tf16 = Typeface.createFromAsset(context.getAssets(), fontPath16);

        Typeface tf17 = Typeface.createFromAsset(context.getAssets(), fontPath17);

        Typeface tf18 = Typeface.createFromAsset(context.getAssets(), fontPath18);

        Typeface tf19 = Typeface.createFromAsset(context.getAssets(), fontPath19);

        Typeface tf20 = Typeface.createFromAsset(context.getAssets(), fontPath20);

        switch(pos){

            case 0 :
                holder.setTypeface(tf0);
                break;
            case 1 :
                holder.setTypeface(tf1);
                break;
            case 2 :
                holder.setTypeface(tf2);
                break;
            case 3:
                holder.setTypeface(tf3);
                break;
            case 4 :
                holder.setTypeface(tf4);
                break;
            case 5 :
                holder.setTypeface(tf5);
                break;
            case 6 :
                holder.setTypeface(tf6);
                break;
            case 7 :
                holder.setTypeface(tf7);
                break;
            case 8 :
                holder.setTypeface(tf8);
                break;
            case 9 :
                holder.setTypeface(tf9);
                break;case 10 :
                holder.setTypeface(tf10);
                break;
            case 11 :
                holder.setTypeface(tf11);
                break;
            case 12 :
                holder.setTypeface(tf12);
                break;
            case 13:
                holder.setTypeface(tf13);
                break;
            case 14:
                holder.setTypeface(tf14);
                break;
            case 15:
                holder.setTypeface(tf15);
                break;
            case 16:
                holder.setTypeface(tf16);
                break;
            case 17:
                holder.setTypeface(tf17);
                break;
            case 18:
                holder.setTypeface(tf18);
                break;
            case 19:
                holder.setTypeface(tf19);
                break;
            case 20:
                holder.setTypeface(tf20);
                break;

        }
    }
}
