package com.telvinex.traviankingdoms.connection.base;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.jni.ConnectionHandler;
import com.telvinex.traviankingdoms.model.gen.CachedResponse;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;
import com.telvinex.traviankingdoms.util.CallbackHashMap;
import com.telvinex.traviankingdoms.util.DatabaseUtils;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.services.CacheService;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.auth.UsernamePasswordCredentials;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests are keyed by uid in connectionMap. An identical request still in flight shares its map
 * entry and listener list, and each listener gets at most one final callback.
 */
@SuppressWarnings("UnusedDeclaration")
public abstract class BaseRequest {

	/**
	 * Internal list of connections.
	 */
	public final static CallbackHashMap<String, BaseRequest> connectionMap = new CallbackHashMap<>(new HashMap<String, BaseRequest>());

	public static void addOnRequestQueueSizeChangeListener(CallbackHashMap.OnSizeChangedListener listener) {
		connectionMap.addOnSizeChangedListener(listener);
	}

	public static void removeOnRequestQueueSizeChangeListener(CallbackHashMap.OnSizeChangedListener listener) {
		connectionMap.removeOnSizeChangedListener(listener);
	}

	/**
	 * Controller for this request.
	 */
	protected BaseController mController;

	/**
	 * Currently used listeners.
	 *
	 * TODO: use Weak references for those listeners?
	 */
	protected List<RequestListenerBase> mListeners;

	/**
	 * Flag to throw request errors as croutons.
	 */
	protected boolean mDisplayErrors;

	/**
	 * Method name.
	 */
	protected IRequestType mMethod;

	/**
	 * Connection UID.
	 */
	protected String uid;

	/**
	 * Target URL.
	 */
	protected URL url;

	/**
	 * Request credentials.
	 */
	protected UsernamePasswordCredentials credentials;

	/**
	 * Session ID.
	 */
	protected String session;

	/**
	 * Flag if this request is cacheable.
	 */
	protected boolean mIsCacheable;

	/**
	 * Expiry name list.
	 */
	protected List<String> mNames;

	/**
	 * Expire time of current response.
	 */
	private long mExpireTime;

	/**
	 * Base constructor for request.
	 *
	 * @param Controller The controller for this request.
	 * @param Method     The controller method to execute.
	 */
	public BaseRequest(BaseController Controller, IRequestType Method) {
		// Defaults: errors shown as croutons, not cacheable, 30 s expiry, empty credentials, no
		// URL or session.
		this.mListeners = new ArrayList<RequestListenerBase>();
		this.mDisplayErrors = true;
		this.mIsCacheable = false;
		this.mNames = new ArrayList<String>();
		this.mExpireTime = 30 * 1000L; // 30 seconds
		this.mController = Controller;
		this.url = null;
		this.credentials = new UsernamePasswordCredentials("", "");
		this.session = null;
		this.mMethod = Method;
	}

	/**
	 * Only lobby requests (LobbyRequest) set their own URL; the others go to the game world.
	 */
	public boolean isLobbyRequest() {
		return url != null;
	}

	/**
	 * Gets root controller name.
	 *
	 * @return
	 */
	public String getControllerName() {
		return (this.mController == null) ? null : this.mController.getControllerName();
	}

	/**
	 * Gets method name.
	 *
	 * @return
	 */
	public String getMethodName() {
		// mMethod must not be null, or this throws NullPointerException.
		return this.mMethod.toString();
	}

	/**
	 * Builds the parameters for this request. Calling super constructor and adding properties as
	 * needed.
	 *
	 * @return
	 */
	public abstract JSONObject buildParameters() throws JSONException;

