/*
 * Shows the comments for one item and lets a logged-in user post a new one. The item is identified
 * by the scode and fcode integers in the starting intent. onCreate reads the login and language
 * preferences, picks the layout and fonts, and runs AsyncTaskEx when a connection is present.
 * AsyncTaskEx posts the two codes to a PHP endpoint, parses the JSON reply into commentsList, and
 * binds that list to cm_list through a SimpleAdapter on the UI thread. The send button runs
 * sendComment only for a logged-in user with non-blank text; on success it inserts a pending row
 * at the top of the same list. Both tasks share the msg, hasData and commentsList fields and the
 * loading progress bar, and both stretch cm_list to the full height of its rows.
 */
package com.example.mashhad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NoHttpResponseException;
import org.json.JSONArray;
import org.json.JSONObject;

public class comments extends Activity {

    /**
     * msg carries the text each background task leaves for its onPostExecute toast. cm holds the
     * comment just sent, so the row inserted afterwards can show it.
     */
    String code_pref,uname_pref,avatar_pref,msg,uname,cm;
    SharedPreferences prefs;
    /**
     * Read in onCreate and again in onResume, so a login finished in an activity opened from the
     * dialog is seen when this screen returns.
     */
    Boolean login_pref;
    ListView cm_list;
    String f_code,s_code,data;
    /**
     * Item codes from the intent extras. Each falls back to 0 when its extra is absent, and both
     * tasks send them as POST fields.
     */
    int scode,fcode;
    EditText your_cm;
    String imei,lat,lon;
    /**
     * These keys are shared by the parse loop, the adapter's from array and the row added after a
     * send, so renaming one affects all three.
     */
    String uname_key = "uname_key";
    String cm_key = "cm_key";
    String date_key = "date_key";
    String avatar_key = "avatar_key";
    String like_key = "like_key";
    DisplayImageOptions Displayoptions2;
    Typeface tf,tf2,tf3;
    /**
     * Set by AsyncTaskEx's background step: true when the reply was read (with or without
     * comments), false after any caught failure. Cleared again once the list has been bound.
     */
    Boolean hasData = false;
    /**
     * An empty bundle that the refresh button passes to onCreate.
     */
    Bundle bundle = new Bundle();
    // Log tag
    private static final String TAG = comments.class.getSimpleName();

    /**
     * Rebuilt at the start of each fetch. The adapter is built over this same list object, so
     * sendComment can insert into it and refresh the rows.
     */
    ArrayList<HashMap<String, String>> commentsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        login_pref =prefs.getBoolean("login", false);
        code_pref = prefs.getString("code", "");

        // The language code defaults to F. Because contains is used, any value holding E gets the
        // English layout and hint. Otherwise a value holding A gets the second hint text, and
        // every other value gets the default hint.
        String language_value = prefs.getString("language", "F");

