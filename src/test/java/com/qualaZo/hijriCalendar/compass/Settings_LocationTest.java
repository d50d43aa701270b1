/*
 * Drives the location settings activity through Robolectric. The first instance must show the
 * default country, city, latitude and longitude. After new values are typed and saved, a freshly
 * built instance must show those values. The shown helper reads the four text fields in the order
 * of FIELDS, which is also the order of every expected array.
 */
package com.qualaZo.hijriCalendar.compass;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.qualaZo.hijriCalendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Location screen: shows the stored country, city and coordinates and saves edits back. */
@RunWith(RobolectricTestRunner.class)
public class Settings_LocationTest {
    /**
     * Order matters: index i here pairs with index i of the expected and typed arrays.
     */
    private static final int[] FIELDS = {R.id.location_country, R.id.location_city,
            R.id.location_latitude, R.id.location_longitude};

    private static String[] shown(Activity activity) {
        String[] values = new String[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = ((EditText) activity.findViewById(FIELDS[i])).getText().toString();
        }
        return values;
    }

    @Test
    public void showsDefaultsThenSavesTypedLocation() {
        // setup() takes the activity through create, start and resume, so the fields are filled
        // before they are read.
        Settings_Location screen = Robolectric.buildActivity(Settings_Location.class).setup().get();
        assertArrayEquals(new String[] {"Saudi Arabia", "Makkah", "21.4309", "39.8409"}, shown(screen));
        // A negative longitude checks that the minus sign survives saving and reloading.
        String[] typed = {"Morocco", "Rabat", "34.0209", "-6.8416"};
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) screen.findViewById(FIELDS[i])).setText(typed[i]);
        }
        // Saving must also finish the screen. The check on a second, separately built instance
        // proves the values were stored, not just left in the fields of the first one.
        screen.findViewById(R.id.location_save).performClick();
        assertTrue(screen.isFinishing());
        assertArrayEquals(typed, shown(Robolectric.buildActivity(Settings_Location.class).setup().get()));
    }
}
