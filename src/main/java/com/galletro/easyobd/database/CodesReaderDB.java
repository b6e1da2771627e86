/*
 * Looks up trouble-code descriptions in a prebuilt SQLite database that ships in the app assets.
 * If the file is not yet in the app's databases directory, the constructor copies it there on a
 * background thread and posts MsgDBReady(true) when the copy succeeds or MsgDBReady(false) when it
 * fails. If the file already exists, it posts true at once. findPCodeDescription then picks a
 * table from the code's first letter and reads the name of the matching row.
 */
package com.galletro.easyobd.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galletro.easyobd.model.messages.MsgDBReady;
import com.galletro.easyobd.model.obderrors.Code;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.greenrobot.eventbus.EventBus;

/***********************************************
*  Reads debug error codes description from DB  *
* *********************************************/
public class CodesReaderDB extends SQLiteOpenHelper {

    /**
     * This path is static and set by every constructor call. checkDataBase, copyDBFile and
     * updateDataBase all build the file path from it, so it must be set before they run.
     */
    private static String DB_PATH = "";

    private final static int DATABASE_VERSION = 1;

    private final static String DATABASE_NAME = "obdcodesdb.db";

    private static final String PCODES_TABLE_NAME = "PCodes";
    private static final String UCODES_TABLE_NAME = "UCodes";
    private static final String BCODES_TABLE_NAME = "BCodes";
    private static final String CCODES_TABLE_NAME = "CCodes";

    private static final String CODE_COLUMN_NAME = "code";
    private static final String NAME_COLUMN_NAME = "name";
    private static final String DESCRIPTION_COLUMN_NAME = "description";

    private Context context;
    /**
     * onUpgrade sets this flag and updateDataBase consumes it, resetting it after the copy is
     * started.
     */
    private boolean mNeedUpdate = false;


    // C'tor
    public CodesReaderDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;

        // This must come before copyDataBase, which checks for and writes the file at this path.
        DB_PATH = context.getApplicationInfo().dataDir + "/databases/";

        copyDataBase();
    }

    /**
     * The tables come from the copied asset, so nothing is created here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising DATABASE_VERSION leads here: the old file is deleted and copied again from the
        // assets.
        if (newVersion > oldVersion) {
            mNeedUpdate = true;
            updateDataBase();
        }
    }

    //Check that the database exists and update it when it is necessary
    public void updateDataBase() {
        if (mNeedUpdate) {
            File dbFile = new File(DB_PATH + DATABASE_NAME);
            // Removing the file makes checkDataBase report it missing, so copyDataBase copies it
            // again.
            if (dbFile.exists()) dbFile.delete();

            copyDataBase();

            mNeedUpdate = false;
        }
    }

    //Check that the database exists
    private boolean checkDataBase() {
        File dbFile = new File(DB_PATH + DATABASE_NAME);
        return dbFile.exists();
    }

    //Copy the database from assets
    private void copyDataBase()  {
        if (!checkDataBase()) {
            Runnable r = new Runnable() {
                public void run() {
                    // Opening and closing the database once makes SQLiteOpenHelper create the
                    // databases directory and a file at the target path. copyDBFile then
                    // overwrites that file with the asset.
                    CodesReaderDB.this.getReadableDatabase();
                    CodesReaderDB.this.close();
                    try {
                        copyDBFile();
                        EventBus.getDefault().post(new MsgDBReady(true));
                    } catch (IOException mIOException) {
                        EventBus.getDefault().post(new MsgDBReady(false));
                    }

                }
            };
            // The constructor returns before the copy finishes, and the only completion signal is
            // the MsgDBReady event.
            new Thread(r).start();
        } else {
            // This is posted on the constructing thread and is not sticky, so only subscribers
            // registered before construction receive it.
            EventBus.getDefault().post(new MsgDBReady(true));
        }
    }

    /**
     * Streams the asset in 1024-byte chunks over any file already at the path. Try-with-resources
     * closes both streams even when a read or write fails.
     */
    private void copyDBFile() throws IOException {
        try (InputStream mInput = this.context.getAssets().open(DATABASE_NAME);
             OutputStream mOutput = new FileOutputStream(DB_PATH + DATABASE_NAME)) {
            byte[] mBuffer = new byte[1024];
            int mLength;
            while ((mLength = mInput.read(mBuffer))>0)
                mOutput.write(mBuffer, 0, mLength);
            mOutput.flush();
        }
    }

    public Code findPCodeDescription(String code) {
        String table_name = null;

        // An empty code throws here. Only the first letter, taken case-insensitively, chooses the
        // table: for example, "p0301" searches PCodes, but the query still matches the code
        // exactly as it was passed.
        char first = code.toUpperCase().charAt(0);

        if(first == 'P') table_name = PCODES_TABLE_NAME;
        else if(first == 'U') table_name = UCODES_TABLE_NAME;
        else if(first == 'B') table_name = BCODES_TABLE_NAME;
        else if(first == 'C') table_name = CCODES_TABLE_NAME;

        // A code whose first letter is not P, U, B or C returns null without opening the database.
        if (table_name == null) {
            return null;
        }

        String[] columns = new String[] {
                CODE_COLUMN_NAME,
                NAME_COLUMN_NAME,
                DESCRIPTION_COLUMN_NAME
        };

        // The code is bound as a query argument rather than placed in the SQL text.
        String selection = CODE_COLUMN_NAME + " = ?";

        String[] selectionArgs = new String[] { code };

        Code dtc = null;
        SQLiteDatabase database = this.getReadableDatabase();
        if(database.isOpen()) {
            Cursor cursor = database.query(table_name, columns, selection, selectionArgs, null, null, null);
            // Only the first matching row is read. The Code is built from the caller's string,
            // that row's name column and an empty string.
            if (cursor.moveToFirst()) {
                String desc = cursor.getString(cursor.getColumnIndex(NAME_COLUMN_NAME));
                dtc = new Code(code, desc, "");
            }
            cursor.close();
        }
        // Returns null when no row matches or the database could not be opened.
        return dtc;
    }
}