        if(language_value.contains("E")) {
            setContentView(R.layout.comments_en);
        }else {
            setContentView(R.layout.comments);
        }
        // Configures the shared ImageLoader singleton before any row asks it for an avatar.
        ImageLoaderConfiguration config2 = new ImageLoaderConfiguration.Builder(getApplicationContext()).build();
        ImageLoader.getInstance().init(config2);
        // Avatars wait 1000 ms before loading and are cached on disk but not in memory. The
        // profile drawable shows while loading or when the URI is empty; profile_error shows when
        // loading fails.
        Displayoptions2 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.profile)
                .showImageForEmptyUri(R.drawable.profile)
                .showImageOnFail(R.drawable.profile_error)
                .resetViewBeforeLoading(true)
                .delayBeforeLoading(1000)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
        // tf styles the header, tf2 the input hint and the row dates, and tf3 the comment text in
        // each row.
        tf = Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia Bd.ttf");
        tf2 = Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia.ttf");
        tf3 = Typeface.createFromAsset(getAssets(), "fonts/BYEKAN.TTF");

        TextView header = (TextView)findViewById(R.id.title);
        Button put_cm = (Button)findViewById(R.id.put_cm);
        your_cm = (EditText)findViewById(R.id.your_cm);
        cm_list = (ListView)findViewById(R.id.cm_list);

        if (language_value.contains("E")) {
            your_cm.setHint("What's your opinion?");
        } else {
            if(language_value.contains("A")) {
                your_cm.setHint(Farsi.Convert("ما هو رأيك؟"));
                your_cm.setTypeface(tf2);
                header.setTypeface(tf);
            } else {
                your_cm.setHint(Farsi.Convert("نظر شما چیه؟"));
                your_cm.setTypeface(tf2);
                header.setTypeface(tf);
            }
        }

        // sendComment posts uname_pref and code_pref, and reuses uname_pref and avatar_pref for
        // the row it inserts locally.
        login_pref =prefs.getBoolean("login", false);
        uname_pref =prefs.getString("uname", "");
        avatar_pref =prefs.getString("avatar", "");

        Intent receivedIntent = getIntent();
        // Missing extras default to 0, and that value is still sent to the server as the code.
        scode = receivedIntent.getIntExtra("scode", 0);
        fcode = receivedIntent.getIntExtra("fcode", 0);

        //check internet connection
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        Boolean isInternetPresent = cd.isConnectingToInternet();

        // Without a connection no fetch runs and cm_list keeps no adapter. A later successful send
        // then takes the full-reload path in sendComment.onPostExecute.
        if(isInternetPresent) {

            new AsyncTaskEx().execute();

        } else {
            Context c = getApplicationContext();
            Toast.makeText(c, Farsi.Convert("اتصال اینترنت برقرار نیست!"), Toast.LENGTH_LONG).show();
        }

        put_cm.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // A send starts only when the user is logged in and the text is not blank after
                // trimming. Otherwise the user sees either a toast or the login/registration
                // dialog.
                if(login_pref != false) {
                        if(your_cm.getText().toString().trim().length() > 0) {
                            try {

                                new sendComment().execute();

                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), "خطا در سیستم!", Toast.LENGTH_LONG).show();
                            }
                    }else {
                        Toast.makeText(getApplicationContext(), "لطفا نظر خود را بنویسید!", Toast.LENGTH_LONG).show();
                    }
                }else {

                    showAlertDialog(comments.this, "جهت ثبت نظر خود، ابتدا باید ثبت نام کرده و وارد شوید!", false);
                }
            }
        });

        //Button to refresh the page
        ImageView refresh = (ImageView) findViewById(R.id.refresh);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Reruns the whole setup with the empty bundle: layout, fonts, listeners and a
                // fresh fetch.
                comments.this.onCreate(bundle);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the login state and user fields each time the activity comes to the front, for
        // example after returning from the login or registration screen.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        login_pref =prefs.getBoolean("login", false);
        code_pref = prefs.getString("code", "");
        uname_pref = prefs.getString("uname", "");
        avatar_pref = prefs.getString("avatar", "");
    }

    /**
     * Builds a three-button dialog: one button opens login, one opens registration, and the third
     * cancels.
     */
    public void showAlertDialog(Context context, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Message
        alertDialog.setMessage(message);

        alertDialog.setButton2("ورود", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,int which) {

                        Intent intent = new Intent(comments.this,login.class);
                        startActivity(intent);

                    } });
        alertDialog.setButton3("ثبت نام", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog,int which) {

                Intent intent = new Intent(comments.this,registration.class);
                startActivity(intent);

            } });

        // Setting Cancel Button
        alertDialog.setButton("لغو", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
            }
        });

        alertDialog.show();
    }

    /**
     * Loads the comment list. onPreExecute shows the spinner, doInBackground posts the codes and
     * parses the reply, and onPostExecute binds the rows on the UI thread.
     */
    private class AsyncTaskEx extends AsyncTask<Void , Void , Void> {

        @Override
        protected Void doInBackground(Void... arg0) {

            // A fresh list for each run, so repeated loads never duplicate rows.
            commentsList = new ArrayList<HashMap<String, String>>();

            BufferedReader reader = null;

            try {

                // Enter URL address where your php file resides
                URL url = new URL("http://comments-host.example/app_php/comments.php");

                // Build POST data
                String data = URLEncoder.encode("scode", "UTF-8")
                        + "=" + URLEncoder.encode(String.valueOf(scode), "UTF-8");

                // With scode 12 and fcode 3 the request body is scode=12&fcode=3.
                data += "&" + URLEncoder.encode("fcode", "UTF-8")
                        + "=" + URLEncoder.encode(String.valueOf(fcode), "UTF-8");

                // Open connection
                URLConnection conn = url.openConnection();

                // enable sending a request body
                conn.setDoOutput(true);

                // Write data
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                // Writing to the output stream sends the body as a POST because output is enabled.
                wr.write(data);
                wr.flush();

                // Get the response
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                // Each line is kept with a trailing newline, and the whole reply goes to the JSON
                // parser as one string.
                while ((line = reader.readLine()) != null) {
                    sb.append(line+"\n");
                }

                String result=sb.toString();

                // A reply containing this marker counts as an empty result: hasData is still true
                // with no rows. msg then carries the no-comments text, which onPostExecute toasts
                // because the list is empty.
                if (!result.contains("<>?!()")) {

                    hasData = true;
                    // Expected shape: an object whose comments array holds objects with uname, cm,
                    // date, avatar and like. A missing key or malformed JSON throws and is handled
                    // by the Exception catch.
                    JSONObject jsonObject = new JSONObject(result);

                    JSONArray arrayOfComments = jsonObject.getJSONArray("comments");

                    for (int i = 0; i < arrayOfComments.length(); i++) {
                        JSONObject comment_obj = arrayOfComments.getJSONObject(i);
                        String uname = comment_obj.getString("uname");
                        String cm = comment_obj.getString("cm");
                        String date = comment_obj.getString("date");
                        String avatar = comment_obj.getString("avatar");
                        // A like value of 5 is stored as (5).
                        String like = "("+comment_obj.getString("like")+")";

                        HashMap<String, String> map = new HashMap<String, String>();

                        // adding each child node to HashMap key => value
                        map.put(uname_key, uname);
                        map.put(cm_key, cm);
                        map.put(date_key, date);
                        map.put(avatar_key, avatar);
                        map.put(like_key, like);

                        // adding HashList to ArrayList
                        commentsList.add(map);
                    }
                } else {
                    hasData = true;
                    msg = "نظری ثبت نشده است!";
                }

            } catch (NoHttpResponseException e) {
                // Every failure branch sets the same connection-error text and clears hasData, so
                // onPostExecute shows only the toast and leaves the list unbound.
                msg = "خطا در اتصال!";
                hasData = false;
                e.printStackTrace();
            } catch (MalformedURLException e) {
                msg = "خطا در اتصال!";
                hasData = false;
                e.printStackTrace();
            } catch (UnknownHostException e) {
                msg = "خطا در اتصال!";
                hasData = false;
                e.printStackTrace();
            } catch (UnknownServiceException e) {
                msg = "خطا در اتصال!";
                hasData = false;
                e.printStackTrace();
            } catch (IOException e) {
                msg = "خطا در اتصال!";
                hasData = false;
                e.printStackTrace();
            } catch (NullPointerException e) {
                msg = "خطا در اتصال!";
                hasData = false;
                e.printStackTrace();
            } catch (InternalError e) {
                msg = "خطا در اتصال!";
                hasData = false;
                e.printStackTrace();
            } catch (Error e) {
                msg = "خطا در اتصال!";
                hasData = false;
                e.printStackTrace();
            } catch (Exception e) {
                msg = "خطا در اتصال!";
                hasData = false;
                e.printStackTrace();
            } finally {
                try {

                    // If the connection failed before the reader was opened, reader is null and
                    // the failing close is swallowed by the empty catch.
                    reader.close();
                } catch (Exception ex) {
                }
            }

            return null;
        }

        protected void onPreExecute() {

            super.onPreExecute();
            ProgressBar progressBar = (ProgressBar)findViewById(R.id.loading);
            progressBar.setVisibility(View.VISIBLE);

        }

        protected void onPostExecute(Void result) {

            try {
                ProgressBar progressBar = (ProgressBar)findViewById(R.id.loading);
                // INVISIBLE keeps the spinner's space in the layout while hiding it.
                progressBar.setVisibility(View.INVISIBLE);
            if(hasData) {
                // avatar_key appears twice. Its URL is written as text into the avatar_url view,
                // where getView reads it back for the image loader.
                String[] from = {uname_key, cm_key, date_key, avatar_key,avatar_key};

                ListAdapter adapter = new SimpleAdapter(comments.this, commentsList,
                        R.layout.comments_row, from,
                        new int[]{R.id.name, R.id.cm, R.id.date, R.id.pic, R.id.avatar_url}) {

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View v = super.getView(position, convertView, parent);

                        TextView avatar_tv = (TextView) v.findViewById(R.id.avatar_url);
                        String avatar_str = avatar_tv.getText().toString();
                        // A JSON null arrives here as the text null. Turning it into an empty
                        // string makes the loader show the profile drawable set by
                        // showImageForEmptyUri.
                        if("null".equals(avatar_str)) {
                            avatar_str = "";
                        }
                        Log.i(TAG, "avatar_str: " + avatar_str);
                        ImageView avatar = (ImageView) v.findViewById(R.id.pic);
                        // Loads the avatar asynchronously with the shared options.
                        // resetViewBeforeLoading clears an image left over from a recycled row.
                        avatarLoader.displayImage(avatar_str, avatar, Displayoptions2);

                        TextView cm_tv = (TextView) v.findViewById(R.id.cm);
                        // Fonts are applied on every call because rows may be recycled views.
                        cm_tv.setTypeface(tf3);
                        TextView date_tv = (TextView) v.findViewById(R.id.date);
                        date_tv.setTypeface(tf2);

                        return v;
                    }

                };

                // size the list to show all rows
                int desiredWidth = View.MeasureSpec.makeMeasureSpec(cm_list.getWidth(), View.MeasureSpec.AT_MOST);
                // Each row is built and measured at the list's width with unbounded height, and
                // the list is made that tall. Example: three rows of 120 px with a 2 px divider
                // give 360 + 2 × 2 = 364 px.
                int totalHeight = 0;
                View view = null;
                for (int i = 0; i < adapter.getCount(); i++) {
                    view = adapter.getView(i, view, cm_list);
                    view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                    totalHeight += view.getMeasuredHeight();
                }
                ViewGroup.LayoutParams params = cm_list.getLayoutParams();
                params.height = totalHeight + (cm_list.getDividerHeight() * (adapter.getCount() - 1));
                cm_list.setLayoutParams(params);

                // Height is set before the adapter so the list is laid out at full size.
                cm_list.setAdapter(adapter);
                // With hasData true, an empty list can only come from the marker reply, so the
                // no-comments message is shown.
                if (commentsList.isEmpty()) {
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                }

                // Cleared after use so a stale true cannot carry into the next run.
                hasData = false;
            } else {

                //Print Error Message!
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            }

            } catch (Exception e) {}
        }
    }

    /**
     * getInstance returns the same singleton that onCreate initializes. This field is assigned
     * before onCreate runs, but the loader is only used after init.
     */
    ImageLoader avatarLoader = ImageLoader.getInstance();

    /**
     * Posts a new comment. doInBackground gathers the device ID, last known location and user
     * fields and posts them. onPostExecute toasts the reply and either inserts a pending row or
     * reloads the list.
     */
    private class sendComment extends AsyncTask<Void , Void , Void> {
        @Override
        protected Void doInBackground(Void... arg0) {

            //get IMEI code
            TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
            // getDeviceId needs phone-state permission, and the value is sent as the imei field.
            String imei = telephonyManager.getDeviceId();
            if (imei == null) imei = ""; // no phone radio

            //get last known LAT and LON
            String lat = "";
            String lon = "";
            // Takes the best provider for fine accuracy and low power, counting disabled providers
            // as well, and uses its last known fix. With no fix, lat and lon stay empty strings.
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            String provider = locationManager.getBestProvider(criteria, false);
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                // Coordinates are sent as plain decimal text, for example 36.29 becomes "36.29".
                lat = Double.toString(location.getLatitude());
                lon = Double.toString(location.getLongitude());
            }

            //get values
            cm = your_cm.getText().toString();
            f_code = String.valueOf(fcode);
            s_code = String.valueOf(scode);

            // Build POST data
            try {
                // Eight fields are sent, with ucode carrying the stored user code. Each value is
                // URL-encoded as UTF-8, so a comment "a b" is sent as a+b.
                data = URLEncoder.encode("comment", "UTF-8")
                        + "=" + URLEncoder.encode(cm, "UTF-8");
                data += "&" + URLEncoder.encode("fcode", "UTF-8") + "="
                        + URLEncoder.encode(f_code, "UTF-8");
                data += "&" + URLEncoder.encode("scode", "UTF-8") + "="
                        + URLEncoder.encode(s_code, "UTF-8");
                data += "&" + URLEncoder.encode("uname", "UTF-8") + "="
                        + URLEncoder.encode(uname_pref, "UTF-8");
                data += "&" + URLEncoder.encode("ucode", "UTF-8") + "="
                        + URLEncoder.encode(code_pref, "UTF-8");
                data += "&" + URLEncoder.encode("imei", "UTF-8") + "="
                        + URLEncoder.encode(imei, "UTF-8");
                data += "&" + URLEncoder.encode("lat", "UTF-8") + "="
                        + URLEncoder.encode(lat, "UTF-8");
                data += "&" + URLEncoder.encode("lon", "UTF-8") + "="
                        + URLEncoder.encode(lon, "UTF-8");
            } catch(UnsupportedEncodingException e) {
                Context c = getApplicationContext();
                Toast.makeText(c, Farsi.Convert("اتصال اینترنت برقرار نیست!"), Toast.LENGTH_LONG).show();
            }

            BufferedReader reader = null;

            try {

                // Enter URL address where your php file resides
                URL url = new URL("https://comments-host.example/app_php/save_comment.php");

                // Open connection
                URLConnection conn = url.openConnection();

                // enable sending a request body
                conn.setDoOutput(true);

                // Write data
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                // data is the field built above; the body is written as one string and flushed
                // before the reply is read.
                wr.write(data);
                wr.flush();

                // Get the server response
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line);
                }

                // Append Server Response To Content String
                msg = sb.toString();
            } catch (Exception ex) {
                // Any failure leaves the connection-error text in msg. onPostExecute compares
                // against this exact string to decide that the comment was not saved.
                msg = "خطا در اتصال!";
            } catch (InternalError e) {
                msg = "خطا در اتصال!";
                e.printStackTrace();
            } catch (Error e) {
                msg = "خطا در اتصال!";
                e.printStackTrace();
            } finally {
                try {

                    reader.close();
                } catch (Exception ex) {
                }
            }

            return null;
        }

        protected void onPreExecute() {

            super.onPreExecute();
            ProgressBar progressBar = (ProgressBar)findViewById(R.id.loading);
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * The server reply itself is toasted. Any reply other than the connection-error text
         * counts as saved, whatever it says.
         */
        protected void onPostExecute(Void result) {

            try {
                ProgressBar progressBar = (ProgressBar)findViewById(R.id.loading);
                progressBar.setVisibility(View.INVISIBLE);

                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                if (msg.equals("خطا در اتصال!")) return; // not saved: the text stays for another try
                your_cm.setText("");

                // A non-null adapter exists only after AsyncTaskEx bound one, so it is the
                // SimpleAdapter built there.
                SimpleAdapter adapter = (SimpleAdapter) cm_list.getAdapter();
                if (adapter == null) { new AsyncTaskEx().execute(); return; } // the list never loaded: load it with the new comment

                HashMap<String, String> map = new HashMap<String, String>();
                map.put(uname_key, uname_pref);
                // The new row shows a fixed pending label in place of a date, and it has no
                // like_key entry.
                map.put(date_key, "در انتظار تایید");
                map.put(avatar_key, avatar_pref);
                map.put(cm_key, cm);
                // The adapter is built over this same list object, so this insert changes what the
                // adapter shows.
                commentsList.add(0, map); // add the item to top

                // Height is recomputed with the new row counted, the same way
                // AsyncTaskEx.onPostExecute does it.
                int desiredWidth = View.MeasureSpec.makeMeasureSpec(cm_list.getWidth(), View.MeasureSpec.AT_MOST);
                int totalHeight = 0;
                View view = null;
                for (int i = 0; i < adapter.getCount(); i++) {
                    view = adapter.getView(i, view, cm_list);
                    view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                    totalHeight += view.getMeasuredHeight();
                }
                ViewGroup.LayoutParams params = cm_list.getLayoutParams();
                params.height = totalHeight + (cm_list.getDividerHeight() * (adapter.getCount() - 1));
                cm_list.setLayoutParams(params);

                // Redraws the rows so the inserted item appears at the top.
                adapter.notifyDataSetChanged();
            }catch (NullPointerException e) {
                // Any failure here, including a missing view, is shown as the same
                // connection-error toast.
                Toast.makeText(getApplicationContext(), "خطا در اتصال!", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }catch (InternalError e) {
                Toast.makeText(getApplicationContext(), "خطا در اتصال!", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }catch (Error e) {
                Toast.makeText(getApplicationContext(), "خطا در اتصال!", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }catch (Exception e) {
                Toast.makeText(getApplicationContext(), "خطا در اتصال!", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
    }
}
