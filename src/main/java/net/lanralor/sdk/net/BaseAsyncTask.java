package net.lanralor.sdk.net;

import android.content.Context;
import android.os.AsyncTask;

/**
 * The AsyncTask that the SDK's requests run in; it keeps the context they need.
 */
public class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	protected Context mContext;

	public BaseAsyncTask(Context context) {
		mContext = context;
	}

	@Override
	protected Result doInBackground(Params... params) {
		return null;
	}

}
