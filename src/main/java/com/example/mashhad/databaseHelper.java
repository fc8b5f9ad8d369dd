/*
 * Sits between the app and a prebuilt SQLite file shipped in the assets folder under the same name
 * as the database. The constructor resolves the app's databases folder and copies the asset there
 * when no openable database file is found, then opens its own read-write handle, stored in
 * mDataBase. For each category table the class offers a similar set of methods, such as insert,
 * delete-all, list, detail by second_id, search and count. All of these go through
 * SQLiteOpenHelper's getReadableDatabase or getWritableDatabase rather than mDataBase. Every query
 * returns an open Cursor that the caller must close. Because onCreate is empty, the tables and
 * their columns come only from the asset file.
 */
package com.example.mashhad;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Two connections can be open at once: the one the helper caches for the query and insert methods,
 * and mDataBase, which openDataBase opens directly on the same file path; close() shuts both.
 */
public class databaseHelper extends SQLiteOpenHelper {

    //The Android's default system path of your application database.
    private static String DB_PATH = "";

    /**
     * One name serves as the asset file name, the file name inside DB_PATH and the helper's
     * database name. Keeping them equal is what makes checkDataBase, copyDataBase, openDataBase
     * and the helper's own getReadableDatabase all point at the same file.
     */
    private static final String DATABASE_NAME = "mashhad_db";

    /**
     * Set by openDataBase, which the constructor always calls. After a successful construction it
     * is therefore non-null, until close() shuts it.
     */
    private SQLiteDatabase mDataBase;
    /**
     * Kept so copyDataBase can reach getAssets() later. It is assigned before openDataBase runs in
     * the constructor, because the first copy happens during construction.
     */
    private final Context context;

    private static final String
            TAG = databaseHelper.class.getSimpleName();