	/**
	 * Executes controller method with given listener.
	 *
	 * @param listener The listener which should be called when an answer is received.
	 */
	private BaseRequest doExecute(RequestListenerBase listener) {
		BaseRequest req = this;
		try {
			Log.i("Data Loading", "execute: " + getMethodName() + ", " + mNames);

			String controller = this.mController.getControllerName();
			String method = getMethodName();
			JSONObject parameters = buildParameters();

			String paramString = DatabaseUtils.JSONObjectToString(parameters);
			// Equal controller, method and parameter string give the same uid, e.g. "player",
			// "get" and a parameter hash of 12345 give "PLAYER-GET-12345".
			uid = controller.toUpperCase() + "-" + method.toUpperCase() + "-" + paramString.hashCode();

			// If a request with this uid is pending, the listener joins that request's list
			// instead. The native call is still issued again under the same uid.
			req = BaseRequest.connectionMap.get(uid);

			if (req == null) {
				req = this;
			}

			if (listener != null && !req.mListeners.contains(listener)) {
				// Only add unique listeners.
				req.mListeners.add(listener);
			}

			BaseRequest.connectionMap.remove(uid); // Just to get the proper order
			BaseRequest.connectionMap.put(uid, req);

			Log.d(BaseRequest.class.toString(), Build.FINGERPRINT);

			// With no URL the native default endpoint is used. Otherwise, null credentials and
			// session become empty strings. url.getPort() is -1 when the URL has no explicit port.
			if (url == null) {
				ConnectionHandler.performRequest(uid.toString(), controller, method, paramString);
			} else {
				if (credentials == null) {
					credentials = new UsernamePasswordCredentials("", "");
				}

				if (session == null) {
					session = "";
				}

				ConnectionHandler.performUrlRequest(uid.toString(), url.getProtocol(), url.getAuthority(), url.getPort(), credentials.getUserName(), credentials.getPassword(), session, controller, method, paramString);
			}

		} catch (JSONException e) {
			System.out.println(e.getLocalizedMessage());
			failExecute(req, listener);

		} catch (UnsatisfiedLinkError e) {
			System.out.println(e.getLocalizedMessage());
			failExecute(req, listener);
		}

		return this;
	}

	private static void failExecute(BaseRequest req, RequestListenerBase listener) {
		if (listener != null && !req.mListeners.contains(listener)) {
			req.mListeners.add(listener);
		}
		req.dispatchErrors(null, new ArrayList<ResponseDirect.Error>());
	}

	/**
	 * Both lists are cleared because this request may have joined another request's entry, in
	 * which case the map holds a different object.
	 */
	public void cleanup() {
		BaseRequest req = BaseRequest.connectionMap.get(uid);

		if (req != null) {
			if (req.mListeners != null)
				req.mListeners.clear();
		}

		BaseRequest.connectionMap.remove(uid);

		if (this.mListeners != null)
			this.mListeners.clear();
	}

	/**
	 * Parse the given response as a _ResponseBase with listed methods.
	 *
	 * @param cachedResponse The cached response which loaded.
	 * @return The loaded and parsed _ResponseBase from cachedResponse.
	 */
	private static _ResponseBase parseResponse(boolean isCached, CachedResponse cachedResponse) {
		// Returns null for null input. The cached flag and timestamp are set only when parsing
		// succeeds.
		if (cachedResponse == null) {
			return null;
		}
		final _ResponseBase res = DatabaseUtils.createResponseFromCachedResponse(cachedResponse, _ResponseBase.class);

		if (res != null) {
			res.setIsCached(isCached);
			res.setTimestamp(cachedResponse.getTimestamp());
		}

		return res;
	}

