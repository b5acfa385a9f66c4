/*
 * Base AsyncTask that gives subclasses a protected TravianException field, which stays null until
 * a subclass stores a failure there.
 */
package com.telvinex.traviankingdoms.util.concurrent;

import android.os.AsyncTask;

import com.telvinex.traviankingdoms.util.exception.base.TravianException;

public abstract class TravianAsyncTask<Params, Progress, Result> extends AsyncTask<Params,Progress,Result> {

    protected TravianException mTravianException = null;

}
