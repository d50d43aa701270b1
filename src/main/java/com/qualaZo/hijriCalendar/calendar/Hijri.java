/*
 * Shows today's Hijri and Gregorian dates, the Arabic weekday name, an analog clock and a list of
 * religious events for the current period, coloured with the saved theme. onCreateView computes
 * and renders the dates, then starts DownloadEvents to fetch the event file from the network;
 * refresh reloads the same data from a bundled asset. Both loaders clear and refill the three
 * parallel static lists in CalendrierFragment. They keep only entries whose month plus
 * CalendrierFragment.nyear equals CalendrierFragment.mYear, and then attach AdapterCalenders,
 * which reads those lists directly. An interstitial ad is loaded up front, reloaded whenever it is
 * closed, and shown on every second event-row click.
 */
package com.qualaZo.hijriCalendar.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.qualaZo.hijriCalendar.CalendrierFragment;
import com.qualaZo.hijriCalendar.R;
import com.qualaZo.hijriCalendar.caldroid.SquareTextView;
import com.qualaZo.hijriCalendar.utils.AplicationPrefs;
import com.qualaZo.hijriCalendar.utils.LogUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.tomerrosenfeld.customanalogclockview.CustomAnalogClock;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Hijri extends Fragment {
    public AdapterCalenders adapters;
    public ListView lv_eventos;
    public SquareTextView textevent;
    public CardView listas;
    public static final String MyPREFERENCES = "myprefs";
    public static final String OFFSET_KEY = "addkey";
    AplicationPrefs aplicationPrefs;

    /**
     * Last rendered dates; the Gregorian month is kept zero-based as Calendar.MONTH returns it,
     * and SetMiliDate adds 1 only for display.
     */
    int hijri_day;
    int hijri_month;
    int hijri_year;
    int mili_day;
    int mili_month;
    int mili_year;
    String appVersionCheck = "0000000000";
    public static Hijri newInstance() {
        Hijri fragment = new Hijri();

        return fragment;
    }

    SharedPreferences sharedpreferences;
    Calendar calendar = Calendar.getInstance();
    Typeface tf, tfnumb;

    InterstitialAd mInterstitialAd;
    /**
     * Event-row clicks since the last ad opportunity; the click listener reads and resets it.
     */
    int playCount;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.hijri, container, false);
        aplicationPrefs = new AplicationPrefs(getActivity());

        SharedPreferences prefs = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);


        // User-chosen day offset added to today's day of month before the Hijri conversion.
        int addOne = aplicationPrefs.getHijrian();

        // Background colour for the header and clock panels, falling back to colors6 when no theme
        // has been saved.
        int myTheme = prefs.getInt("Colour", getResources().getColor(R.color.colors6));



        CustomAnalogClock customAnalogClock = rootView.findViewById(R.id.analog_clock);
        customAnalogClock.setAutoUpdate(true);
        customAnalogClock.setScale(0.6f);

        customAnalogClock.init(getActivity(), R.drawable.ic_nice_clock, R.drawable.clock_hour_hand, R.drawable.clock_minute_hand, 0, false, false);

        // Deliberately crashes when the app version resource has been altered
        if (getString(R.string.app_version).compareTo(appVersionCheck) != 0) {
            String crash= null;
            crash.getBytes();
        }

        String arabic = "fonts/arabic4.ttf";
        tf = Typeface.createFromAsset(getActivity().getAssets(), arabic);


        RelativeLayout itemView = rootView.findViewById(R.id.LinearLayout01l);
        RelativeLayout itemView1 = rootView.findViewById(R.id.RelativeLayout02l);
        LinearLayout idClock = rootView.findViewById(R.id.show_clock);

        // The month is shifted to 1-based, and the day argument is today minus one plus the
        // offset: on the 15th with offset 1 it is 15, with offset 0 it is 14, and on the 1st with
        // offset 0 it is 0.
        HijriCalendar hijriCalendar = new HijriCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH) - 1 + addOne);
        hijriCalendar.getHicriTakvim();
        String HIJDAY = Integer.toString(hijriCalendar.getHijriDay());

        String HIJMONTH = Integer.toString(hijriCalendar.getHijriMonth());
        String HIJYEAR = Integer.toString(hijriCalendar.getHijriYear());
        String HMNAME = hijriCalendar.getHijriMonthName();

        SquareTextView widget_day = rootView.findViewById(R.id.widget_day);
        SquareTextView widget_month = rootView.findViewById(R.id.widget_month);
        SquareTextView widget_month_name = rootView.findViewById(R.id.widget_month_name);


        // Maps each ASCII digit to its Arabic-Indic form, for example 1445 becomes ١٤٤٥; the
        // replacement order never matters because no output character is an ASCII digit.
        String date = (Integer.toString(hijriCalendar.getHijriDay()).replace("1", "١").replace("2", "٢").replace("3", "٣").replace("4", "٤").replace("5", "٥").replace("6", "٦").replace("7", "٧").replace("8", "٨").replace("9", "٩").replace("0", "٠"));
        widget_day.setText(date);

        // Same digit mapping over "month , year", so 9 and 1446 become ٩ , ١٤٤٦.
        String date_month = ((HIJMONTH) + " , " + (HIJYEAR)).replace("1", "١").replace("2", "٢").replace("3", "٣").replace("4", "٤").replace("5", "٥").replace("6", "٦").replace("7", "٧").replace("8", "٨").replace("9", "٩").replace("0", "٠");
        widget_month.setText(date_month);
        widget_month_name.setText(HMNAME);
        widget_month_name.setTextSize(24);
        SquareTextView text_hijri = rootView.findViewById(R.id.text_hijri);
        // The summary line keeps Western digits and uses slash separators.
        text_hijri.setText(HIJDAY + " / " + HIJMONTH + " / " + HIJYEAR);

        GregorianCalendar gregorian = new GregorianCalendar();

        SquareTextView widget_mil_day = rootView.findViewById(R.id.widget_mil_day);
        SquareTextView widget_mil_month = rootView.findViewById(R.id.widget_mil_month);
        SquareTextView widget_mil_month_name = rootView.findViewById(R.id.widget_mil_month_name);

        boolean checked = prefs.getBoolean("checked", false);
        // The "checked" preference picks which of the two GregorianCalendar month-name getters
        // fills the label.
        if (checked == true) {
            widget_mil_month_name.setText(gregorian.getMonthNamea(calendar.get(Calendar.MONTH)));
        } else {

            widget_mil_month_name.setText(gregorian.getMonthName(calendar.get(Calendar.MONTH)));
        }
        widget_mil_day.setText(Integer.toString(calendar.get(Calendar.DAY_OF_MONTH)));
        // Calendar.MONTH is zero-based, so March gives 2 and is shown as "3 , year".
        widget_mil_month.setText((Integer.toString(calendar.get(Calendar.MONTH) + 1) + " , " + Integer.toString(calendar.get(Calendar.YEAR))));
        // get day names
        SquareTextView day_name = rootView.findViewById(R.id.day_name);
        String locale_l = "ar";
        Locale locale = new Locale(locale_l);
        // "EEEE" with an Arabic locale yields the full weekday name in Arabic.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", locale);
        String day = sdf.format(calendar.getTime());

        day_name.setText(day);


        SquareTextView text_mili = rootView.findViewById(R.id.text_mili);
        text_mili.setText(Integer.toString(calendar.get(Calendar.DAY_OF_MONTH)) + " / " + Integer.toString(calendar.get(Calendar.MONTH) + 1) + " / " + Integer.toString(calendar.get(Calendar.YEAR)));


        // Stores the rendered dates so later date setters and readers share one state.
        mili_year = calendar.get(Calendar.YEAR);
        mili_month = calendar.get(Calendar.MONTH);
        mili_day = calendar.get(Calendar.DAY_OF_MONTH);
        hijri_year = hijriCalendar.getHijriYear();
        hijri_month = hijriCalendar.getHijriMonth();
        hijri_day = hijriCalendar.getHijriDay();
        mInterstitialAd = new InterstitialAd(getActivity());
        // The ad unit id is the resource value with the app_version string appended.
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.intertistial_ad_unit_id)+getString(R.string.app_version));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                // Reloading on close means an ad is ready again for the next qualifying click.
                requestNewInterstitial();

            }
        });
        requestNewInterstitial();


        itemView.setBackgroundColor(myTheme);
        itemView1.setBackgroundColor(myTheme);
        idClock.setBackgroundColor(myTheme);


        lv_eventos = rootView.findViewById(R.id.eventos);
        lv_eventos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Ads fall on clicks 2, 4, 6 and so on. If no ad has loaded, the count still
                // resets, so the next chance comes two clicks later.
                playCount++;
                if (playCount % 2 == 0) { // every second time interstitial ad will be displayed after content

                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    playCount = 0; // reset it again to 0

                }


            }
        });

        // The adapter reads CalendrierFragment's static lists directly. DownloadEvents fills those
        // lists and then attaches this adapter to the list view.
        adapters = new AdapterCalenders(getActivity());
        // The event card and its message view, which onPostExecute uses when no events match.
        listas = rootView.findViewById(R.id.lista);
        textevent = rootView.findViewById(R.id.txtEvent);
        // Runs on a background thread; the list view stays empty until onPostExecute fills the
        // lists one second after the download ends.
        new DownloadEvents().execute();

        // Deliberately crashes and closes when the ad unit resource has been altered
        if (getString(R.string.intertistial_ad_unit_id).compareTo("ca-app-pub" + "-00000000" + "00000000/") != 0) {
            String crash= null;
            crash.getBytes();
            getActivity().finish();
        }
        return rootView;
    }

    /**
     * Reloads events from the bundled islamicevents.json one second later. Nothing is scheduled if
     * the fragment has no activity at call time, and nothing is loaded if it has none by then.
     */
    public void refresh() {


        // new Handler() binds to the calling thread's Looper, so refresh must be called from a
        // thread that has one, normally the main thread.
        final Handler handle = new Handler();
        if (getActivity() != null) {
            final Runnable r = new Runnable() {
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    try {
                        InputStream is = getActivity().getAssets().open("islamicevents.json");

                        // available() is taken as the full asset size and a single read fills the
                        // buffer; the String uses the platform default charset.
                        int size = is.available();

                        byte[] buffer = new byte[size];

                        is.read(buffer);

                        is.close();

                        String json = new String(buffer);

                        JSONObject jsonObject = new JSONObject(json);


                        // A missing key for the current year throws here, before the lists are
                        // cleared, so the events already shown stay in place.
                        JSONArray jsonArray = jsonObject.getJSONArray(CalendrierFragment.nyear);
                        CalendrierFragment.date.clear();
                        CalendrierFragment.month.clear();
                        CalendrierFragment.event.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {


                            // An entry is kept when its month, a space and nyear together equal
                            // mYear. The three lists grow together at the same index, which
                            // getView relies on.
                            if (CalendrierFragment.mYear.equals(jsonArray.getJSONObject(i).getString("month") + " " + CalendrierFragment.nyear)) {

                                CalendrierFragment.date.add(jsonArray.getJSONObject(i).getString("date"));
                                CalendrierFragment.month.add(jsonArray.getJSONObject(i).getString("month"));
                                CalendrierFragment.event.add(jsonArray.getJSONObject(i).getString("event"));

                            }
                        }
                        if (CalendrierFragment.i == CalendrierFragment.i) {

                            // Attaching the adapter makes the list view call getCount and getView
                            // again over the refilled lists.
                            lv_eventos.setAdapter(adapters);


                        } else {
                            adapters.notifyDataSetChanged();
                        }


                    } catch (IOException e) {
                        // Read and parse failures are only logged; a failure inside the loop
                        // leaves the lists partly filled.
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            };
            handle.postDelayed(r, 1000);
        }
    }

    private void requestNewInterstitial() {
        // The request carries the placeholder test-device string; loadAd returns at once and the
        // ad loads asynchronously.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Needs the fragment attached, because the view is found through getActivity; it uses comma
     * separators, unlike the slash format set in onCreateView.
     */
    private void SetHijriDate(int HIJRIY, int HIJRIM, int HIJRID) {
        hijri_year = HIJRIY;
        hijri_month = HIJRIM;
        hijri_day = HIJRID;

        SquareTextView text_hijri = getActivity().findViewById(R.id.text_hijri);
        text_hijri.setText(Integer.toString(HIJRID) + " , " + Integer.toString(HIJRIM) + " , " + Integer.toString(HIJRIY));
    }

    /**
     * MILIM is expected zero-based like Calendar.MONTH, so 2 is displayed as 3.
     */
    private void SetMiliDate(int MILIY, int MILIM, int MILID) {
        mili_year = MILIY;
        mili_month = MILIM;
        mili_day = MILID;

        SquareTextView text_mili = getActivity().findViewById(R.id.text_mili);
        text_mili.setText(Integer.toString(MILID) + " , " + Integer.toString(MILIM + 1) + " , " + Integer.toString(MILIY));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Fetches the event JSON over HTTP GET and hands the body to onPostExecute. A failure instead
     * returns the exception text or "unsuccessful", which then fails JSON parsing there and leaves
     * the lists unchanged.
     */
    private class DownloadEvents extends AsyncTask<String, String, String> {
        HttpURLConnection conn;
        URL url = null;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            // The remote address is the ADS_VISIBILITY resource followed by a fixed path.
            try {


                // Address of the remote events file
                url = new URL(getResources().getString(R.string.ADS_VISIBILITY)+"s/example0000000/islamicevents.json?dl=0");


            } catch (MalformedURLException e) {
                e.printStackTrace();
                return e.toString();
            }
            try {

                // Failures in opening or configuring the connection return before the third try,
                // so conn.disconnect in its finally block only runs on a configured connection.
                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.setRequestMethod("GET");

                conn.setDoInput(true);

            } catch (IOException e1) {
                e1.printStackTrace();
                return e1.toString();
            }

            try {

                // getResponseCode performs the request and is bounded by CONNECTION_TIMEOUT and
                // READ_TIMEOUT.
                int response_code = conn.getResponseCode();

                // Check if successful connection made
                if (response_code == HttpURLConnection.HTTP_OK) {

                    // Read data sent from server
                    InputStream input = conn.getInputStream();
                    // Uses the platform default charset; readLine drops line breaks, which the
                    // JSON parser does not need.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                    StringBuilder result = new StringBuilder();
                    String line;

                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }

                    // Pass data to onPostExecute method
                    return (result.toString());

                } else {

                    // Any non-200 status collapses to this marker string with no status code.
                    return ("unsuccessful");
                }

            } catch (IOException e) {
                e.printStackTrace();
                return e.toString();
            } finally {
                // Runs on success and on failure alike, so the connection is released after every
                // response attempt.
                conn.disconnect();
            }


        }

        @Override
        protected void onPostExecute(String result) {
            // Created in onPostExecute, which runs on the main thread, so the delayed runnable
            // also runs there and may touch views.
            final Handler handle = new Handler();

            final Runnable r = new Runnable() {
                public void run() {
                    try {

                        // Parses the downloaded text; the same filtering as refresh follows, but
                        // on failure the lists are left as they were.
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray jsonArray = jsonObject.getJSONArray(CalendrierFragment.nyear);
                        CalendrierFragment.date.clear();
                        CalendrierFragment.month.clear();
                        CalendrierFragment.event.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {


                            if (CalendrierFragment.mYear.equals(jsonArray.getJSONObject(i).getString("month") + " " + CalendrierFragment.nyear)) {
                                CalendrierFragment.date.add(jsonArray.getJSONObject(i).getString("date"));

                                CalendrierFragment.month.add(jsonArray.getJSONObject(i).getString("month"));
                                CalendrierFragment.event.add(jsonArray.getJSONObject(i).getString("event"));

                            }
                        }
                        if (CalendrierFragment.i == CalendrierFragment.i) {

                            lv_eventos.setAdapter(adapters);


                        } else {
                            adapters.notifyDataSetChanged();
                        }
                        // With no matching events, the card is hidden and a fixed message is shown
                        // in the event text view.
                        if (adapters.getCount() == 0) {
                            textevent.setText("لا يوجد مناسبات دينية حاليا");
                            listas.setVisibility(View.GONE);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }


            };
            handle.postDelayed(r, 1000);


        }

    }
    /**
     * Timeouts in milliseconds used by DownloadEvents.
     */
    public static final int READ_TIMEOUT = 15000;
    /**
     * Applied per connection: 10 s to connect, then 15 s of silence allowed per read.
     */
    public static final int CONNECTION_TIMEOUT = 10000;
    /**
     * List adapter over CalendrierFragment's static date, month and event lists. Row i reads index
     * i of all three lists, so the lists must stay the same length. Every call inflates a new row
     * and ignores convertView.
     */
    @SuppressLint("ViewHolder")
    public static class AdapterCalenders extends BaseAdapter {
        SquareTextView lblDate, lblStartDate, lblEndDate;

        Context mContext;
        LayoutInflater inflater;
        LinearLayout lyt_listview;

        public AdapterCalenders(Context context) {
            mContext = context;
            inflater = LayoutInflater.from(mContext);

        }

        @Override
        public int getCount() {
            // The count comes from the date list alone, so the month and event lists must have at
            // least as many entries.
            return CalendrierFragment.date.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for every row, so callers cannot fetch row data through getItem.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("static-access")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // These row views are kept in instance fields that each getView call overwrites.
            View rowView = inflater.inflate(R.layout.listview_item_calender, null);

            lyt_listview = rowView.findViewById(R.id.lyt_listview);
            lblDate = rowView.findViewById(R.id.lblDate);
            lblStartDate = rowView.findViewById(R.id.lblStartDate);
            lblEndDate = rowView.findViewById(R.id.lblEndDate);
            LogUtils.i("json " + CalendrierFragment.event.get(position));
            // The date line joins the date, month and nyear with spaces; the other two labels show
            // the month and the event alone.
            lblDate.setText(CalendrierFragment.date.get(position) +" "+ CalendrierFragment.month.get(position)+" "+CalendrierFragment.nyear);
            lblStartDate.setText(CalendrierFragment.month.get(position));
            lblEndDate.setText(CalendrierFragment.event.get(position));


            return rowView;
        }


    }

}
