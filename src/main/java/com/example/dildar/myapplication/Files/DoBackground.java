package com.example.dildar.myapplication.Files;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * Runs a Mydelegate's inBackground on a worker thread and hands its result to onFinish on the
 * main thread, showing a progress dialog meanwhile when asked to.
 */
public class DoBackground extends AsyncTask<Void, Void, Object> {

    private final Mydelegate delegate;
    private final Context context;
    private final boolean showProgress;
    private ProgressDialog progressDialog;

    public DoBackground(Mydelegate delegate, Context context, boolean showProgress) {
        this.delegate = delegate;
        this.context = context;
        this.showProgress = showProgress;
    }

    @Override
    protected void onPreExecute() {
        if (showProgress) {
            progressDialog = ProgressDialog.show(context, null, "Please wait...");
        }
    }

    @Override
    protected Object doInBackground(Void... params) {
        // This runs on the worker thread, so inBackground must not touch views.
        return delegate.inBackground();
    }

    @Override
    protected void onPostExecute(Object result) {
        // The dialog is dismissed before onFinish runs. progressDialog stays null when
        // showProgress was false, so there is nothing to dismiss then.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        delegate.onFinish(result);
    }
}
