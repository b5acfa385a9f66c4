/*
 * WorkManager worker whose doWork only writes a debug log line under the tag "MyWorker" and
 * reports success, so every scheduled run completes at once.
 */
package com.telvinex.traviankingdoms.util;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class TravianWorker extends Worker {
    private static final String TAG = "MyWorker";

    public TravianWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        Log.d(TAG, "Performing long running task in scheduled job");
        return Result.success();
    }
}