    /**
     * Returns the handle from the most recent openDataBase call, not the helper-managed connection
     * that the query methods use.
     */
    public SQLiteDatabase getDb()
    {
        return mDataBase;
    }


    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     * @param context
     */
    public databaseHelper(Context context) {
        // SQLiteOpenHelper compares version 7 with the version stored in the file when a
        // connection is opened, and calls onUpgrade when the file's version is lower. Since
        // onUpgrade only reaches the empty onCreate, raising this number changes no tables; the
        // helper just records the new version.
        super(context, DATABASE_NAME, null, 7);
        // Assigned before DB_PATH and openDataBase, because copyDataBase reads the asset through
        // this context during the first construction.
        this.context = context;

        // Path to the database folder
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            // The trailing slash matters because DATABASE_NAME is appended directly. For example,
            // a dataDir of "/x" gives the full path "/x/databases/mashhad_db".
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        }
        else{
            // DB_PATH is static, so every instance shares it. Each constructor rewrites it with
            // the same value for the same app, so later instances do not change where earlier ones
            // look.
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }
        // DB_PATH must be assigned before this call, because openDataBase builds its file path
        // from it. So constructing the first helper copies the asset, and each opens a read-write handle.
        openDataBase();
    }

    /**
     * Creates a empty database on the system and rewrites it with your own database.
     * */
    public void createDataBase() {
        // The asset is copied only the first time, so rows the app stored later are kept.
        if (checkDataBase()) return;
        //By calling this method an empty database will be created into the default system path
        //of your application so we are going to be able to overwrite that database with our database.
        this.getReadableDatabase();
        // The getReadableDatabase call above makes sure the databases folder and the file exist
        // before FileOutputStream opens the path. FileOutputStream truncates the file, so the new
        // empty database is replaced with the asset's.
        try {
            // A failure here is turned into an Error. Because openDataBase calls createDataBase,
            // the Error also escapes the constructor.
            copyDataBase();
        } catch (IOException e) {
            Log.e(this.getClass().toString(),
                    "Copying error");
            // Error is not a subclass of Exception, so a caller that catches Exception will not
            // catch a failed copy.
            throw new Error("Error copying database!");
        }
    }

    /**
     * Check if the database already exists.
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {
        // Stays null when the open below throws. The null is what makes the method report that the
        // file is absent.
        SQLiteDatabase checkDb = null;
        try {
            String myPath = DB_PATH + DATABASE_NAME;
            // Opening read-only serves as the existence test. A missing file, or one that is not a
            // readable SQLite database, throws an SQLiteException, which extends the SQLException
            // caught here, so the method returns false and createDataBase copies the asset.
            checkDb = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READONLY);

        } catch (SQLException e) {
            Log.e(this.getClass().toString(),
                    "Error while checking db");
        }
        if (checkDb != null) {
            // Closed right away because only the success of the open matters; the real handle is
            // opened later in openDataBase.
            checkDb.close();
        }
        // True exactly when the read-only open succeeded.
        return checkDb != null;
    }

    /**
     * Copies your database from your
     * local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring ByteStream.
     * */
    private void copyDataBase() throws IOException {
        // Throws an IOException if no asset with this name exists; createDataBase turns that into
        // an Error.
        InputStream myInput = context.getAssets().open(
                DATABASE_NAME);

        String outFileName = DB_PATH + DATABASE_NAME;
        OutputStream myOutput = new FileOutputStream(outFileName);

        // Copies in 1024-byte chunks until read returns -1 at the end of the asset. For example, a
        // 2500-byte asset is written as 1024, 1024 and then 452 bytes.
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        // The output is closed after the loop so that all buffered bytes reach the file before it
        // is opened as a database.
        myOutput.close();
        myInput.close();
    }

    /**
     * Can be called more than once. Each call runs createDataBase, which does nothing once the
     * file opens, and stores a newly opened handle in mDataBase.
     */
    public SQLiteDatabase openDataBase() throws SQLException {
        String myPath = DB_PATH + DATABASE_NAME;
        // Must run before the open below. OPEN_READWRITE is passed without the create flag, so
        // opening a missing file would throw.
        createDataBase();
        // Opened directly through SQLiteDatabase with the full path, so this handle is separate
        // from the connection that getReadableDatabase and getWritableDatabase return.
        mDataBase = SQLiteDatabase.openDatabase(myPath, null,
                SQLiteDatabase.OPEN_READWRITE);
        return mDataBase;
    }

    /**
     * Both connections need closing: first the directly opened mDataBase, then super.close(),
     * which shuts the helper's cached connection.
     */
    @Override
    public synchronized void close() {
        if (mDataBase != null)
            mDataBase.close();
        super.close();
    }

    /**
     * Left empty because the schema arrives with the copied asset; the helper only calls this when
     * it creates a database itself.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Delegates to the empty onCreate, so a version change leaves existing rows and tables
        // untouched.
        onCreate(db);
    }

    public void addHotel(String name, String star, int image, String address, String site, String reserve, String phone, String lat, String lon, int emkanat_code, int comment_code, int emkanat_layout, String language) {
        // The 3 is only the starting capacity; the map grows to hold all 13 pairs. The same holds
        // for every ContentValues(3) below.
        ContentValues values = new ContentValues(3);
        values.put("name", name);
        values.put("star", star);
        values.put("image", image);
        values.put("address", address);
        values.put("site", site);
        values.put("reserve", reserve);
        values.put("phone", phone);
        values.put("lat", lat);
        values.put("lon", lon);
        values.put("emkanat_code", emkanat_code);
        values.put("comment_code", comment_code);
        values.put("emkanat_layout", emkanat_layout);
        values.put("language", language);
        // "name" is the null-column hack, used only when values is empty. SQLiteDatabase.insert
        // returns -1 instead of throwing when the insert fails, and that result is dropped here.
        // The same applies to every insert below.
        this.getWritableDatabase().insert("hotels", "name", values);
    }

    public void deleteAllHotels() {
        // A null where clause deletes every row in the table, whatever its language.
        this.getWritableDatabase().delete("hotels", null, null);
    }

    public Cursor getHotels(String language) {
        // The language is wrapped in % on both sides, so it matches as a substring. For example,
        // "fa" matches both "fa" and "fa,en". A null language becomes the literal pattern
        // "%null%". Every other language filter in the class that uses like works the same way.
        Cursor cr = this.getReadableDatabase().rawQuery("select * from hotels where language like ? order by star desc", new String[]{"%" + language + "%"});
        return cr;
    }

    public Cursor getHotelsInfo(int second_id, String language) {
        // second_id is an int concatenated into the SQL text, so it can only contribute digits
        // there; only the language is bound as a parameter. The same holds for each *Info method
        // taking second_id.
        Cursor cr = this.getReadableDatabase().rawQuery("select * from hotels where second_id=" + second_id + " and language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    public Cursor Hotels_Search(String name, String language) {
        // An empty name gives the pattern "%%", which matches every row with a non-null name, so
        // the search then lists the whole language's hotels.
        Cursor cr = this.getReadableDatabase().rawQuery("select * from hotels where name like ? and language like ? order by star desc", new String[]{"%" + name + "%", "%" + language + "%"});
        return cr;
    }

    public Cursor Hotels_cnt(String language) {
        // Count cursors hold one row with one column. The caller moves to the first row and reads
        // column 0, which is 0 when nothing matches.
        Cursor cr = this.getReadableDatabase().rawQuery("select count(*) from hotels where language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    ///////////////////////////////// Hospitals /////////////////////////////
    public void addHospital(String name, int image, String address, String dependency, String phone, String lat, String lon, int comment_code, String language) {
        // Hospital rows carry dependency and comment_code but no star, so the hospital queries
        // below have no ordering and return rows in whatever order SQLite yields.
        ContentValues values = new ContentValues(3);
        values.put("name", name);
        values.put("image", image);
        values.put("address", address);
        values.put("dependency", dependency);
        values.put("phone", phone);
        values.put("lat", lat);
        values.put("lon", lon);
        values.put("comment_code", comment_code);
        values.put("language", language);
        this.getWritableDatabase().insert("hospitals", "name", values);
    }

    public void deleteAllHospitals() {
        this.getWritableDatabase().delete("hospitals", null, null);
    }

    public Cursor getHospitals(String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from hospitals where language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    public Cursor getHospitalsInfo(int second_id, String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from hospitals where second_id=" + second_id + " and language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    public Cursor Hospitals_Search(String name, String language) {
        // The same search term is bound twice because each ? takes one value, so a match in either
        // name or address returns the row.
        Cursor cr = this.getReadableDatabase().rawQuery("select * from hospitals where (name like ? or address like ?) and language like ?", new String[]{"%" + name + "%", "%" + name + "%", "%" + language + "%"});
        return cr;
    }

    public Cursor Hospitals_cnt(String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select count(*) from hospitals where language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    ///////////////////////////////// transport /////////////////////////////
    public void addTP(String name, int image, String address1, String address2, String address3, String address4, String address5, String lat, String lon, int menu, String language) {
        // A transport row holds up to five address columns plus a menu int; the other tables have
        // a single address.
        ContentValues values = new ContentValues(3);
        values.put("name", name);
        values.put("image", image);
        values.put("address1", address1);
        values.put("address2", address2);
        values.put("address3", address3);
        values.put("address4", address4);
        values.put("address5", address5);
        values.put("lat", lat);
        values.put("lon", lon);
        values.put("menu", menu);
        values.put("language", language);
        this.getWritableDatabase().insert("transport", "name", values);
    }

    public void deleteAllTP() {
        this.getWritableDatabase().delete("transport", null, null);
    }

    public Cursor getTP(String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from transport where language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    public Cursor getTPInfo(String name, String language) {
        // Unlike the other detail methods, this one matches the exact name rather than second_id.
        // String.valueOf turns a null name into the text "null".
        Cursor cr = this.getReadableDatabase().rawQuery("select * from transport where name=? and language like ?", new String[]{String.valueOf(name), "%" + language + "%"});
        return cr;
    }

    public Cursor TP_Search(String name, String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from transport where name like ? and language like ?", new String[]{"%" + name + "%", "%" + language + "%"});
        return cr;
    }

    public Cursor TP_cnt(String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select count(*) from transport where language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    public void addZiarati(String name, int image, String lat, String lon, int file, String address, int comment_code, String language) {
        // The ziarati, tafrihi and tarikhi inserts below share one column set (name, image, lat,
        // lon, file, address, comment_code, language) and differ only in the target table.
        ContentValues values = new ContentValues(3);
        values.put("name", name);
        values.put("image", image);
        values.put("lat", lat);
        values.put("lon", lon);
        values.put("file", file);
        values.put("address", address);
        values.put("comment_code", comment_code);
        values.put("language", language);
        this.getWritableDatabase().insert("ziarati", "name", values);
    }

    public void deleteAllZiarati() {
        this.getWritableDatabase().delete("ziarati", null, null);
    }

    public Cursor getZiarati(String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from ziarati where language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    public Cursor getZiaratiInfo(int second_id, String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from ziarati where second_id=" + second_id + " and language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    public Cursor Ziarati_Search(String name, String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from ziarati where name like ? and language like ?", new String[]{"%" + name + "%", "%" + language + "%"});
        return cr;
    }

    public Cursor Ziarati_cnt(String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select count(*) from ziarati where language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    public void addTafrihi(String name, int image, String lat, String lon, int file, String address, int comment_code, String language) {
        ContentValues values = new ContentValues(3);
        values.put("name", name);
        values.put("image", image);
        values.put("lat", lat);
        values.put("lon", lon);
        values.put("file", file);
        values.put("address", address);
        values.put("comment_code", comment_code);
        values.put("language", language);
        this.getWritableDatabase().insert("tafrihi", "name", values);
    }

    public void deleteAllTafrihi() {
        this.getWritableDatabase().delete("tafrihi", null, null);
    }

    public Cursor getTafrihi(String language) {
        // Among these three tables, only the tafrihi list is sorted by name; the ziarati and
        // tarikhi lists are unsorted.
        Cursor cr = this.getReadableDatabase().rawQuery("select * from tafrihi where language like ? order by name", new String[]{"%" + language + "%"});
        return cr;
    }

    public Cursor getTafrihiInfo(int second_id, String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from tafrihi where second_id=" + second_id + " and language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    public Cursor Tafrihi_Search(String name, String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from tafrihi where name like ? and language like ?", new String[]{"%" + name + "%", "%" + language + "%"});
        return cr;
    }

    public Cursor Tafrihi_cnt(String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select count(*) from tafrihi where language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    public void addTarikhi(String name, int image, String lat, String lon, int file, String address, int comment_code, String language) {
        ContentValues values = new ContentValues(3);
        values.put("name", name);
        values.put("image", image);
        values.put("lat", lat);
        values.put("lon", lon);
        values.put("file", file);
        values.put("address", address);
        values.put("comment_code", comment_code);
        values.put("language", language);
        this.getWritableDatabase().insert("tarikhi", "name", values);
    }

    public void deleteAllTarikhi() {
        this.getWritableDatabase().delete("tarikhi", null, null);
    }

    public Cursor getTarikhi(String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from tarikhi where language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    public Cursor getTarikhiInfo(int second_id, String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from tarikhi where second_id=" + second_id + " and language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    public Cursor Tarikhi_Search(String name, String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from tarikhi where name like ? and language like ?", new String[]{"%" + name + "%", "%" + language + "%"});
        return cr;
    }

    public Cursor Tarikhi_cnt(String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select count(*) from tarikhi where language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    ///////////////////////////////// cinemas /////////////////////////////
    public void addCinema(String name, int image, String lat, String lon, int file, String salon, String address, int comment_code, String language) {
        // Cinema rows add a salon text column to the shared column set.
        ContentValues values = new ContentValues(3);
        values.put("name", name);
        values.put("image", image);
        values.put("lat", lat);
        values.put("lon", lon);
        values.put("file", file);
        values.put("salon", salon);
        values.put("address", address);
        values.put("comment_code", comment_code);
        values.put("language", language);
        this.getWritableDatabase().insert("cinemas", "name", values);
    }

    public void deleteAllCinemas() {
        this.getWritableDatabase().delete("cinemas", null, null);
    }

    public Cursor getCinema(String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from cinemas where language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    public Cursor getCinemasInfo(int second_id, String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from cinemas where second_id=" + second_id + " and language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    public Cursor Cinema_Search(String name, String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from cinemas where name like ? and language like ?", new String[]{"%" + name + "%", "%" + language + "%"});
        return cr;
    }

    public Cursor Cinemas_cnt(String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select count(*) from cinemas where language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    ///////////////////////////////// Bazar /////////////////////////////
    public void addBazar(String name, int image, String lat, String lon, int file, String time, String address, int comment_code, String language) {
        // Bazar rows add a time text column to the shared column set.
        ContentValues values = new ContentValues(3);
        values.put("name", name);
        values.put("image", image);
        values.put("lat", lat);
        values.put("lon", lon);
        values.put("file", file);
        values.put("time", time);
        values.put("address", address);
        values.put("comment_code", comment_code);
        values.put("language", language);
        this.getWritableDatabase().insert("bazar", "name", values);
    }

    public void deleteAllBazars() {
        this.getWritableDatabase().delete("bazar", null, null);
    }

    public Cursor getBazar(String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from bazar where language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    public Cursor getBazarInfo(int second_id, String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from bazar where second_id=" + second_id + " and language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    public Cursor Bazar_Search(String name, String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from bazar where name like ? and language like ?", new String[]{"%" + name + "%", "%" + language + "%"});
        return cr;
    }

    public Cursor Bazar_cnt(String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select count(*) from bazar where language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    ///////////////////////////////// Park /////////////////////////////
    public void addPark(String name, int image, String lat, String lon, int file, String loc, String address, int comment_code, String language) {
        // loc is stored as text here, but the queries below compare it with 1 and 2. Rows with any
        // other loc value appear only in getParksInfo and Parks_cnt.
        ContentValues values = new ContentValues(3);
        values.put("name", name);
        values.put("image", image);
        values.put("lat", lat);
        values.put("lon", lon);
        values.put("file", file);
        values.put("loc", loc);
        values.put("address", address);
        values.put("comment_code", comment_code);
        values.put("language", language);
        this.getWritableDatabase().insert("parks", "name", values);
    }

    public void deleteAllParks() {
        this.getWritableDatabase().delete("parks", null, null);
    }

    public Cursor getParks_In(String language) {
        // loc=1 selects one group of parks; getParks_Out and Park_Out_Search use loc=2 for the
        // other group.
        Cursor cr = this.getReadableDatabase().rawQuery("select * from parks where loc=1 and language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    public Cursor getParks_Out(String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from parks where loc=2 and language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    public Cursor getParksInfo(int second_id, String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from parks where second_id=" + second_id + " and language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    public Cursor Park_In_Search(String name, String language) {
        // Adds the loc=1 group filter to the usual name and language search.
        Cursor cr = this.getReadableDatabase().rawQuery("select * from parks where loc=1 and name like ? and language like ?", new String[]{"%" + name + "%", "%" + language + "%"});
        return cr;
    }

    public Cursor Park_Out_Search(String name, String language) {
        // Adds the loc=2 group filter to the usual name and language search.
        Cursor cr = this.getReadableDatabase().rawQuery("select * from parks where loc=2 and name like ? and language like ?", new String[]{"%" + name + "%", "%" + language + "%"});
        return cr;
    }

    public Cursor Parks_cnt(String language) {
        // Counts across every loc value, so it can exceed the sum of the two group lists when some
        // rows have another loc.
        Cursor cr = this.getReadableDatabase().rawQuery("select count(*) from parks where language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    ///////////////////////////////// Food /////////////////////////////
    public void addFood(String name, int image, String address, String phone, String lat, String lon, int category, int comment_code, String language) {
        // category is inserted as an int, while food_advSearch later matches it as a text pattern.
        ContentValues values = new ContentValues(3);
        values.put("name", name);
        values.put("image", image);
        values.put("address", address);
        values.put("phone", phone);
        values.put("lat", lat);
        values.put("lon", lon);
        values.put("category", category);
        values.put("comment_code", comment_code);
        values.put("language", language);
        this.getWritableDatabase().insert("food", "name", values);
    }

    public void deleteAllFoods() {
        this.getWritableDatabase().delete("food", null, null);
    }

    public Cursor getFood(String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from food where language like ? order by name", new String[]{"%" + language + "%"});
        return cr;
    }

    public Cursor food_advSearch(String category, String language) {
        // Because the category is wrapped in %, "1" matches category 1 but also 10, 11 and 21.
        // Results are ordered by name, like the other food lists.
        Cursor cr = this.getReadableDatabase().rawQuery("select * from food where category like ? and language like ? order by name", new String[]{"%" + category + "%", "%" + language + "%"});
        return cr;
    }

    public Cursor getFoodInfo(int second_id, String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from food where second_id=" + second_id + " and language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    public Cursor Food_Search(String name, String language) {
        // As with hospitals, the single term is tested against both name and address.
        Cursor cr = this.getReadableDatabase().rawQuery("select * from food where (name like ? or address like ?) and language like ? order by name", new String[]{"%" + name + "%", "%" + name + "%", "%" + language + "%"});
        return cr;
    }

    public Cursor Food_cnt(String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select count(*) from food where language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    ///////////////////////////////// pooshak /////////////////////////////
    public void addPooshak(String name, int image, String address, String phone, String lat, String lon, String gender, int comment_code, String language) {
        // Pooshak rows add a gender text column; the mezon rows below add manager in the same
        // position.
        ContentValues values = new ContentValues(3);
        values.put("name", name);
        values.put("image", image);
        values.put("address", address);
        values.put("phone", phone);
        values.put("lat", lat);
        values.put("lon", lon);
        values.put("gender", gender);
        values.put("comment_code", comment_code);
        values.put("language", language);
        this.getWritableDatabase().insert("pooshak", "name", values);
    }

    public void deleteAllPooshak() {
        this.getWritableDatabase().delete("pooshak", null, null);
    }

    public Cursor getPooshak(String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from pooshak where language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    public Cursor getPooshakInfo(int second_id, String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from pooshak where second_id=" + second_id + " and language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    public Cursor Pooshak_Search(String name, String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from pooshak where name like ? and language like ?", new String[]{"%" + name + "%", "%" + language + "%"});
        return cr;
    }

    public Cursor Pooshak_cnt(String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select count(*) from pooshak where language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    ///////////////////////////////// Mezon /////////////////////////////
    public void addMezon(String name, int image, String address, String phone, String lat, String lon, String manager, int comment_code, String language) {
        ContentValues values = new ContentValues(3);
        values.put("name", name);
        values.put("image", image);
        values.put("address", address);
        values.put("phone", phone);
        values.put("lat", lat);
        values.put("lon", lon);
        values.put("manager", manager);
        values.put("comment_code", comment_code);
        values.put("language", language);
        this.getWritableDatabase().insert("mezon", "name", values);
    }

    public void deleteAllMezons() {
        this.getWritableDatabase().delete("mezon", null, null);
    }

    public Cursor getMezon(String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from mezon where language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    public Cursor getMezonInfo(int second_id, String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from mezon where second_id=" + second_id + " and language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    public Cursor Mezon_Search(String name, String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from mezon where name like ? and language like ?", new String[]{"%" + name + "%", "%" + language + "%"});
        return cr;
    }

    public Cursor Mezon_cnt(String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select count(*) from mezon where language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    ///////////////////////////////// Comment /////////////////////////////
    public void addComment(String uname, int fcode, int lcode, String cm) {
        // Comment rows have no language column, so getComment and Comment_cnt return rows for
        // every language. "uname" serves as the null-column hack here.
        ContentValues values = new ContentValues(3);
        values.put("uname", uname);
        values.put("fcode", fcode);
        values.put("lcode", lcode);
        values.put("cm", cm);
        this.getWritableDatabase().insert("comment", "uname", values);
    }

    public Cursor getComment() {
        // No placeholders, so the argument array is null.
        Cursor cr = this.getReadableDatabase().rawQuery("select * from comment", null);
        return cr;
    }

    public Cursor Comment_cnt() {
        Cursor cr = this.getReadableDatabase().rawQuery("select count(*) from comment", null);
        return cr;
    }

    ///////////////////////////////// Airport /////////////////////////////
    public Cursor getAirport(String language) {
        // The airport, railway and terminal tables have read methods only; their rows can come
        // only from the copied asset.
        Cursor cr = this.getReadableDatabase().rawQuery("select * from airport where language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    public Cursor getAirportInfo(int second_id, String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from airport where second_id=" + second_id + " and language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    public Cursor Airport_Search(String name, String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from airport where name like ? and language like ?", new String[]{"%" + name + "%", "%" + language + "%"});
        return cr;
    }

    public Cursor Airport_cnt(String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select count(*) from airport where language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    ///////////////////////////////// Railway /////////////////////////////
    public Cursor getRailway(String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from railway where language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    public Cursor getRailwayInfo(int second_id, String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from railway where second_id=" + second_id + " and language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    public Cursor Railway_Search(String name, String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from railway where name like ? and language like ?", new String[]{"%" + name + "%", "%" + language + "%"});
        return cr;
    }

    public Cursor Railway_cnt(String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select count(*) from railway where language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    ///////////////////////////////// Payane /////////////////////////////
    public Cursor getPayane(String language) {
        // Methods named Payane query the terminals table.
        Cursor cr = this.getReadableDatabase().rawQuery("select * from terminals where language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    public Cursor getPayaneInfo(int second_id, String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from terminals where second_id=" + second_id + " and language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    public Cursor Payane_Search(String name, String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from terminals where name like ? and language like ?", new String[]{"%" + name + "%", "%" + language + "%"});
        return cr;
    }

    public Cursor Payane_cnt(String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select count(*) from terminals where language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    ///////////////////////////////// Emkanat /////////////////////////////
    public void addEmkanat(int hotel_code,
                           int labi,
                           int coffeeshop,
                           int mahvare,
                           int labi_internet,
                           int vahed_internet,
                           int namazkhane,
                           int salonvarzeshi,
                           int forooshgah,
                           int tea_sonati,
                           int biliard,
                           int estakhr,
                           int sona,
                           int jakoozi,
                           int restaurant,
                           int parking,
                           int parking_sarpooshide,
                           int haram_service,
                           int laundry,
                           int coffeenet,
                           int gamenet,
                           int tennis,
                           int asansor,
                           int konferans,
                           int park,
                           int ajansekhadamat,
                           int khadamatekhanedari,
                           int fazayesabz,
                           int gasht,
                           int taxiservice,
                           int amanat,
                           int transfer,
                           int tea_bam
    ) {
        // Holds 33 int columns: hotel_code and 32 facility columns, each written under the column
        // named after its parameter.
        ContentValues values = new ContentValues(3);
        values.put("hotel_code", hotel_code);
        values.put("labi", labi);
        values.put("coffeeshop", coffeeshop);
        values.put("mahvare", mahvare);
        values.put("labi_internet", labi_internet);
        values.put("vahed_internet", vahed_internet);
        values.put("namazkhane", namazkhane);
        values.put("salonvarzeshi", salonvarzeshi);
        values.put("forooshgah", forooshgah);
        values.put("tea_sonati", tea_sonati);
        values.put("biliard", biliard);
        values.put("estakhr", estakhr);
        values.put("sona", sona);
        values.put("jakoozi", jakoozi);
        values.put("restaurant", restaurant);
        values.put("parking", parking);
        values.put("parking_sarpooshide", parking_sarpooshide);
        values.put("haram_service", haram_service);
        values.put("laundry", laundry);
        values.put("coffeenet", coffeenet);
        values.put("gamenet", gamenet);
        values.put("tennis", tennis);
        values.put("asansor", asansor);
        values.put("konferans", konferans);
        values.put("park", park);
        values.put("ajansekhadamat", ajansekhadamat);
        values.put("khadamatekhanedari", khadamatekhanedari);
        values.put("fazayesabz", fazayesabz);
        values.put("gasht", gasht);
        values.put("taxiservice", taxiservice);
        values.put("amanat", amanat);
        values.put("transfer", transfer);
        values.put("tea_bam", tea_bam);

        this.getWritableDatabase().insert("emkanat", "name", values);
    }

    public void deleteAllEmkanat() {
        this.getWritableDatabase().delete("emkanat", null, null);
    }

    public Cursor getEmkanat() {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from emkanat", null);
        return cr;
    }

    public Cursor getEmkanatInfo(int hotel_code) {
        // hotel_code is left out of the column list. So, in the returned cursor, index 0 is labi
        // and index 31 is tea_bam, matching the order of addEmkanat's parameters after hotel_code.
        Cursor cr = this.getReadableDatabase().rawQuery("select labi,coffeeshop,mahvare,labi_internet,vahed_internet,namazkhane,salonvarzeshi,forooshgah,tea_sonati,biliard,estakhr,sona,jakoozi,restaurant,parking,parking_sarpooshide,haram_service,laundry,coffeenet,gamenet,tennis,asansor,konferans,park,ajansekhadamat,khadamatekhanedari,fazayesabz,gasht,taxiservice,amanat,transfer,tea_bam from emkanat where hotel_code='" + hotel_code + "'", null);
        return cr;
    }

    public Cursor advance_search(String command, String language) {
        // command is inserted as the where clause of the subquery on emkanat_hotel, so it must be
        // a complete SQL condition over that table's columns; an empty command leaves "where )"
        // and rawQuery throws. Matching hotel_id values select hotels by second_id. Here language
        // is compared with = rather than like, so "fa" does not match "fa,en".
        Cursor cr = this.getReadableDatabase().rawQuery("select * from hotels where second_id in (select hotel_id from emkanat_hotel where " + command + ") and language = ?", new String[]{String.valueOf(language)});
        return cr;
    }

    public Cursor EmkanatHotelCnt(int hotel_id) {
        // Counts facility rows linked to one hotel in emkanat_hotel, the table that advance_search
        // also reads, not in emkanat.
        Cursor cr = this.getReadableDatabase().rawQuery("select count(*) from emkanat_hotel where hotel_id = " + hotel_id, null);
        return cr;
    }

    public Cursor getEmkanatHotel(int hotel_id) {
        // Returns every column of the linked emkanat_hotel rows; their column order is whatever
        // the asset's table defines.
        Cursor cr = this.getReadableDatabase().rawQuery("select * from emkanat_hotel where hotel_id = " + hotel_id, null);
        return cr;
    }

    ///////////////////////////////// Petrol /////////////////////////////
    public void addPetrol(String name, int image, String address, String lat, String lon, String language) {
        // Petrol and gas rows have the smallest column set: name, image, address, lat, lon and
        // language.
        ContentValues values = new ContentValues(3);
        values.put("name", name);
        values.put("image", image);
        values.put("address", address);
        values.put("lat", lat);
        values.put("lon", lon);
        values.put("language", language);
        this.getWritableDatabase().insert("petrol", "name", values);
    }

    public void deleteAllPetrol() {
        this.getWritableDatabase().delete("petrol", null, null);
    }

    public Cursor getPetrol(String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from petrol where language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    public Cursor getPetrolInfo(int second_id, String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from petrol where second_id=" + second_id + " and language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    public Cursor petrol_Search(String name, String language) {
        // The term is matched against both name and address, as in the gas search below.
        Cursor cr = this.getReadableDatabase().rawQuery("select * from petrol where (name like ? or address like ?) and language like ?", new String[]{"%" + name + "%", "%" + name + "%", "%" + language + "%"});
        return cr;
    }

    public Cursor petrol_cnt(String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select count(*) from petrol where language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    ///////////////////////////////// Gas /////////////////////////////
    public void addGas(String name, int image, String address, String lat, String lon, String language) {
        ContentValues values = new ContentValues(3);
        values.put("name", name);
        values.put("image", image);
        values.put("address", address);
        values.put("lat", lat);
        values.put("lon", lon);
        values.put("language", language);
        this.getWritableDatabase().insert("gas", "name", values);
    }

    public void deleteAllGas() {
        this.getWritableDatabase().delete("gas", null, null);
    }

    public Cursor getGas(String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from gas where language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    public Cursor getGasInfo(int second_id, String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from gas where second_id=" + second_id + " and language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    public Cursor gas_Search(String name, String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from gas where (name like ? or address like ?) and language like ?", new String[]{"%" + name + "%", "%" + name + "%", "%" + language + "%"});
        return cr;
    }

    public Cursor gas_cnt(String language) {
        Cursor cr = this.getReadableDatabase().rawQuery("select count(*) from gas where language like ?", new String[]{"%" + language + "%"});
        return cr;
    }

    public void insert_news(String code) {
        // Records a code so that news_cnt can later tell whether it was stored. A count above 0
        // means this code is already present, and repeated inserts raise the count further.
        ContentValues values = new ContentValues(3);
        values.put("code", code);
        this.getWritableDatabase().insert("news", "name", values);
    }

    public Cursor news_cnt(String code) {
        Cursor cr = this.getReadableDatabase().rawQuery("select count(*) from news where code=?", new String[]{String.valueOf(code)});
        return cr;
    }

    public void insert_version_code(int vcode) {
        // Stores a version number in update_app; vcode_cnt returns how many rows hold that exact
        // number.
        ContentValues values = new ContentValues(3);
        values.put("last_version", vcode);
        this.getWritableDatabase().insert("update_app", "name", values);
    }

    public Cursor vcode_cnt(int vcode) {
        Cursor cr = this.getReadableDatabase().rawQuery("select count(*) from update_app where last_version=" + vcode, null);
        return cr;
    }

    /////////////////// flag
    public void insert_flag(int flag) {
        // Adds a row to not_flag. update_flag can only change rows that exist, so a row has to be
        // inserted before it has any effect.
        ContentValues values = new ContentValues(3);
        values.put("flag", flag);
        this.getWritableDatabase().insert("not_flag", "name", values);
    }

    public Cursor flag_value(int flag) {
        // The flag is compared as a quoted literal; the result is the number of not_flag rows
        // holding that value.
        Cursor cr = this.getReadableDatabase().rawQuery("select count(*) from not_flag where flag='" + flag + "'", null);
        return cr;
    }

    public Cursor flag_cnt() {
        // The total row count shows whether insert_flag has ever run: 0 means no row exists yet
        // for update_flag to change.
        Cursor cr = this.getReadableDatabase().rawQuery("select count(*) from not_flag", null);
        return cr;
    }

    public Cursor get_flag() {
        Cursor cr = this.getReadableDatabase().rawQuery("select * from not_flag", null);
        return cr;
    }

    public void update_flag(int flag) {
        ContentValues values = new ContentValues(3);
        values.put("flag", flag);
        // A null where clause updates every not_flag row, so all rows end up with the same flag;
        // with zero rows nothing changes.
        this.getWritableDatabase().update("not_flag", values, null, null);
    }

    /////////////////// login_flag
    public void insert_login_flag(int login_flag) {
        // Adds a login_flag row. Nothing here updates or deletes login rows, so each call
        // increases login_cnt by one.
        ContentValues values = new ContentValues(3);
        values.put("login_flag", login_flag);
        this.getWritableDatabase().insert("login", "name", values);
    }

    public Cursor login_value(int login_flag) {
        // Counts login rows whose login_flag equals the given int; a result above 0 means that
        // value was inserted at least once.
        Cursor cr = this.getReadableDatabase().rawQuery("select count(*) from login where login_flag=" + login_flag, null);
        return cr;
    }

    public Cursor login_cnt() {
        // Counts all login rows, whatever their flag; 0 means insert_login_flag has not run on
        // this database.
        Cursor cr = this.getReadableDatabase().rawQuery("select count(*) from login", null);
        return cr;
    }
}
