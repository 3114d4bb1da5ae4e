/*
 * Gives the app a prebuilt SQLite database shipped in its assets. createDataBase copies the asset
 * into place when no openable database is found, openDataBase opens that file read-write, query
 * runs raw SQL on it and close releases both handles. Callers are expected to call createDataBase,
 * then openDataBase, before any query.
 */
package com.pritelor.sqldb;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static String DB_NAME = "hadiths.db";
    private SQLiteDatabase myDataBase;
    private final Context myContext;
    private static final int DATABASE_VERSION = 1;
    /**
     * Filled by the constructor and stays null if getDatabasePath throws; every path this class
     * opens or writes is DB_PATH followed by DB_NAME.
     */
    String DB_PATH = null;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
        this.myContext = context;
        try {
            this.DB_PATH = context.getDatabasePath(DB_NAME).getPath();
        }catch (Exception e){

        }
    }

    public void createDataBase() throws IOException{
        // A file that already opens is kept as it is, so the asset is copied only when no openable
        // database is found.
        boolean dbExist = checkDataBase();
        if(dbExist){
            Log.e("create","create");
            //do nothing - database already exist
        }else{
            // Lets SQLiteOpenHelper open or create its own database before the asset bytes are
            // written out.
            this.getReadableDatabase();
            try {
                copyDataBase();
            } catch (IOException e) {
                // A failed copy surfaces as an unchecked Error, so callers cannot catch it as the
                // declared IOException.
                throw new Error("Error copying database");
            }
        }
    }

    private boolean checkDataBase(){
        SQLiteDatabase checkDB = null;
        try{
            String myPath = DB_PATH + DB_NAME;
            // Only whether it opens matters; the handle is closed again.
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
        }catch(SQLiteException e){
        }
        if (checkDB != null)
            checkDB.close();
        // True only when openDatabase returned a handle; a missing or unreadable file raises
        // SQLiteException and gives false.
        return checkDB != null;
    }

    private void copyDataBase() throws IOException{
        Log.e("createcopy","createcopy");
        InputStream myInput = myContext.getAssets().open(DB_NAME);
        String outFileName = DB_PATH + DB_NAME;
        OutputStream myOutput = new FileOutputStream(outFileName);
        try {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer))>0){
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
        } finally {
            // Streams are closed whether the copy ends or fails.
            myOutput.close();
            myInput.close();
        }
    }

    public void openDataBase() throws SQLException {
        String myPath = DB_PATH + DB_NAME;
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public synchronized void close() {
        if(myDataBase != null)
            myDataBase.close();
        super.close();
    }

    /**
     * No tables are built here; the data this class opens comes from the asset copy.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Toast.makeText(myContext,"DB",Toast.LENGTH_SHORT).show();
    }

    /**
     * Needs openDataBase to have run first, since myDataBase is only set there.
     */
    public Cursor query(String query) {
        return myDataBase.rawQuery(query, null);
    }
}
