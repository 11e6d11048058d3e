/*
 * Splash-screen task that makes sure the bundled SQL database is on the device. The work happens
 * in onPreExecute, on the main thread. When VideoCutter.sql is absent from the app's databases
 * folder, the asset stream is stored in SplashScreen.databaseStream and
 * DatabaseCopier.copyDatabase runs. doInBackground and onPostExecute only delegate to
 * checkDatabase and handleResult.
 */
package com.syvitix.VideoCutter.Activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;

import com.syvitix.VideoCutter.db.DatabaseCopier;

import java.io.File;

class SplashDbTask extends AsyncTask<String, String, Boolean> {

    final SplashScreen screen;

    SplashDbTask(SplashScreen screen){
        this.screen = screen;
    }



    protected Boolean checkDatabase( String... params ) {
        boolean copyDb = false;

        try {

            copyDb = true;

        } catch ( Exception e ) {
            e.printStackTrace();
        }

        return copyDb;
    }


    protected void handleResult( Boolean result ) {

        super.onPostExecute( result );


    }


    @Override
    protected Boolean doInBackground( String... params ) {
        return checkDatabase( params );
    }


    @Override
    protected void onPostExecute( Boolean result ) {

        handleResult( result );

    }


    @SuppressLint("SdCardPath")
    @Override
    protected void onPreExecute() {

        super.onPreExecute();

        try {
            // Builds the path by hand from the package name; the SuppressLint annotation above
            // silences lint's warning about a literal /data/data prefix.
            String filepath = "/data/data/" + screen.getPackageName() +
                    "/databases/VideoCutter.sql";
            File sqlFile = new File( filepath );

            // Copy the database from the assets when it is not there yet
            if ( !sqlFile.exists() ) {
                try {

                    screen.database.open();

                    screen.database.close();

                    Log.e( "DB : ", "Database is copying....." );
                    // copyDatabase takes no arguments, so the stream is set on the static field
                    // right before that call.
                    SplashScreen.databaseStream = screen.getAssets()
                            .open( "VideoCutter.sql" );
                    DatabaseCopier.copyDatabase();

                } catch ( Exception e ) {
                    e.printStackTrace();
                }
            }

        } catch ( Exception ex ) {
            ex.printStackTrace();
        }
    }

}
