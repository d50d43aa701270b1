/*
 * Tests the Hijri fragment on MainActivity's first page: the dates it shows for today under a
 * saved offset, and the event list it fills from a JSON download. openToday is the shared entry
 * point. With JSON bytes, it first starts a local HTTP server that serves them, then builds
 * MainActivity, polls until the fragment's list has an adapter, and stops the server. The event
 * tests set CalendrierFragment's static month fields beforehand, because the tab reads them to
 * choose which events to list. The last test checks that a reload still pending after the activity
 * is destroyed leaves the fragment detached.
 */
package com.qualaZo.hijriCalendar.calendar;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.qualaZo.hijriCalendar.CalendrierFragment;
import com.qualaZo.hijriCalendar.MainActivity;
import com.qualaZo.hijriCalendar.R;
import com.qualaZo.hijriCalendar.utils.AplicationPrefs;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Today tab: today's dates shifted by the saved offset, and the month's Islamic events downloaded
 * from the events server (here the test's own on this machine's loopback, at ADS_VISIBILITY).
 */
@RunWith(RobolectricTestRunner.class)
public class HijriTest {

    @Test
    public void showsTodayShiftedByTheOffsetWithLevantineMonths() {
        // Both settings are written before MainActivity is built, so the tab reads an offset of 2
        // and the checked month names on its first draw.
        AplicationPrefs prefs = new AplicationPrefs(RuntimeEnvironment.getApplication());
        prefs.setHijrian(2);
        RuntimeEnvironment.getApplication().getSharedPreferences("myprefs", 0).edit().putBoolean("checked", true).commit();
        Calendar now = Calendar.getInstance();
        HijriCalendar expected = new HijriCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DAY_OF_MONTH) - 1 + 2);
        View tab = openToday(null).getView();
        String day = Integer.toString(expected.getHijriDay());
        // The big day number is expected in Arabic-Indic digits. Each ASCII digit is shifted from
        // '0' to '٠', so a day of 17 becomes the Arabic-Indic characters for one and seven.
        StringBuilder arabicDay = new StringBuilder();
        for (char digit : day.toCharArray()) {
            arabicDay.append((char) ('٠' + digit - '0'));
        }
        assertEquals(arabicDay.toString(), text(tab, R.id.widget_day));
        assertEquals(expected.getHijriMonthName(), text(tab, R.id.widget_month_name));
        // The text line keeps ASCII digits, in the same day / month / year order that
        // HijriCalendarTest uses.
        assertEquals(day + " / " + expected.getHijriMonth() + " / " + expected.getHijriYear(), text(tab, R.id.text_hijri));
        // With checked set, the Gregorian month name comes from getMonthNamea. The day beside it
        // is today's, not shifted by the offset.
        assertEquals(new GregorianCalendar().getMonthNamea(now.get(Calendar.MONTH)), text(tab, R.id.widget_mil_month_name));
        assertEquals(Integer.toString(now.get(Calendar.DAY_OF_MONTH)), text(tab, R.id.widget_mil_day));
    }

    @Test
    public void listsTheDownloadedEventsOfTheMonth() throws Exception {
        // The tab picks events by the month word and year in these static fields, so they are set
        // before openToday builds it.
        CalendrierFragment.mYear = "مارس 2026";
        CalendrierFragment.nyear = "2026";
        byte[] json = Files.readAllBytes(Paths.get("src/main/assets/islamicevents.json"));
        Hijri today = openToday(json);
        // Expected rows are rebuilt from the same JSON: only the 2026 entries whose month field
        // equals the month word in mYear, in file order.
        JSONArray year = new JSONObject(new String(json, "UTF-8")).getJSONArray("2026");
        int row = 0;
        for (int i = 0; i < year.length(); i++) {
            JSONObject event = year.getJSONObject(i);
            if (event.getString("month").equals("مارس")) {
                // row advances only on a match, so each matching entry is compared with the next
                // adapter row. The date label joins the entry's date, the month word and the year.
                View view = today.adapters.getView(row++, null, today.lv_eventos);
                assertEquals(event.getString("date") + " مارس 2026", text(view, R.id.lblDate));
                assertEquals(event.getString("event"), text(view, R.id.lblEndDate));
            }
        }
        // After the loop, row is the number of matches, which must equal the list's count, so the
        // adapter holds no extra rows.
        assertEquals(row, today.lv_eventos.getAdapter().getCount());
        assertEquals(View.VISIBLE, today.listas.getVisibility());
    }

    @Test
    public void aMonthWithoutEventsSaysSoUntilTheCalendarMovesToOneWithEvents() throws Exception {
        // shown is a private static Calendar on CalendrierFragment. It is moved to 1 December 2026
        // by reflection so that it agrees with mYear before the tab loads.
        Field shown = CalendrierFragment.class.getDeclaredField("shown");
        shown.setAccessible(true);
        ((Calendar) shown.get(null)).set(2026, Calendar.DECEMBER, 1);
        CalendrierFragment.mYear = "ديسمبر 2026";
        CalendrierFragment.nyear = "2026";
        Hijri today = openToday(Files.readAllBytes(Paths.get("src/main/assets/islamicevents.json")));
        // An empty month still gets an adapter, with no rows; the no-events message goes into
        // textevent and listas is hidden.
        assertEquals(0, today.lv_eventos.getAdapter().getCount());
        assertEquals("لا يوجد مناسبات دينية حاليا", today.textevent.getText().toString());
        assertEquals(View.GONE, today.listas.getVisibility());

        ViewPager pager = today.getActivity().findViewById(R.id.pager);
        ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView().findViewById(R.id.month_next).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, today.listas.getVisibility());
        assertEquals("", today.textevent.getText().toString());
        // January 2027 holds two entries, listed in file order with the new year in their dates.
        assertEquals(2, today.lv_eventos.getAdapter().getCount());
        assertEquals("6 يناير 2027", text(today.adapters.getView(0, null, today.lv_eventos), R.id.lblDate));
        assertEquals("الإسراء والمعراج", text(today.adapters.getView(0, null, today.lv_eventos), R.id.lblEndDate));
        assertEquals("24 يناير 2027", text(today.adapters.getView(1, null, today.lv_eventos), R.id.lblDate));
        assertEquals("ليلة النصف من شعبان", text(today.adapters.getView(1, null, today.lv_eventos), R.id.lblEndDate));
    }

    @Test
    public void aReloadDueAfterTheTabIsGoneDoesNothing() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager pager = main.get().findViewById(R.id.pager);
        Hijri today = (Hijri) pager.getAdapter().instantiateItem(pager, 0);
        // refresh is called while the activity is alive. The activity is then paused, stopped and
        // destroyed before the looper reaches the work left due, so running that work later must
        // leave the fragment detached without throwing.
        today.refresh();
        main.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(null, today.getActivity());
    }

    /**
     * Opens MainActivity on its today tab; with json, serves it where the tab downloads the events
     * from and waits until the list is set.
     */
    private Hijri openToday(byte[] json) {
        HttpServer server = null;
        if (json != null) {
            try {
                // The server listens on loopback only, and a backlog of 0 takes the system
                // default.
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            // Each request on this path gets a 200 with the whole JSON body, its length sent up
            // front.
            server.createContext("/s/example0000000/islamicevents.json", exchange -> {
                exchange.sendResponseHeaders(200, json.length);
                exchange.getResponseBody().write(json);
                exchange.close();
            });
            server.start();
        }
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ViewPager pager = activity.findViewById(R.id.pager);
            Hijri today = (Hijri) pager.getAdapter().instantiateItem(pager, 0);
            // Without JSON there is nothing to wait for. Otherwise the loop sleeps 50 ms and idles
            // the looper up to 100 times, about 5 s, until the download sets the list's adapter.
            // If that time runs out, the fragment is returned with no adapter.
            for (int wait = 0; json != null && today.lv_eventos.getAdapter() == null && wait < 100; wait++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }
            return today;
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        } finally {
            // The server is stopped in finally, so the port is released even when building the
            // activity fails, before the next test binds it again.
            if (server != null) {
                server.stop(0);
            }
        }
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
