/*
 * Runs the helper's ffmpeg trim command off the UI thread and reports the outcome to the helper's
 * trim listener. onPreExecute shows a progress dialog the user cannot cancel. doInBackground holds
 * a partial wake lock while LoadJNI runs the command, then copies the log to the video directory.
 * onPostExecute dismisses the dialog and turns the status read from the log into onError or
 * onTrimComplete. The Integer result is always 0; the outcome comes from the log, not from it.
 */
package com.syvitix.VideoCutter.Custom;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.util.Log;

import com.netcompss.ffmpeg4android.GeneralUtils;
import com.netcompss.loader.LoadJNI;
import com.syvitix.VideoCutter.R;

public class VideoTrimTask extends AsyncTask<Void, Integer, Integer> {
    ProgressDialog progressDialog;
    final VideoTrimmerHelper helper;
    Context context;

    public VideoTrimTask(VideoTrimmerHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
    }


    // Runs the ffmpeg trim command in the background
    protected Integer runFfmpeg(String... commands) {
        Log.i("ffmpeg4android", "doInBackground started...");

        Log.i("ffmpeg4android", "vk deleted: " + GeneralUtils.deleteFileUtil(
                helper.filesDir + "/vk.log"));

        //----------------- Power Manager settings - so it runs in background
        PowerManager pm = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running while the screen may turn off, so a long
        // transcode is not suspended partway through.
        PowerManager.WakeLock wl = pm.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK, "VK_LOCK");
        Log.d("ffmpeg4android", "Acquire wake lock");
        wl.acquire();

        LoadJNI vk = new LoadJNI();
        String[] complexCommand = null;
        try {

            complexCommand = GeneralUtils.utilConvertToComplex(helper.trimCommand);

            vk.run(complexCommand, helper.filesDir, context);

            // Reached only if vk.run returns without throwing; after an exception, the log is not
            // copied.
            GeneralUtils.copyFileToFolder(helper.logPath, helper.videoDir);


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The release sits in finally so the lock is dropped even when the command throws, and
            // the isHeld check skips releasing a lock that is no longer held.
            if (wl.isHeld()) {
                wl.release();
            } else {
                Log.i("ffmpeg4android", "Wake lock is already released, doing nothing");
            }
        }

        Log.i("ffmpeg4android", "doInBackground finished");
        return 0;
    }

    protected void updateProgress(Integer... progress) {
    }

    protected void showResult(Integer result) {
        Log.i("ffmpeg4android", "onPostExecute");
        progressDialog.dismiss();

        // update UI with transcode complete.
        super.onPostExecute(result);
        String status;
        // While helper.isTrimming is true, the log is not read. The fixed status string matches
        // none of the four cases below, so no listener is called.
        if (helper.isTrimming) {
            status = "Command Vaidation Failed";
        } else {
            status = GeneralUtils.getReturnCodeFromLog(helper.logPath);
        }
        // Unknown, Failed and Stopped all send the same failure message. Only Finished OK reports
        // success, passing the output file's path as a Uri. Any other status reports nothing.
        if (status.equals("Transcoding Status: Unknown")) {
            if (helper.trimListener != null) {
                helper.trimListener.onError("Video cut Failure");
            }
            Log.e("Status ", "Unknown");

        }
        if (status.equals("Transcoding Status: Failed")) {
            if (helper.trimListener != null) {
                helper.trimListener.onError("Video cut Failure");
            }
            Log.e("Status ", "Failed");

        }
        if (status.equals("Transcoding Status: Stopped")) {
            if (helper.trimListener != null) {
                helper.trimListener.onError("Video cut Failure");
            }
            Log.e("Status ", "Stopped");
        }
        if (status.equals("Transcoding Status: Finished OK")) {
            if (helper.trimListener != null) {
                helper.trimListener.onTrimComplete(Uri.parse(helper.outputFile.getAbsolutePath()));
            }
        }

    }

    @Override
    protected Integer doInBackground(Void... params) {
        // No commands are passed, so the varargs array is empty; the command is read from
        // helper.trimCommand instead.
        return runFfmpeg();
    }

    @Override
    protected void onCancelled() {
        Log.i("ffmpeg4android", "onCancelled");
        super.onCancelled();
    }


    @Override
    protected void onPostExecute(Integer result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        // The dialog must exist before showResult dismisses it in onPostExecute.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(helper.getContext().getString(R.string.trimming_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }


}
