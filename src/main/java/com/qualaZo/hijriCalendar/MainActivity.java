/*
 * Connects the pager to its tab strip and turns a tap on the menu button into a list dialog, whose
 * entry position chooses the screen to open.
 */
package com.qualaZo.hijriCalendar;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.qualaZo.hijriCalendar.adapters.AdapterMenu;
import com.qualaZo.hijriCalendar.adapters.CategoryDialog;
import com.qualaZo.hijriCalendar.adapters.MainPagerAdapter;
import com.qualaZo.hijriCalendar.dialog.ContactUsDialog;
import com.qualaZo.hijriCalendar.dialog.SettingsDialog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Main screen: the four tabs of MainPagerAdapter under a tab strip, and a menu button that opens
 * the settings, the Hijri day adjustment grid and the contact sheet.
 */
public class MainActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ViewPager pager = findViewById(R.id.pager);
		// The pages are fragments held by the activity's support fragment manager, where other
		// code looks them up by type.
		pager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager()));
		((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
		findViewById(R.id.menu_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenu();
			}
		});
	}

	/**
	 * Entry order follows R.array.menu_items: settings, Hijri day adjustment, contact us.
	 */
	private void showMenu() {
		// Rebuilt from R.array.menu_items on every opening, so the list always matches that array.
		final AdapterMenu menu = new AdapterMenu(this,
				new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.menu_items))));
		new AlertDialog.Builder(this).setAdapter(menu, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int position) {
				// The chosen position is passed to the menu adapter before the chosen screen
				// opens.
				menu.setSelection(position);
				// Any other position, from a longer menu_items array, opens nothing.
				switch (position) {
					case 0:
						// The tags name these dialog fragments in the support fragment manager.
						SettingsDialog.newInstance().show(getSupportFragmentManager(), "settings");
						break;
					case 1:
						new CategoryDialog(MainActivity.this).ShowCategory();
						break;
					case 2:
						ContactUsDialog.newInstance().show(getSupportFragmentManager(), "contact");
						break;
				}
			}
		}).show();
	}
}
