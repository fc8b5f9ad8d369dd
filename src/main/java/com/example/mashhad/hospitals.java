/*
 * Shows a searchable list of hospitals read from a local database through databaseHelper, in one
 * of three language settings taken from the "language" preference, and opens a detail screen for
 * the tapped row. onCreate picks layouts, fonts and the search hint by language, then counts the
 * stored rows for that language. When the count is zero, it starts a background task that adds a
 * built-in set of 31 entries and then calls onCreate again, so the screen is rebuilt from the
 * filled table. Each keystroke in the search field closes the current cursor and swaps in an
 * adapter over a fresh search cursor. A second background task can replace the table with the
 * built-in set plus places parsed from a server's JSON reply, and check() opens a phone URI after
 * rewriting area prefixes.
 */
package com.example.mashhad;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends ListActivity, so the layout must hold a ListView with the id android.R.id.list, which
 * onCreate and the search listener both look up. State is kept in fields because the anonymous
 * listeners and both AsyncTask inner classes read and write it, and onCreate can run more than
 * once on the same instance when a background task finishes.
 */
public class hospitals extends ListActivity {
    /**
     * Created in onCreate and replaced by Update before it rewrites the table; the seeding methods
     * call whichever instance is current, so onCreate must have run before any of them.
     */
    private databaseHelper helper;
    /**
     * s_id holds the number parsed from the tapped row's hidden id view and is sent to the detail
     * screen.
     */
    int s_id, grp_id, second_id;
    String name;
    ListView myList;
    /**
     * Empty Bundle passed back into onCreate when Update finishes; it carries no saved state, so
     * the rebuilt screen starts fresh.
     */
    Bundle bundle = new Bundle();
    /**
     * tf styles the title and row names, and tf2 styles the search field and addresses. Both are
     * loaded in onCreate before any adapter exists, so the row binders, which run later, always
     * find them set.
     */
    Typeface tf,tf2;
    SimpleCursorAdapter adapter;
    /**
     * The activity itself, kept in a final field so it can serve as the Context for the default
     * preferences.
     */
    final Context context = this;
    /**
     * Read from the "login" preference, with false as the default, on each onCreate pass.
     */
    Boolean login_pref;
    SharedPreferences prefs;
    /**
     * language_value is tested everywhere with contains, and "E" is checked before "A", so a value
     * holding both letters is treated as English. The other strings start empty, and check() reads
     * phone_str.
     */
    String language_value, dependency_str = "" , phone_str = "",lat_str ="",lon_str ="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both background tasks call onCreate again after they finish, so every step below must
        // work on a second run: the layout is set again, views and listeners are attached anew,
        // and the row count is queried again.
        super.onCreate(savedInstanceState);

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        login_pref = prefs.getBoolean("login", false);
        // Example: with no stored value, language_value is "F", so the main_list and main_row2
        // layouts and the default hint are used. "E" selects the _en layouts and the English
        // built-in set.
        language_value = prefs.getString("language", "F");

        // The layout has to be set before any findViewById, because the title, search field, add
        // button, cover image and list are all looked up in whichever layout was set.
        if(language_value.contains("E"))
            setContentView(R.layout.main_list_en);
        else
            setContentView(R.layout.main_list);

        // Loaded from the assets folder on every onCreate pass and kept in fields so the row
        // binders can apply them when rows are drawn.
        tf = Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia Bd.ttf");
        tf2 = Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia.ttf");

        //calling main title
        TextView title = (TextView) findViewById(R.id.title);
        title.setTypeface(tf);

        ImageView cover = (ImageView) findViewById(R.id.imageView1);
        cover.setBackgroundResource(R.drawable.cover8);

        // Effectively final, so the TextWatcher below can capture it; that watcher reads the
        // field's text instead of its CharSequence argument.
        EditText search_field = (EditText) findViewById(R.id.editText1);
        search_field.setTypeface(tf2);

        // The hint follows the same E, then A, then default order as the layout. Every candidate
        // goes through Farsi.Convert before display, the English one included.
        if(language_value.contains("E")){
            search_field.setHint(Farsi.Convert("name or address ..."));
        }
        else if(language_value.contains("A")){
            search_field.setHint(Farsi.Convert("\u0627\u0644\u0627\u0633\u0645 \u0623\u0648 \u0627\u0644\u0639\u0646\u0648\u0627\u0646 ..."));
        }else{
            search_field.setHint(Farsi.Convert("\u0646\u0627\u0645 \u06cc\u0627 \u0622\u062f\u0631\u0633 ..."));
        }

