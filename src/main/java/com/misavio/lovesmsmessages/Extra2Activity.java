/*
 * Splash screen that copies type/message pairs from the third sheet of the love.xls asset into the
 * app database, then opens MainActivity; ExtraActivity starts this screen after its own import.
 * The background task's onPreExecute shows the shared Dialog, doInBackground runs
 * createMsgsDbFromExcelSheet off the UI thread, and onPostExecute dismisses that same Dialog
 * before moving on.
 */
package com.misavio.lovesmsmessages;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.misavio.lovesmsmessages.database.Contact;
import com.misavio.lovesmsmessages.database.DatabaseHandler;

import java.io.InputStream;

import jxl.Sheet;
import jxl.Workbook;

public class Extra2Activity extends Activity {


    DatabaseHandler db;

    AssetManager assetManager;

    private  boolean isOlddata;

    ProgressDialog Dialog ;
    SharedPreferences app_Preferences;
    public static String pkgName;
    public static double osVersion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash);

        db = new DatabaseHandler(this);

        new CopyDataFromExcelToDatabase().execute();


    }


    private class CopyDataFromExcelToDatabase extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            Dialog = new ProgressDialog(Extra2Activity.this);
            Dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            Dialog.setMessage("Please wait...");
            // The back key cannot close the spinner while rows are being inserted.
            Dialog.setCancelable(false);
            Dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            String DBName = "pocketfinderdatabase";
            getApplicationContext().getDatabasePath(DBName);

            // Import the spreadsheet rows into the database
            createMsgsDbFromExcelSheet();


            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (Dialog.isShowing()) {
                Dialog.dismiss();
            }


            Intent localIntent = new Intent(Extra2Activity.this,
                    MainActivity.class);

            // finish is not called, so this splash stays on the back stack beneath MainActivity.
            startActivity(localIntent);

        }

    }



    public void createMsgsDbFromExcelSheet() {


        try {

            assetManager = getAssets();

        } catch (Exception e) {
            try {
                // If getAssets throws, the error is logged and the method goes on with
                // assetManager unchanged (null on a first call); open then throws into the final
                // catch.
                Log.e("Exception", e.getMessage());
            } catch (Exception logError) {
                return;
            }
        }
        // Any exception from opening, parsing or inserting ends the import without logging, and
        // onPostExecute still opens the next screen.
        try {
            InputStream inputStream = assetManager.open("love.xls");
            Workbook workbook = Workbook.getWorkbook(inputStream);
            // jxl has read the whole stream into memory.
            inputStream.close();
            // jxl counts sheets from zero, so index 2 is the third sheet.
            Sheet sheet = workbook.getSheet(2);
            int RowCount=sheet.getRows();
            int ColumnCount=sheet.getColumns();
            System.out.println("Row Count="+RowCount);
            System.out.println("Column Count="+ColumnCount);


            // Each neighbouring column pair (c, c+1) is read as type and message. With 3 columns
            // and 10 rows, the pairs (0,1) and (1,2) give 20 inserts, and column 1 serves once as
            // message and once as type. With fewer than 2 columns nothing is inserted.
            for(int iColumn=0;iColumn+1<ColumnCount;iColumn++)
            {
                for(int iRow=0;iRow<RowCount;iRow++)
                {
                    String type = sheet.getCell(iColumn,iRow).getContents().trim();
                    String msg = sheet.getCell(iColumn+1,iRow).getContents().trim();


                    // A new DatabaseHandler on this activity is made for every row; the db field
                    // set in onCreate is not used here.
                    DatabaseHandler db = new DatabaseHandler(this);

                    db.addContact(new Contact(type,msg));

                    Log.d("Inserted: ", type + " " + msg + " ");
                }

            }
            workbook.close();
        }
        catch (Exception e)
        {
        }
    }
}
