/*
 * Fills four text fields from AplicationPrefs on creation. It writes all four back, as plain
 * strings, only when the save button is tapped, and then closes.
 */
package com.qualaZo.hijriCalendar.compass;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.qualaZo.hijriCalendar.R;
import com.qualaZo.hijriCalendar.utils.AplicationPrefs;

/**
 * Location settings opened from the settings sheet: country, city, latitude and longitude, shown
 * from AplicationPrefs and saved back to it.
 */
public class Settings_Location extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_location);
		final AplicationPrefs aplicationPrefs = new AplicationPrefs(this);
		final EditText country = findViewById(R.id.location_country);
		final EditText city = findViewById(R.id.location_city);
		final EditText latitude = findViewById(R.id.location_latitude);
		final EditText longitude = findViewById(R.id.location_longitude);
		// The values are shown as stored; latitude and longitude are kept as text and never parsed
		// here.
		country.setText(aplicationPrefs.getMyCountry());
		city.setText(aplicationPrefs.getMyCity());
		latitude.setText(aplicationPrefs.getMyLatitude());
		longitude.setText(aplicationPrefs.getMyLongitude());
		findViewById(R.id.location_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				aplicationPrefs.setMyCountry(country.getText().toString());
				aplicationPrefs.setMyCity(city.getText().toString());
				aplicationPrefs.setMyLatitude(latitude.getText().toString());
				aplicationPrefs.setMyLongitude(longitude.getText().toString());
				// Leaving with the back button skips the writes, so the stored values stay as they
				// were.
				finish();
			}
		});
	}
}