        // The add button opens add_hospital and passes only the "subject" extra set to "hospital";
        // no language or id goes with it.
        ImageView add = (ImageView)findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(hospitals.this,
                        add_hospital.class);
                i.putExtra("subject", "hospital");
                startActivity(i);
            }
        });

        // A new helper is made on each onCreate pass. It must exist before the count query and
        // before AsyncTaskEx runs the seeding methods, which use this field.
        helper = new databaseHelper(this);

        // Count query for the current language; only column 0 of the first row is read from it.
        Cursor Hospitals_Cnt = helper.Hospitals_cnt(language_value);

        // A null cursor skips the count check entirely, so no seeding task starts.
        if (Hospitals_Cnt != null) {
            Hospitals_Cnt.moveToFirst();
            int Cnt = Hospitals_Cnt.getInt(0);

            // Zero rows means the table has nothing for this language yet. Example: on first
            // launch with "E", the count is 0, AsyncTaskEx calls putHospitals_en off the main
            // thread to add 31 rows, and then calls onCreate again; on that second pass the count
            // is 31 and no task starts. The adapter built below on the first pass covers the still
            // empty result, so the list stays blank until the rebuild.
            if (Cnt == 0) {
                // List background task is started
                new AsyncTaskEx().execute();

            }
        }
        // The count cursor is closed once the number has been read; the list uses a separate
        // cursor.
        Hospitals_Cnt.close();

        // AllHospitals stays open as the adapter's cursor until the first search keystroke closes
        // it through adapter.getCursor().
        final Cursor AllHospitals = helper.getHospitals(language_value);
        // Column-to-view mapping, repeated in the search listener. second_id lands in the hidden
        // R.id.s_id view that the click listener later parses. SimpleCursorAdapter also needs an
        // _id column in the cursor, which getHospitals has to supply.
        String[] from = { "name", "address", "image" , "second_id"};
        int[] to = { R.id.name, R.id.address, R.id.logo , R.id.s_id};
        // Only the English setting uses main_row2_en; F and A both use main_row2.
        if(language_value.contains("E"))
            adapter = new SimpleCursorAdapter(this, R.layout.main_row2_en, AllHospitals, from, to);
        else
            adapter = new SimpleCursorAdapter(this, R.layout.main_row2, AllHospitals, from, to);
        // The binder is called for each mapped view of each row. Returning true means the view was
        // handled here. Returning false hands it back to SimpleCursorAdapter, which sets the text
        // of a TextView or, for an ImageView, treats the column text as a resource id or a URI.
        adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
            public boolean setViewValue(View aView, Cursor aCursor, int aColumnIndex) {
                if (aView.getId() == R.id.logo) {
                    // Reads AllHospitals instead of aCursor. They are the same object, because the
                    // adapter moves its own cursor to the row before binding, so this yields the
                    // current row's image value.
                    String avatar = AllHospitals.getString(AllHospitals.getColumnIndex("image"));
                    // Traced: "" or only spaces gives the default hospital icon; a value
                    // containing a dot, such as "a.png", also gives the default icon; a bare name
                    // such as "logo1" is looked up as a drawable in this package and used if it is
                    // found.
                    if (avatar.trim().length() == 0) {
                        ((ImageView) aView).setImageResource(R.drawable.hospital_img);
                        return true;
                    } else {
                        if (avatar.contains(".")) {
                            // file names get the default icon
                            ((ImageView) aView).setImageResource(R.drawable.hospital_img);
                            return true;
                        }
                        else{
                            // A value without a dot is taken as the name of a drawable resource in
                            // this app's package.
                            int resId = getResources().getIdentifier(avatar, "drawable", getPackageName());
                            // getIdentifier returns 0 when no drawable has that name. The method
                            // then falls through to return false, and the adapter's own image
                            // binding receives the raw value.
                            if (resId != 0) {
                                ((ImageView) aView).setImageResource(resId);
                                return true;
                            }
                        }
                    }
                } else if (aView.getId() == R.id.name) {
                    // Names and addresses get the custom fonts only outside English. The method
                    // still returns false afterwards, so the adapter fills in the text itself.
                    if (!language_value.contains("E"))
                        ((TextView)aView).setTypeface(tf);
                } else if (aView.getId() == R.id.address) {
                    if (!language_value.contains("E"))
                        ((TextView)aView).setTypeface(tf2);
                }
                return false;//if false, SimpleCursorAdapter will handel calling setViewText method
            }
        });
        // Every text change runs a new database search and swaps in a new adapter; the other two
        // callbacks are left empty.
        search_field.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // The whole current text is used, not only the changed span. Deleting back to an
                // empty field searches with an empty string, and whatever Hospitals_Search returns
                // for it becomes the list.
                String search_str = search_field.getText().toString();
                final Cursor search = helper.Hospitals_Search(search_str,
                        language_value);

                String[] from = { "name", "address", "image" , "second_id"};
                int[] to = { R.id.name, R.id.address, R.id.logo , R.id.s_id};
                // The cursor of the adapter being replaced is closed before the new adapter is
                // made. On the first keystroke that is AllHospitals; after that it is the previous
                // search cursor. The new adapter is attached a few lines later.
                adapter.getCursor().close();
                // The same layout rule as in onCreate: main_row2_en for English, main_row2 for the
                // other settings.
                if(language_value.contains("E"))
                adapter = new SimpleCursorAdapter(hospitals.this, R.layout.main_row2_en,
                        search, from, to);
                else
                    adapter = new SimpleCursorAdapter(hospitals.this, R.layout.main_row2,
                            search, from, to);

                // Same image and font rules as the first binder, but bound to this keystroke's
                // search cursor, which is captured as a final local, so each binder reads only its
                // own cursor.
                adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
                    public boolean setViewValue(View aView, Cursor aCursor, int aColumnIndex) {
                        if (aView.getId() == R.id.logo) {
                            String avatar = search.getString(search.getColumnIndex("image"));
                            if (avatar.trim().length() == 0) {
                                ((ImageView) aView).setImageResource(R.drawable.hospital_img);
                                return true;
                            } else {
                                if (avatar.contains(".")) {
                                    // file names get the default icon
                                    ((ImageView) aView).setImageResource(R.drawable.hospital_img);
                                    return true;
                                }
                                else{
                                    int resId = getResources().getIdentifier(avatar, "drawable", getPackageName());
                                    if (resId != 0) {
                                        ((ImageView) aView).setImageResource(resId);
                                        return true;
                                    }
                                }
                            }
                        } else if (aView.getId() == R.id.name) {
                            if (!language_value.contains("E"))
                                ((TextView)aView).setTypeface(tf);
                        } else if (aView.getId() == R.id.address) {
                            if (!language_value.contains("E"))
                                ((TextView)aView).setTypeface(tf2);
                        }
                        return false;
                    }
                });

                // The list is looked up again and given the new adapter. The item click listener
                // set in onCreate belongs to the ListView, not to the adapter, so it keeps working
                // for search results.
                myList = (ListView) findViewById(android.R.id.list);
                myList.setAdapter(adapter);
            }
        });

        // Getting the container list view
        myList = (ListView) findViewById(android.R.id.list);
        // The full query is shown through this adapter until the user types.
        myList.setAdapter(adapter);
        // selecting single ListView item
        myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

                // Row data comes from the clicked row's views, not from a cursor, so it works the
                // same for the full list and for any search result. The name is stored in the name
                // field.
                name = (String) ((TextView) view.findViewById(R.id.name)).getText();
                TextView second_id_txt = (TextView) view.findViewById(R.id.s_id);
                // The hidden s_id view holds the second_id column as text; parseInt turns "7" into
                // 7, for example. Empty or non-integer text makes parseInt throw
                // NumberFormatException.
                s_id = Integer.parseInt(second_id_txt.getText().toString());

                Intent i = new Intent(hospitals.this, //Intent to push hospital details
                        hospitalPage.class);
                // Only this integer is passed to hospitalPage, under the key "s_id".
                i.putExtra("s_id", s_id);
                startActivity(i);

            }
        });

    }
    @Override
    protected void onStart() {
        super.onStart();

        // Paired with activityStop in onStop, so the tracker records each period during which this
        // screen is visible.
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Ends the period opened in onStart; it runs on each stop, including when the detail or
        // add screen covers this one.
        EasyTracker.getInstance(this).activityStop(this);
    }

    //Adding hospitals to database
    public void putHospitals(){
        // F-tagged built-in set of 31 calls. Each passes, in order, the name, the default hospital
        // drawable id, the address text, the dependency text, a tel: URI, two coordinate strings,
        // a running number from 1 to 31, and the language tag. The same running number goes to the
        // same place in putHospitals_en and putHospitals_a, where phones and coordinates match, so
        // one number picks one place in every language.
        helper.addHospital("17 \u0634\u0647\u0631\u06cc\u0648\u0631", R.drawable.hospital_img, "\u0622\u062f\u0631\u0633: \u062e\u06cc\u0627\u0628\u0627\u0646 \u06a9\u0648\u0647\u0633\u0646\u06af\u06cc",
                "\u0646\u0648\u0639 \u0648\u0627\u0628\u0633\u062a\u06af\u06cc: \u062a\u0627\u0645\u06cc\u0646 \u0627\u062c\u062a\u0645\u0627\u0639\u06cc", "tel:05118403015",
                "36.285937","59.573203", 1,"F");

        helper.addHospital("22 \u0628\u0647\u0645\u0646", R.drawable.hospital_img, "\u0622\u062f\u0631\u0633: \u0637\u0644\u0627\u0628\u060c \u067e\u06cc\u0686 \u062f\u0648\u0645 \u062a\u0644\u06af\u0631\u062f",
                "\u0646\u0648\u0639 \u0648\u0627\u0628\u0633\u062a\u06af\u06cc: \u062f\u0627\u0646\u0634\u06af\u0627\u0647 \u0622\u0632\u0627\u062f", "tel:05112594344",
                "36.301816","59.657156", 2,"F");

        helper.addHospital("\u0622\u0631\u06cc\u0627", R.drawable.hospital_img, "\u0622\u062f\u0631\u0633: \u062e\u06cc\u0627\u0628\u0627\u0646 \u06af\u0644\u0633\u062a\u0627\u0646",
                "\u0646\u0648\u0639 \u0648\u0627\u0628\u0633\u062a\u06af\u06cc: \u062f\u0627\u0646\u0634\u06af\u0627\u0647 \u0622\u0632\u0627\u062f", "tel:05112229094",
                "36.290198","59.595999", 3,"F");

        helper.addHospital("\u0627\u0628\u0646 \u0633\u06cc\u0646\u0627", R.drawable.hospital_img, "\u0622\u062f\u0631\u0633: \u0645\u06cc\u062f\u0627\u0646 \u0628\u0648\u0639\u0644\u06cc\u060c \u062e\u06cc\u0627\u0628\u0627\u0646 \u062d\u0631\u0639\u0627\u0645\u0644\u06cc",
                "\u0646\u0648\u0639 \u0648\u0627\u0628\u0633\u062a\u06af\u06cc: \u062f\u0648\u0644\u062a\u06cc-\u062f\u0627\u0646\u0634\u06af\u0627\u0647\u06cc", "tel:05117112701",
                "36.325102","59.582253", 4,"F");

        helper.addHospital("\u0627\u0645 \u0627\u0644\u0628\u0646\u06cc\u0646 (\u062d\u0636\u0631\u062a \u0632\u06cc\u0646\u0628)", R.drawable.hospital_img, "\u0622\u062f\u0631\u0633: \u062e\u06cc\u0627\u0628\u0627\u0646 \u0634\u0647\u06cc\u062f \u0647\u0627\u0634\u0645\u06cc \u0646\u0698\u0627\u062f",
                "\u0646\u0648\u0639 \u0648\u0627\u0628\u0633\u062a\u06af\u06cc: \u062f\u0648\u0644\u062a\u06cc-\u062f\u0627\u0646\u0634\u06af\u0627\u0647\u06cc", "tel:05112231061",
                "36.300873","59.618863", 5,"F");

        helper.addHospital("\u0627\u0645\u0627\u0645 \u062d\u0633\u06cc\u0646 (\u0639)", R.drawable.hospital_img, "\u0622\u062f\u0631\u0633: \u0637\u0644\u0627\u0628\u060c \u062e\u06cc\u0627\u0628\u0627\u0646 \u062f\u0631\u06cc\u0627",
                "\u0646\u0648\u0639 \u0648\u0627\u0628\u0633\u062a\u06af\u06cc: \u0633\u067e\u0627\u0647 \u067e\u0627\u0633\u062f\u0627\u0631\u0627\u0646", "tel:05112787001",
                "36.299638","59.646084", 6,"F");

        helper.addHospital("\u0627\u0645\u0627\u0645 \u0631\u0636\u0627 (\u0639)", R.drawable.hospital_img, "\u0622\u062f\u0631\u0633: \u062e\u06cc\u0627\u0628\u0627\u0646 \u0627\u0628\u0646 \u0633\u06cc\u0646\u0627",
                "\u0646\u0648\u0639 \u0648\u0627\u0628\u0633\u062a\u06af\u06cc: \u062f\u0648\u0644\u062a\u06cc-\u062f\u0627\u0646\u0634\u06af\u0627\u0647\u06cc", "tel:05118543031",
                "36.289327","59.590906", 7,"F");

        helper.addHospital("\u0627\u0645\u0627\u0645 \u0632\u0645\u0627\u0646 (\u0639\u062c)", R.drawable.hospital_img, "\u0622\u062f\u0631\u0633: \u062e\u06cc\u0627\u0628\u0627\u0646 \u0633\u0631\u062e\u0633",
                "\u0646\u0648\u0639 \u0648\u0627\u0628\u0633\u062a\u06af\u06cc: \u062e\u06cc\u0631\u06cc\u0647", "tel:05113652000",
                "36.280245","59.629932", 8,"F");

        helper.addHospital("\u0627\u0645\u0627\u0645 \u0633\u062c\u0627\u062f (\u0639)", R.drawable.hospital_img, "\u0622\u062f\u0631\u0633: \u06af\u0644\u0634\u0647\u0631\u060c \u062e\u06cc\u0627\u0628\u0627\u0646 \u0634\u0647\u06cc\u062f \u0622\u0648\u06cc\u0646\u06cc",
                "\u0646\u0648\u0639 \u0648\u0627\u0628\u0633\u062a\u06af\u06cc: \u062e\u06cc\u0631\u06cc\u0647", "tel:05112590033",
                "36.300403","59.67391", 9,"F");

        helper.addHospital("\u0627\u0645\u0627\u0645 \u0647\u0627\u062f\u06cc (\u0639)", R.drawable.hospital_img, "\u0622\u062f\u0631\u0633: \u0628\u0644\u0648\u0627\u0631 \u0648\u062d\u062f\u062a\u060c \u0648\u062d\u062f\u062a 21",
                "\u0646\u0648\u0639 \u0648\u0627\u0628\u0633\u062a\u06af\u06cc: \u062e\u06cc\u0631\u06cc\u0647", "tel:05113682671",
                "36.286368","59.629406", 10,"F");

        helper.addHospital("\u0627\u0645\u062f\u0627\u062f\u06cc (\u0634\u0647\u06cc\u062f \u06a9\u0627\u0645\u06cc\u0627\u0628)", R.drawable.hospital_img, "\u0622\u062f\u0631\u0633: \u062e\u06cc\u0627\u0628\u0627\u0646 \u0646\u062e\u0631\u06cc\u0633\u06cc",
                "\u0646\u0648\u0639 \u0648\u0627\u0628\u0633\u062a\u06af\u06cc: \u062f\u0648\u0644\u062a\u06cc - \u062f\u0627\u0646\u0634\u06af\u0627\u0647\u06cc", "tel:05118592121",
                "36.268846","59.608759", 11,"F");

        helper.addHospital("\u0627\u0645\u06cc\u062f", R.drawable.hospital_img, "\u0622\u062f\u0631\u0633: \u062e\u06cc\u0627\u0628\u0627\u0646 \u06a9\u0648\u0647\u0633\u0646\u06af\u06cc\u060c \u0645\u06cc\u062f\u0627\u0646 \u0627\u0644\u0646\u062f\u0634\u062a",
                "\u0646\u0648\u0639 \u0648\u0627\u0628\u0633\u062a\u06af\u06cc: \u062f\u0648\u0644\u062a\u06cc - \u062f\u0627\u0646\u0634\u06af\u0627\u0647\u06cc", "tel:05118426082",
                "36.288279","59.577235", 12,"F");

        helper.addHospital("\u0628\u0646\u062a \u0627\u0644\u0647\u062f\u06cc", R.drawable.hospital_img, "\u0622\u062f\u0631\u0633: \u062e\u06cc\u0627\u0628\u0627\u0646 \u0628\u0647\u0627\u0631",
                "\u0646\u0648\u0639 \u0648\u0627\u0628\u0633\u062a\u06af\u06cc: \u062e\u0635\u0648\u0635\u06cc", "tel:05118590051",
                "36.28597","59.590922", 13,"F");

        helper.addHospital("\u067e\u0627\u0633\u062a\u0648\u0631 \u0646\u0648", R.drawable.hospital_img, "\u0622\u062f\u0631\u0633: \u062e\u06cc\u0627\u0628\u0627\u0646 \u067e\u0627\u0633\u062a\u0648\u0631",
                "\u0646\u0648\u0639 \u0648\u0627\u0628\u0633\u062a\u06af\u06cc: \u062e\u0635\u0648\u0635\u06cc", "tel:05118410244",
                "36.29583","59.581722", 14,"F");

        helper.addHospital("\u062b\u0627\u0645\u0646 \u0627\u0644\u0627\u0626\u0645\u0647 (\u0639)", R.drawable.hospital_img, "\u0622\u062f\u0631\u0633: \u0645\u06cc\u062f\u0627\u0646 \u0627\u0645\u0627\u0645 \u062e\u0645\u06cc\u0646\u06cc",
                "\u0646\u0648\u0639 \u0648\u0627\u0628\u0633\u062a\u06af\u06cc: \u0646\u06cc\u0631\u0648\u06cc \u0627\u0646\u062a\u0638\u0627\u0645\u06cc", "tel:05118510001",
                "36.276184","59.592011", 15,"F");

        helper.addHospital("\u062c\u0648\u0627\u062f \u0627\u0644\u0627\u0626\u0645\u0647 (\u0637\u0628\u0631\u0633\u06cc)", R.drawable.hospital_img, "\u0622\u062f\u0631\u0633: \u062e\u06cc\u0627\u0628\u0627\u0646 \u0637\u0628\u0631\u0633\u06cc",
                "\u0646\u0648\u0639 \u0648\u0627\u0628\u0633\u062a\u06af\u06cc: \u062e\u06cc\u0631\u06cc\u0647", "tel:05113682135",
                "36.290936","59.620839", 16,"F");

        helper.addHospital("\u062c\u0648\u0627\u062f \u0627\u0644\u0627\u0626\u0645\u0647 (\u062a\u062e\u0635\u0635\u06cc \u0642\u0644\u0628)", R.drawable.hospital_img, "\u0622\u062f\u0631\u0633: \u0628\u0644\u0648\u0627\u0631 \u0648\u06a9\u06cc\u0644 \u0622\u0628\u0627\u062f",
                "\u0646\u0648\u0639 \u0648\u0627\u0628\u0633\u062a\u06af\u06cc: \u062e\u06cc\u0631\u06cc\u0647", "tel:05118816017",
                "36.323254","59.509388", 17,"F");

        helper.addHospital("\u062d\u062c\u0627\u0632\u06cc", R.drawable.hospital_img, "\u0622\u062f\u0631\u0633: \u062e\u06cc\u0627\u0628\u0627\u0646 \u0639\u0628\u0627\u062f\u06cc",
                "\u0646\u0648\u0639 \u0648\u0627\u0628\u0633\u062a\u06af\u06cc: \u062f\u0648\u0644\u062a\u06cc - \u062f\u0627\u0646\u0634\u06af\u0627\u0647\u06cc", "tel:05117112701",
                "36.314876","59.616585", 18,"F");

        helper.addHospital("\u062e\u0627\u062a\u0645 \u0627\u0644\u0627\u0646\u0628\u06cc\u0627 (\u0635)", R.drawable.hospital_img, "\u0622\u062f\u0631\u0633: \u0686\u0647\u0627\u0631 \u0631\u0627\u0647 \u0627\u0628\u0648\u0637\u0627\u0644\u0628",
                "\u0646\u0648\u0639 \u0648\u0627\u0628\u0633\u062a\u06af\u06cc: \u062f\u0648\u0644\u062a\u06cc - \u062f\u0627\u0646\u0634\u06af\u0627\u0647\u06cc", "tel:05117281401",
                "36.317703","59.585558", 19,"F");

        helper.addHospital("\u062f\u06a9\u062a\u0631 \u0634\u0631\u06cc\u0639\u062a\u06cc", R.drawable.hospital_img, "\u0622\u062f\u0631\u0633: \u0648\u06a9\u06cc\u0644 \u0622\u0628\u0627\u062f\u060c \u0633\u0647 \u0631\u0627\u0647\u06cc \u0634\u0627\u0646\u062f\u06cc\u0632 \u0648 \u0637\u0631\u0642\u0628\u0647",
                "\u0646\u0648\u0639 \u0648\u0627\u0628\u0633\u062a\u06af\u06cc: \u062f\u0648\u0644\u062a\u06cc - \u062f\u0627\u0646\u0634\u06af\u0627\u0647\u06cc", "tel:05115510010",
                "36.34334","59.436432", 20,"F");

        helper.addHospital("\u062f\u06a9\u062a\u0631 \u0634\u06cc\u062e", R.drawable.hospital_img, "\u0622\u062f\u0631\u0633: \u0645\u06cc\u062f\u0627\u0646 \u062a\u0648\u062d\u06cc\u062f\u060c \u062e\u06cc\u0627\u0628\u0627\u0646 \u0637\u0627\u0647\u0631\u06cc",
                "\u0646\u0648\u0639 \u0648\u0627\u0628\u0633\u062a\u06af\u06cc: \u062f\u0648\u0644\u062a\u06cc - \u062f\u0627\u0646\u0634\u06af\u0627\u0647\u06cc", "tel:05117276042",
                "36.304373","59.596227", 21,"F");

        helper.addHospital("\u0631\u0636\u0648\u06cc", R.drawable.hospital_img, "\u0622\u062f\u0631\u0633: \u0628\u0632\u0631\u06af\u0631\u0627\u0647 \u0634\u0647\u06cc\u062f \u06a9\u0644\u0627\u0646\u062a\u0631\u06cc\u060c \u0628\u0639\u062f \u0627\u0632 \u067e\u0644 \u0642\u0627\u0626\u0645",
                "\u0646\u0648\u0639 \u0648\u0627\u0628\u0633\u062a\u06af\u06cc: \u062e\u0635\u0648\u0635\u06cc", "tel:05116668888",
                "36.355369","59.549063", 22,"F");

        helper.addHospital("\u0633\u06cc\u0646\u0627", R.drawable.hospital_img, "\u0622\u062f\u0631\u0633: \u0645\u06cc\u062f\u0627\u0646 \u062f\u0647 \u062f\u06cc\u060c \u062e\u06cc\u0627\u0628\u0627\u0646 \u0631\u0627\u0632\u06cc \u0634\u0631\u0642\u06cc",
                "\u0646\u0648\u0639 \u0648\u0627\u0628\u0633\u062a\u06af\u06cc: \u062e\u0635\u0648\u0635\u06cc", "tel:05118544315",
                "36.281473","59.599687", 23,"F");

        // Here and at number 29, both coordinate strings are null, so these two rows are stored
        // without coordinates.
        helper.addHospital("\u0637\u0627\u0644\u0642\u0627\u0646\u06cc", R.drawable.hospital_img, "\u0622\u062f\u0631\u0633: \u0633\u0647 \u0631\u0627\u0647 \u0641\u0631\u062f\u0648\u0633\u06cc\u060c \u0628\u0632\u0631\u06af\u0631\u0627\u0647 \u0634\u0647\u06cc\u062f \u06a9\u0644\u0627\u0646\u062a\u0631\u06cc",
                "\u0646\u0648\u0639 \u0648\u0627\u0628\u0633\u062a\u06af\u06cc: \u062f\u0648\u0644\u062a\u06cc - \u062f\u0627\u0646\u0634\u06af\u0627\u0647\u06cc", "tel:05115423970",
                null, null, 24,"F");

        helper.addHospital("\u0641\u0627\u0631\u0627\u0628\u06cc", R.drawable.hospital_img, "\u0622\u062f\u0631\u0633: \u0628\u0644\u0648\u0627\u0631 \u0648\u06a9\u06cc\u0644 \u0622\u0628\u0627\u062f\u060c \u0633\u0647 \u0631\u0627\u0647 \u06a9\u0648\u06a9\u0627",
                "\u0646\u0648\u0639 \u0648\u0627\u0628\u0633\u062a\u06af\u06cc: \u062a\u0627\u0645\u06cc\u0646 \u0627\u062c\u062a\u0645\u0627\u0639\u06cc", "tel:05118817980",
                "36.319364","59.523743", 25,"F");

        helper.addHospital("\u0642\u0627\u0626\u0645 (\u0639\u062c)", R.drawable.hospital_img, "\u0622\u062f\u0631\u0633: \u062e\u06cc\u0627\u0628\u0627\u0646 \u0627\u062d\u0645\u062f\u0622\u0628\u0627\u062f",
                "\u0646\u0648\u0639 \u0648\u0627\u0628\u0633\u062a\u06af\u06cc: \u062f\u0648\u0644\u062a\u06cc - \u062f\u0627\u0646\u0634\u06af\u0627\u0647\u06cc", "tel:05118400001",
                "36.291454","59.581894", 26,"F");

        helper.addHospital("\u0645\u0648\u0633\u06cc \u0627\u0628\u0646 \u062c\u0639\u0641\u0631 (\u0639)", R.drawable.hospital_img, "\u0622\u062f\u0631\u0633: \u062e\u06cc\u0627\u0628\u0627\u0646 \u0627\u0645\u0627\u0645 \u0631\u0636\u0627",
                "\u0646\u0648\u0639 \u0648\u0627\u0628\u0633\u062a\u06af\u06cc: \u062e\u06cc\u0631\u06cc\u0647", "tel:05118547444",
                "36.27651","59.605111", 27,"F");

        helper.addHospital("\u0645\u0647\u0631", R.drawable.hospital_img, "\u0622\u062f\u0631\u0633: \u062e\u06cc\u0627\u0628\u0627\u0646 \u06a9\u0648\u0647\u0633\u0646\u06af\u06cc",
                "\u0646\u0648\u0639 \u0648\u0627\u0628\u0633\u062a\u06af\u06cc: \u062e\u0635\u0648\u0635\u06cc", "tel:05118427011",
                "36.289126","59.57819", 28,"F");

        helper.addHospital("\u0645\u0647\u0631\u06af\u0627\u0646", R.drawable.hospital_img, "\u0622\u062f\u0631\u0633: \u0642\u0627\u0633\u0645 \u0622\u0628\u0627\u062f",
                "\u0646\u0648\u0639 \u0648\u0627\u0628\u0633\u062a\u06af\u06cc: \u062e\u0635\u0648\u0635\u06cc", "tel:05115214001",
                null, null, 29,"F");

        helper.addHospital("\u0647\u0627\u0634\u0645\u06cc \u0646\u0698\u0627\u062f", R.drawable.hospital_img, "\u0622\u062f\u0631\u0633: \u0637\u0644\u0627\u0628\u060c \u062e\u06cc\u0627\u0628\u0627\u0646 \u062f\u06a9\u062a\u0631 \u0645\u0641\u062a\u062d\u060c \u062e\u06cc\u0627\u0628\u0627\u0646 \u0627\u0646\u062f\u06cc\u0634\u0647",
                "\u0646\u0648\u0639 \u0648\u0627\u0628\u0633\u062a\u06af\u06cc: \u062f\u0648\u0644\u062a\u06cc - \u062f\u0627\u0646\u0634\u06af\u0627\u0647\u06cc", "tel:05112737011",
                "36.301194","59.645269", 30,"F");

        // Last built-in entry, number 31; Update starts its server rows at 32, so their numbers
        // follow this one.
        helper.addHospital("550 \u0627\u0631\u062a\u0634", R.drawable.hospital_img, "\u0622\u062f\u0631\u0633: \u062e\u06cc\u0627\u0628\u0627\u0646 \u0628\u0647\u0627\u0631",
                "\u0646\u0648\u0639 \u0648\u0627\u0628\u0633\u062a\u06af\u06cc: \u0627\u0631\u062a\u0634", "tel:05118542140",
                "36.288116","59.587666", 31,"F");

    }

    //Adding hospitals to database
    public void putHospitals_en(){
        // English set with tag "E". It has the same order, numbers, phones and coordinates as
        // putHospitals; only the name, address and dependency texts differ.
        helper.addHospital("17 Shahrivar", R.drawable.hospital_img, "Address: Koohsangi St.",
                "Dependent: Social Security", "tel:05118403015",
                "36.285937","59.573203", 1,"E");

        helper.addHospital("22 Bahman", R.drawable.hospital_img, "Address: Tollab, Telegrad second twist",
                "Dependent: Azad University", "tel:05112594344",
                "36.301816","59.657156", 2,"E");

        helper.addHospital("Aria", R.drawable.hospital_img, "Address: Golestan St.",
                "Dependent: Azad University", "tel:05112229094",
                "36.290198","59.595999", 3,"E");

        helper.addHospital("Ebne Sina", R.drawable.hospital_img, "Address: Boo-Ali, Hor-e-Ameli St.",
                "Dependent: Public", "tel:05117112701",
                "36.325102","59.582253", 4,"E");

        helper.addHospital("Omolbonain", R.drawable.hospital_img, "Address: Shahid Hashemi Nejad St.",
                "Dependent: Revolutionary Guards", "tel:05112231061",
                "36.300873","59.618863", 5,"E");

        helper.addHospital("Imam Hossein", R.drawable.hospital_img, "Address: Tollab, Darya St.",
                "Dependent: Revolutionary Guards", "tel:05112787001",
                "36.299638","59.646084", 6,"E");

        helper.addHospital("Imam Reza", R.drawable.hospital_img, "Address: Ebne Sina St.",
                "Dependent: Public", "tel:05118543031",
                "36.289327","59.590906", 7,"E");

        helper.addHospital("Imam Zaman", R.drawable.hospital_img, "Address: Sarakhs St.",
                "Dependent: The Charity", "tel:05113652000",
                "36.280245","59.629932", 8,"E");

        helper.addHospital("Imam Sajjad", R.drawable.hospital_img, "Address: Golshahr, Shahid Avini St.",
                "Dependent: The Charity", "tel:05112590033",
                "36.300403","59.67391", 9,"E");

        helper.addHospital("Imam Hadee", R.drawable.hospital_img, "Address: Vahdat 21 St.",
                "Dependent: The Charity", "tel:05113682671",
                "36.286368","59.629406", 10,"E");

        helper.addHospital("Emdadi (Shahid Kamyab)", R.drawable.hospital_img, "Address: Nakhrisi St.",
                "Dependent: Public", "tel:05118592121",
                "36.268846","59.608759", 11,"E");

        helper.addHospital("Omid", R.drawable.hospital_img, "Address: Koohsangi, Alandasht St.",
                "Dependent: Public", "tel:05118426082",
                "36.288279","59.577235", 12,"E");

        helper.addHospital("Bentolhoda", R.drawable.hospital_img, "Address: Bahar St.",
                "Dependent: Non-Profit", "tel:05118590051",
                "36.28597","59.590922", 13,"E");

        helper.addHospital("Pastor-e-No", R.drawable.hospital_img, "Address: Pastor St.",
                "Dependent: Non-Profit", "tel:05118410244",
                "36.29583","59.581722", 14,"E");

        helper.addHospital("Samenolaemme", R.drawable.hospital_img, "Address: Imam Khomeini Square",
                "Dependent: Police Force", "tel:05118510001",
                "36.276184","59.592011", 15,"E");

        helper.addHospital("Javadolaemme (Tabarsi)", R.drawable.hospital_img, "Address: Tabarsi St.",
                "Dependent: The Charity", "tel:05113682135",
                "36.290936","59.620839", 16,"E");

        helper.addHospital("Javadolaemme (Heart)", R.drawable.hospital_img, "Address: Vakil Abad Blvd",
                "Dependent: The Charity", "tel:05118816017",
                "36.323254","59.509388", 17,"E");

        helper.addHospital("Hejazee", R.drawable.hospital_img, "Address: Ebadi St.",
                "Dependent: Public", "tel:05117112701",
                "36.314876","59.616585", 18,"E");

        helper.addHospital("Khatamolanbia", R.drawable.hospital_img, "Address: Aboutaleb Square",
                "Dependent: Public", "tel:05117281401",
                "36.317703","59.585558", 19,"E");

        helper.addHospital("Dr Shariatee", R.drawable.hospital_img, "Address: Vakil Abad Blvd, Shandi and Torghabe three way",
                "Dependent: Public", "tel:05115510010",
                "36.34334","59.436432", 20,"E");

        helper.addHospital("Dr Sheikh", R.drawable.hospital_img, "Address: Tohid Square, Taheri St.",
                "Dependent: Public", "tel:05117276042",
                "36.304373","59.596227", 21,"E");

        helper.addHospital("Razavi", R.drawable.hospital_img, "Address: Shahid Kalantari Highway, after the Ghaem bridge",
                "Dependent: Non-Profit", "tel:05116668888",
                "36.355369","59.549063", 22,"E");

        helper.addHospital("Sina", R.drawable.hospital_img, "Address: 10-e-Dey Square, Razi Sharghi St.",
                "Dependent: Non-Profit", "tel:05118544315",
                "36.281473","59.599687", 23,"E");

        // Numbers 24 and 29 carry null coordinates here too, matching the other two sets.
        helper.addHospital("Taleghani", R.drawable.hospital_img, "Address: Ferdowsi, Shahid Kalantari highway",
                "Dependent: Public", "tel:05115423970",
                null, null, 24,"E");

        helper.addHospital("Farabee", R.drawable.hospital_img, "Address: Vakil Abad Blvd, Se-Rah-Kooka",
                "Dependent: Social Security", "tel:05118817980",
                "36.319364","59.523743", 25,"E");

        helper.addHospital("Ghaem", R.drawable.hospital_img, "Address: Ahmad Abad avenue",
                "Dependent: Public", "tel:05118400001",
                "36.291454","59.581894", 26,"E");

        helper.addHospital("Moosa-ebn-Jafar", R.drawable.hospital_img, "Address: Imam Reza avenue",
                "Dependent: The Charity", "tel:05118547444",
                "36.27651","59.605111", 27,"E");

        helper.addHospital("Mehr", R.drawable.hospital_img, "Address: Koohsangi avenue",
                "Dependent: Non-Profit", "tel:05118427011",
                "36.289126","59.57819", 28,"E");

        helper.addHospital("Mehregan", R.drawable.hospital_img, "Address: Qasim Abad",
                "Dependent: Non-Profit", "tel:05115214001",
                null, null, 29,"E");

        helper.addHospital("Hashemi Nejad", R.drawable.hospital_img, "Address: Tollab, Dr Mofatteh St, Andishe St.",
                "Dependent: Public", "tel:05112737011",
                "36.301194","59.645269", 30,"E");

        helper.addHospital("550 Artesh", R.drawable.hospital_img, "Address: Bahar St.",
                "Dependent: Army", "tel:05118542140",
                "36.288116","59.587666", 31,"E");

    }

    //Adding hospitals to database
    public void putHospitals_a(){
        // A-tagged set: the same 31 places, numbers, phones and coordinates, with its own name,
        // address and dependency texts.
        helper.addHospital("17 \u0634\u0647\u0631\u06cc\u0648\u0631", R.drawable.hospital_img, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u06a9\u0648\u0647\u0633\u0646\u06a9\u06cc",
                "\u062a\u0627\u0628\u0639: \u0627\u0644\u0636\u0645\u0627\u0646 \u0627\u0644\u0627\u062c\u062a\u0645\u0627\u0639\u06cc", "tel:05118403015",
                "36.285937","59.573203", 1,"A");

        helper.addHospital("22 \u0628\u0647\u0645\u0646", R.drawable.hospital_img, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0637\u0644\u0627\u0628\u060c \u0627\u0644\u0645\u0644\u0639\u0628 \u0627\u0644\u062b\u0627\u0646\u064a \u062a\u0644\u06a9\u0631\u062f",
                "\u062a\u0627\u0628\u0639: \u062c\u0627\u0645\u0639\u0647 \u0622\u0632\u0627\u062f", "tel:05112594344",
                "36.301816","59.657156", 2,"A");

        helper.addHospital("\u0622\u0631\u06cc\u0627", R.drawable.hospital_img, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0634\u0627\u0631\u0639 \u06a9\u0644\u0633\u062a\u0627\u0646",
                "\u062a\u0627\u0628\u0639: \u062c\u0627\u0645\u0639\u0647 \u0622\u0632\u0627\u062f", "tel:05112229094",
                "36.290198","59.595999", 3,"A");

        helper.addHospital("\u0627\u0628\u0646 \u0633\u06cc\u0646\u0627", R.drawable.hospital_img, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0633\u0627\u062d\u0647 \u0628\u0648\u0639\u0644\u06cc\u060c \u0634\u0627\u0631\u0639 \u062d\u0631\u0639\u0627\u0645\u0644\u06cc",
                "\u062a\u0627\u0628\u0639: \u062f\u0648\u0644\u0647 - \u062c\u0645\u0627\u0639\u06cc\u0647", "tel:05117112701",
                "36.325102","59.582253", 4,"A");

        helper.addHospital("\u0627\u0645 \u0627\u0644\u0628\u0646\u06cc\u0646 (\u062d\u0636\u0631\u062a \u0632\u06cc\u0646\u0628)", R.drawable.hospital_img, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0634\u0647\u06cc\u062f \u0647\u0627\u0634\u0645\u06cc \u0646\u062c\u0627\u062f",
                "\u062a\u0627\u0628\u0639: \u062f\u0648\u0644\u0647 - \u062c\u0645\u0627\u0639\u06cc\u0647", "tel:05112231061",
                "36.300873","59.618863", 5,"A");

        helper.addHospital("\u0627\u0645\u0627\u0645 \u062d\u0633\u06cc\u0646 (\u0639)", R.drawable.hospital_img, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0637\u0644\u0627\u0628\u060c \u0634\u0627\u0631\u0639 \u062f\u0631\u06cc\u0627",
                "\u062a\u0627\u0628\u0639: \u0627\u0644\u062d\u0631\u0633 \u0627\u0644\u062b\u0648\u0631\u06cc", "tel:05112787001",
                "36.299638","59.646084", 6,"A");

        helper.addHospital("\u0627\u0645\u0627\u0645 \u0631\u0636\u0627 (\u0639)", R.drawable.hospital_img, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0634\u0627\u0631\u0639 \u0627\u0628\u0646 \u0633\u06cc\u0646\u0627",
                "\u062a\u0627\u0628\u0639: \u062f\u0648\u0644\u0647 - \u062c\u0645\u0627\u0639\u06cc\u0647", "tel:05118543031",
                "36.289327","59.590906", 7,"A");

        helper.addHospital("\u0627\u0645\u0627\u0645 \u0632\u0645\u0627\u0646 (\u0639\u062c)", R.drawable.hospital_img, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0634\u0627\u0631\u0639 \u0627\u0644\u0633\u0631\u062e\u0633",
                "\u062a\u0627\u0628\u0639: \u062e\u06cc\u0631\u06cc\u0647", "tel:05113652000",
                "36.280245","59.629932", 8,"A");

        helper.addHospital("\u0627\u0645\u0627\u0645 \u0633\u062c\u0627\u062f (\u0639)", R.drawable.hospital_img, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u06a9\u0644\u0634\u0647\u0631\u060c \u0634\u0627\u0631\u0639 \u0627\u0644\u0634\u0647\u06cc\u062f \u0622\u0648\u06cc\u0646\u06cc",
                "\u062a\u0627\u0628\u0639: \u062e\u06cc\u0631\u06cc\u0647", "tel:05112590033",
                "36.300403","59.67391", 9,"A");

        helper.addHospital("\u0627\u0645\u0627\u0645 \u0647\u0627\u062f\u06cc (\u0639)", R.drawable.hospital_img, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u0648\u062d\u062f\u062a\u060c \u0634\u0627\u0631\u0639 \u0627\u0644\u0648\u062d\u062f\u062a 21",
                "\u062a\u0627\u0628\u0639: \u062e\u06cc\u0631\u06cc\u0647", "tel:05113682671",
                "36.286368","59.629406", 10,"A");

        helper.addHospital("\u0627\u0645\u062f\u0627\u062f\u06cc (\u0634\u0647\u06cc\u062f \u06a9\u0627\u0645\u06cc\u0627\u0628)", R.drawable.hospital_img, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0634\u0627\u0631\u0639 \u0627\u0644\u0646\u062e\u0631\u06cc\u0633\u06cc",
                "\u062a\u0627\u0628\u0639: \u062f\u0648\u0644\u0647 - \u062c\u0645\u0627\u0639\u06cc\u0647", "tel:05118592121",
                "36.268846","59.608759", 11,"A");

        helper.addHospital("\u0627\u0645\u06cc\u062f", R.drawable.hospital_img, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u06a9\u0648\u0647\u0633\u0646\u06a9\u06cc\u060c \u0633\u0627\u062d\u0647 \u0627\u0644\u0646\u062f\u0634\u062a",
                "\u062a\u0627\u0628\u0639: \u062f\u0648\u0644\u0647 - \u062c\u0645\u0627\u0639\u06cc\u0647", "tel:05118426082",
                "36.288279","59.577235", 12,"A");

        helper.addHospital("\u0628\u0646\u062a \u0627\u0644\u0647\u062f\u06cc", R.drawable.hospital_img, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0634\u0627\u0631\u0639 \u0628\u0647\u0627\u0631",
                "\u062a\u0627\u0628\u0639: \u0634\u062e\u0635\u06cc", "tel:05118590051",
                "36.28597","59.590922", 13,"A");

        helper.addHospital("\u0628\u0627\u0633\u062a\u0648\u0631 \u0646\u0648", R.drawable.hospital_img, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0634\u0627\u0631\u0639 \u0628\u0627\u0633\u062a\u0648\u0631",
                "\u062a\u0627\u0628\u0639: \u0634\u062e\u0635\u06cc", "tel:05118410244",
                "36.29583","59.581722", 14,"A");

        helper.addHospital("\u062b\u0627\u0645\u0646 \u0627\u0644\u0627\u0626\u0645\u0647 (\u0639)", R.drawable.hospital_img, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0633\u0627\u062d\u0647 \u0627\u0644\u0627\u0645\u0627\u0645 \u062e\u0645\u06cc\u0646\u06cc",
                "\u062a\u0627\u0628\u0639: \u0642\u0648\u0627\u062a \u0627\u0644\u0634\u0631\u0637\u0647", "tel:05118510001",
                "36.276184","59.592011", 15,"A");

        helper.addHospital("\u062c\u0648\u0627\u062f \u0627\u0644\u0627\u0626\u0645\u0647 (\u0637\u0628\u0631\u0633\u06cc)", R.drawable.hospital_img, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0634\u0627\u0631\u0639 \u0627\u0644\u0637\u0628\u0631\u0633\u06cc",
                "\u062a\u0627\u0628\u0639: \u062e\u06cc\u0631\u06cc\u0647", "tel:05113682135",
                "36.290936","59.620839", 16,"A");

        helper.addHospital("\u062c\u0648\u0627\u062f \u0627\u0644\u0627\u0626\u0645\u0647 (\u0642\u0644\u0628)", R.drawable.hospital_img, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u062c\u0627\u062f\u0629 \u0641\u0627\u0643\u064a\u0644 \u0623\u0628\u0627\u062f",
                "\u062a\u0627\u0628\u0639: \u062e\u06cc\u0631\u06cc\u0647", "tel:05118816017",
                "36.323254","59.509388", 17,"A");

        helper.addHospital("\u062d\u062c\u0627\u0632\u06cc", R.drawable.hospital_img, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0634\u0627\u0631\u0639 \u0627\u0644\u0639\u0628\u0627\u062f\u06cc",
                "\u062a\u0627\u0628\u0639: \u062f\u0648\u0644\u0647 - \u062c\u0645\u0627\u0639\u06cc\u0647", "tel:05117112701",
                "36.314876","59.616585", 18,"A");

        helper.addHospital("\u062e\u0627\u062a\u0645 \u0627\u0644\u0627\u0646\u0628\u06cc\u0627 (\u0635)", R.drawable.hospital_img, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u062a\u0642\u0627\u0637\u0639 \u0627\u0628\u0648\u0637\u0627\u0644\u0628",
                "\u062a\u0627\u0628\u0639: \u062f\u0648\u0644\u0647 - \u062c\u0645\u0627\u0639\u06cc\u0647", "tel:05117281401",
                "36.317703","59.585558", 19,"A");

        helper.addHospital("\u062f\u06a9\u062a\u0631 \u0634\u0631\u06cc\u0639\u062a\u06cc", R.drawable.hospital_img, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0641\u0627\u0643\u064a\u0644 \u0623\u0628\u0627\u062f\u060c \u0627\u0644\u062b\u0644\u0627\u062b\u064a \u0627\u0644\u0634\u0627\u0646\u062f\u06cc\u0632 \u0648 \u0627\u0644\u0637\u0631\u0642\u0628\u0647",
                "\u062a\u0627\u0628\u0639: \u062f\u0648\u0644\u0647 - \u062c\u0645\u0627\u0639\u06cc\u0647", "tel:05115510010",
                "36.34334","59.436432", 20,"A");

        helper.addHospital("\u062f\u06a9\u062a\u0631 \u0634\u06cc\u062e", R.drawable.hospital_img, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0633\u0627\u062d\u0647 \u0627\u0644\u062a\u0648\u062d\u06cc\u062f\u060c \u0634\u0627\u0631\u0639 \u0637\u0627\u0647\u0631\u06cc",
                "\u062a\u0627\u0628\u0639: \u062f\u0648\u0644\u0647 - \u062c\u0645\u0627\u0639\u06cc\u0647", "tel:05117276042",
                "36.304373","59.596227", 21,"A");

        helper.addHospital("\u0631\u0636\u0648\u06cc", R.drawable.hospital_img, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0634\u0647\u06cc\u062f \u06a9\u0644\u0627\u0646\u062a\u0631\u06cc\u060c \u0628\u0639\u062f \u062c\u0633\u0631 \u0642\u0627\u0626\u0645",
                "\u062a\u0627\u0628\u0639: \u0634\u062e\u0635\u06cc", "tel:05116668888",
                "36.355369","59.549063", 22,"A");

        helper.addHospital("\u0633\u06cc\u0646\u0627", R.drawable.hospital_img, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0633\u0627\u062d\u0647 \u062f\u0647 \u062f\u06cc\u060c \u0634\u0627\u0631\u0639 \u0631\u0627\u0632\u06cc \u0627\u0644\u0634\u0631\u0642\u06cc\u0647",
                "\u062a\u0627\u0628\u0639: \u0634\u062e\u0635\u06cc", "tel:05118544315",
                "36.281473","59.599687", 23,"A");

        helper.addHospital("\u0637\u0627\u0644\u0642\u0627\u0646\u06cc", R.drawable.hospital_img, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0641\u0631\u062f\u0648\u0633\u06cc\u060c \u0634\u0647\u06cc\u062f \u06a9\u0644\u0627\u0646\u062a\u0631\u06cc",
                "\u062a\u0627\u0628\u0639: \u062f\u0648\u0644\u0647 - \u062c\u0645\u0627\u0639\u06cc\u0647", "tel:05115423970",
                null, null, 24,"A");

        helper.addHospital("\u0641\u0627\u0631\u0627\u0628\u06cc", R.drawable.hospital_img, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u062c\u0627\u062f\u0629 \u0641\u0627\u0643\u064a\u0644 \u0623\u0628\u0627\u062f\u060c \u0633\u0647 \u0631\u0627\u0647 \u06a9\u0648\u06a9\u0627",
                "\u062a\u0627\u0628\u0639: \u0627\u0644\u0636\u0645\u0627\u0646 \u0627\u0644\u0627\u062c\u062a\u0645\u0627\u0639\u06cc", "tel:05118817980",
                "36.319364","59.523743", 25,"A");

        helper.addHospital("\u0642\u0627\u0626\u0645 (\u0639\u062c)", R.drawable.hospital_img, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u0627\u062d\u0645\u062f\u0622\u0628\u0627\u062f",
                "\u062a\u0627\u0628\u0639: \u062f\u0648\u0644\u062a\u06cc - \u062f\u0627\u0646\u0634\u06af\u0627\u0647\u06cc", "tel:05118400001",
                "36.291454","59.581894", 26,"A");

        helper.addHospital("\u0645\u0648\u0633\u06cc \u0627\u0628\u0646 \u062c\u0639\u0641\u0631 (\u0639)", R.drawable.hospital_img, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0634\u0627\u0631\u0639 \u0627\u0644\u0627\u0645\u0627\u0645 \u0631\u0636\u0627",
                "\u062a\u0627\u0628\u0639: \u062e\u06cc\u0631\u06cc\u0647", "tel:05118547444",
                "36.27651","59.605111", 27,"A");

        helper.addHospital("\u0645\u0647\u0631", R.drawable.hospital_img, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u06a9\u0648\u0647\u0633\u0646\u06a9\u06cc",
                "\u062a\u0627\u0628\u0639: \u0634\u062e\u0635\u06cc", "tel:05118427011",
                "36.289126","59.57819", 28,"A");

        helper.addHospital("\u0645\u0647\u0631\u06a9\u0627\u0646", R.drawable.hospital_img, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0642\u0627\u0633\u0645 \u0623\u0628\u0627\u062f",
                "\u062a\u0627\u0628\u0639: \u0634\u062e\u0635\u06cc", "tel:05115214001",
                null, null, 29,"A");

        helper.addHospital("\u0647\u0627\u0634\u0645\u06cc \u0646\u062c\u0627\u062f", R.drawable.hospital_img, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0637\u0644\u0627\u0628\u060c \u0634\u0627\u0631\u0639 \u062f\u06a9\u062a\u0631 \u0645\u0641\u062a\u062d\u060c \u0634\u0627\u0631\u0639 \u0627\u0644\u0627\u0646\u062f\u06cc\u0634\u0647",
                "\u062a\u0627\u0628\u0639: \u062f\u0648\u0644\u0647 - \u062c\u0645\u0627\u0639\u06cc\u0647", "tel:05112737011",
                "36.301194","59.645269", 30,"A");

        // Ends the A set at 31, like the other two. AsyncTaskEx and Update each pick exactly one
        // of the three sets by language_value.
        helper.addHospital("550 \u0627\u0631\u062a\u0634", R.drawable.hospital_img, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0634\u0627\u0631\u0639 \u0628\u0647\u0627\u0631",
                "\u062a\u0627\u0628\u0639: \u062c\u06cc\u0634", "tel:05118542140",
                "36.288116","59.587666", 31,"A");

    }

    // Background thread for retrieving updated list of hospitals from server
    private class Update extends AsyncTask<Void, Void, Void> {

        /**
         * Posts subject=hospital to a server and reads the whole reply. Unless the reply carries
         * the no-update marker, it rebuilds the hospital table: all rows are deleted, the built-in
         * set for the current language is added again, and each entry of the reply's "places"
         * array is added. This runs on a worker thread, between onPreExecute and onPostExecute on
         * the UI thread.
         */
        @Override
        protected Void doInBackground(Void... unused) {
            BufferedReader reader = null;
            // Running number for server rows. Example: with three places in the reply, they get
            // 32, 33 and 34, just after the built-in 1 to 31.
            int c_code = 32;

            // Send the post data:
            try {

                // The body is a single form field. Both parts are plain ASCII letters, so encoding
                // leaves them as subject=hospital.
                String data = URLEncoder.encode("subject", "UTF-8") + "="
                        + URLEncoder.encode(String.valueOf("hospital"),"UTF-8");

                // Defined URL where to send data
                URL url = new URL(
                        "http://places.example/app_php/updatePlaces.php");

                // Send POST data request
                URLConnection conn = url.openConnection();
                // setDoOutput(true) must come before getOutputStream; it makes the request a POST
                // that carries the body written below.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(
                        conn.getOutputStream());
                wr.write(data);
                // flush pushes the body out before the response stream is opened.
                wr.flush();

                // Get the server response
                reader = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()));

                // readLine drops line endings, so each line gets "\n" back. The whole reply is
                // collected before any parsing.
                StringBuilder sb = new StringBuilder();
                String line = null;
                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line + "\n");
                }

                // Append Server Response To Content String
                String Content = sb.toString();

                // The marker "<>?!()" anywhere in the reply means no changes, and the table is
                // left as it is. Any other reply, even an empty one, goes on to the delete.
                // Example: an empty reply deletes all rows, re-adds the built-in set, then fails
                // in the JSON parse, leaving only the built-in rows.
                if (!Content.contains("<>?!()")) {// if there is an
                    // updated versions

                    helper = new databaseHelper(hospitals.this);
                    // The new helper replaces the activity's field, so the seeding methods, this
                    // loop and onCreate's later queries all use it. Deleting first keeps the
                    // re-added built-in set from doubling.
                    helper.deleteAllHospitals();

                    // The built-in set is restored by the same E, then A, then default rule as in
                    // AsyncTaskEx, before any server rows are added.
                    if(language_value.contains("E"))
                        putHospitals_en();
                    else if(language_value.contains("A"))
                        putHospitals_a();
                    else
                        putHospitals();// add default hospitals instantly
                    // Expected shape: an object whose "places" array holds objects with the string
                    // fields name, address, tel and hospital_org. A missing key or non-JSON text
                    // throws and jumps to the catch; rows added before that stay in the table.
                    JSONObject jsonResponse = new JSONObject(Content);
                    JSONArray jsonMainNode = jsonResponse
                            .getJSONArray("places");

                    // Entries are added in array order, and c_code goes up by one per entry, so
                    // array index i gets number 32 + i.
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        JSONObject jsonChildNode = jsonMainNode
                                .getJSONObject(i);
                        String name = jsonChildNode.getString("name");
                        String address = jsonChildNode.getString("address");
                        String tel = jsonChildNode.getString("tel");
                        String dependency = jsonChildNode.getString("hospital_org");

                        // Each server row gets a fixed address prefix, "tel:" before the number,
                        // the default drawable, null coordinates and the tag "F", whatever
                        // language_value is. Example: a tel of "123" is stored as "tel:123".
                        helper.addHospital(name, R.drawable.hospital_img,
                                "\u0622\u062f\u0631\u0633: " + address, dependency, "tel:" + tel,
                                null, null, c_code++,"F");
                    }
                }

            } catch (Exception e) {
                // Any failure in encoding, connecting, reading or parsing ends here and shows one
                // fixed long toast; the exception itself is dropped.
                Toast.makeText(getApplicationContext(),
                        "\u0645\u0634\u06a9\u0644 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0634\u0628\u06a9\u0647!", Toast.LENGTH_LONG).show();
            } finally {
                // reader is still null when the failure came before the response was opened. close
                // then throws, and the empty catch absorbs that as it does a real close error.
                try {
                    reader.close();
                } catch (Exception e) {
                    // do nothing.
                }
            }

            return null;
        }// end of doinbackground

        /**
         * On the UI thread after doInBackground: hides the loading spinner and runs onCreate again
         * with the empty bundle field, which rebuilds the layout and list from the rewritten
         * table. Any exception during the rebuild is caught and ignored.
         */
        @Override
        protected void onPostExecute(Void result) {
            try {
                ProgressBar progressB = (ProgressBar) findViewById(R.id.loading);
                progressB.setVisibility(View.INVISIBLE);

                onCreate(bundle);

            } catch (Exception e) {
                // do nothing.
            }
        }

        /**
         * Shows the R.id.loading spinner before the request starts; the current layout has to
         * contain that view, or findViewById returns null and setVisibility throws.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ProgressBar progressB = (ProgressBar) findViewById(R.id.loading);
            progressB.setVisibility(View.VISIBLE);
        }
    }

    // Background thread filling the database with the default hospitals
    private class AsyncTaskEx extends AsyncTask<Void, Void, Void> {

        /**
         * Fills the empty table with one built-in set, chosen by the same E, then A, then default
         * order used in onCreate. It runs on a worker thread, so the 31 inserts do not block the
         * UI.
         */
        @Override
        protected Void doInBackground(Void... unused) {

            if(language_value.contains("E"))
                putHospitals_en();
            else if(language_value.contains("A"))
                putHospitals_a();
            else
                putHospitals();

            return null;
        }// end of doinbackground

        /**
         * Back on the UI thread: hides the spinner and calls onCreate with a fresh empty Bundle.
         * The table now has rows, so that second pass finds a non-zero count, builds the list from
         * them and starts no new task.
         */
        @Override
        protected void onPostExecute(Void result) {
            try {
                ProgressBar progressB = (ProgressBar) findViewById(R.id.loading);
                progressB.setVisibility(View.INVISIBLE);
                Bundle temp_bundle = new Bundle();
                onCreate(temp_bundle);

            } catch (Exception e) {
                // do nothing.
            }
        }

        /**
         * Shows the spinner before the inserts; onPostExecute hides it again, so the spinner is
         * visible only while seeding runs.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ProgressBar progressB = (ProgressBar) findViewById(R.id.loading);
            progressB.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens phone_str with ACTION_VIEW, which for a tel: URI shows the dialer with that number.
     * Before that, each "0511" and "0512" in the string becomes "0513". Example: "tel:05111234567"
     * becomes "tel:05131234567". A null phone_str skips everything.
     */
    public void check(){
        //Formatting phone number
        if(phone_str != null){
            // replace rewrites every occurrence anywhere in the string, not only a leading prefix,
            // and the second call sees the result of the first.
            phone_str = phone_str.replace("0511","0513");
            phone_str = phone_str.replace("0512","0513");
            // The rewritten string is parsed as the intent's URI; phone_str keeps the rewritten
            // value after the call.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(phone_str));
            startActivity(intent);
        }
    }


}