	/**
	 * Dispatches a cached response as _ResponseBase.
	 *
	 * @param response The cached response which should be parsed for dispatching
	 *                 to listeners.
	 */
	@SuppressWarnings("unchecked")
	public void dispatchResponse(final CachedResponse response) {
		// Parsing happens on the calling thread and listeners run on the UI thread. The response
		// passed on is always marked not cached and may be null.
		if (this.mListeners != null) {
			Log.d(this.getClass().getSimpleName(), "dispatchResponse " + this.mListeners.size());
			final _ResponseBase res = parseResponse(false, response);

			TravianApplication.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Iterates over a copy so listeners may add or remove listeners during the
					// callback.
					List<RequestListenerBase> dupArray = new ArrayList<>(mListeners);

					for (RequestListenerBase listener : dupArray) {
						listener.onResponse(BaseRequest.this, res);
					}

					// Delivery is one-shot: listeners are dropped and the uid is freed for new
					// requests.
					mListeners.clear();
					BaseRequest.connectionMap.remove(uid);
				}
			});
		}
	}

	/**
	 * Dispatch global errors to listeners.
	 *
	 * @param errors The errors returned by the request.
	 */
	public void dispatchGlobalErrors(final Activity activity, final List<ResponseDirect.Error> errors) {
		if (errors != null) {
			TravianApplication.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					for (ResponseDirect.Error e : errors) {
						if (e != null) {
							String message = e.getLocalizedError();

							if (message == null || message.length() == 0) {
								message = Loca.getString(R.string.Error);
							}

							if (activity != null && mDisplayErrors) {
								Crouton.makeText(activity, message, Style.ALERT).show();
							}
						}
					}
				}
			});
		}
		// Listeners are notified even when errors is null. Unlike dispatchErrors, they are not
		// cleared and the entry stays, so a later response still reaches them.
		TravianApplication.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				List<RequestListenerBase> dupArray = new ArrayList<>(mListeners);

				for (RequestListenerBase listener : dupArray) {
					listener.onGlobalErrorResponse(BaseRequest.this, errors);
				}
			}
		});
	}

	/**
	 * Dispatch local and global erros to listeners and croutons.
	 *
	 * @param errors   Errors to be send to listeners and shown via global crouton.
	 */
	public void dispatchErrors(final Activity activity, final List<ResponseDirect.Error> errors) {
		if (errors != null) {
			TravianApplication.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					for (ResponseDirect.Error e : errors) {
						if (e != null) {
							String message = e.getLocalizedError();

							if (message == null || message.length() == 0) {
								message = Loca.getString(R.string.Error);
							}

							if (activity != null && mDisplayErrors) {
								// These two errors suppress only the crouton; listeners below
								// still receive them.
								if ("VillageNotFound".equals(e.message) || "InvalidTarget".equals(e.message)) {
									Log.e("ErrorResponse", "not showing crouton for " + message);
								} else {
									Crouton.makeText(activity, message, Style.ALERT).show();
								}
							}
						}
					}
				}
			});
		}
		TravianApplication.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				List<RequestListenerBase> dupArray = new ArrayList<>(mListeners);

				for (RequestListenerBase listener : dupArray) {
					listener.onErrorResponse(BaseRequest.this, errors);
				}
				mListeners.clear();
				BaseRequest.connectionMap.remove(uid);
			}
		});
	}

	/**
	 * Set to true if any global errors should be displayed in
	 * croutons. False to manually handle errors. Default is true.
	 *
	 * @param displayErrors
	 * @return BaseRequest
	 */
	public BaseRequest setDisplayErrorInCrouton(boolean displayErrors) {
		mDisplayErrors = displayErrors;
		return this;
	}

	/**
	 * Sets the expired flag for this response.
	 *
	 * @return
	 */
	public BaseRequest setExpired() {
		for (String name : mNames) {
			CacheService.getInstance().removeCacheEntryFromExpiring(name);
		}

		return this;
	}

	/**
	 * Sets request name for expiry time tracking.
	 *
	 * @param names Name of this request.
	 * @return self
	 */
	public BaseRequest setNames(List<String> names) {
		this.mNames = names;
		return this;
	}

	/**
	 * Sets request name for expiry time tracking.
	 *
	 * @param names Name of this request.
	 * @return self
	 */
	public BaseRequest setNames(String... names) {
		this.mNames = Arrays.asList(names);
		return this;

	}

	/**
	 * Executes an expired call.
	 *
	 * @return
	 */
	protected BaseRequest executeExpired(RequestListenerBase listener) {
		// Only names whose cache entry has expired are kept, and each gets a new expiry, e.g. now
		// + 30000 ms. A non-positive expire time sets no new expiry. mNames is replaced for good,
		// so later calls on this object see only the narrowed list.
		boolean isExpired = isExpired();

		if (mNames != null && isExpired) {
			List<String> expiredNames = new ArrayList<>();

			for (String name : mNames) {
				boolean expired = CacheService.getInstance().isExpired(name);

				if (expired) {

					if (mExpireTime > 0) {
						CacheService.CacheEntry entry = new CacheService.CacheEntry();
						entry.name = name;
						entry.expireTime = new Date(new Date().getTime() + mExpireTime);

						CacheService.getInstance().setExpire(entry);
					}

					expiredNames.add(name);
				}
			}
			this.mNames = expiredNames;
			doExecute(listener);

			return this;
		} else {
			Log.i("Data Loading", "skip execute: " + getMethodName() + ", " + mNames);
		}
		return this;
	}

	/**
	 * Checks every entry if any is expired. Will return true if at least one entry is expired.
	 *
	 * @return
	 */
	public boolean isExpired() {
		// A negative expire time forces a reload; zero does not. With null or empty names the
		// result is false.
		if (mExpireTime < 0) {
			return true;
		}

		if (mNames != null) {
			for (String name : mNames) {
				if (CacheService.getInstance().isExpired(name)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Sets the new expiry time in millis.
	 *
	 * @param timeInMillis The amount of time in millisecounds after this response
	 *                     expires.
	 * @return self
	 */
	public BaseRequest setExpireTime(long timeInMillis) {
		this.mExpireTime = timeInMillis;

		return this;
	}

	/**
	 * Execute call.
	 */
	public BaseRequest execute() {
		// Only cacheable requests consult expiry; mIsCacheable is never set to true in this class.
		if (this.mIsCacheable) {
			executeExpired(null);
		} else {
			doExecute(null);
		}
		return this;
	}

	/**
	 * Execute call with a listener.
	 *
	 * @param listener The listener which is called on response.
	 */
	public BaseRequest execute(RequestListenerBase listener) {
		if (this.mIsCacheable) {
			executeExpired(listener);
		} else {
			doExecute(listener);
		}
		return this;
	}
}
