package com.telvinex.traviankingdoms.util;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.telvinex.traviankingdoms.R;

import java.io.IOException;

public class GoogleApiUtils {

    protected GoogleSignInClient mGoogleSignInClient;
    private GetIdTokenListener getIdTokenListener;

    /**
     * Get an instance of the api Util's and initialize the google sign in client
     */
    public static GoogleApiUtils initApiUtilsForGoogleSignInClient(Context context, GetIdTokenListener listener)
    {
        // The constructor is private, so this factory is the way to get an instance. It sets up
        // the sign-in client before returning it.
        GoogleApiUtils apiUtils = new GoogleApiUtils(context);
        apiUtils.setupGoogleSignClient(listener);

        return apiUtils;
    }

    /**
     * Initializes Google Sign-in Client for the utils application
     */
    public void setupGoogleSignClient(GetIdTokenListener getIdTokenListener)
    {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(context.getString(R.string.server_client_id))
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(context, gso);

        this.getIdTokenListener = getIdTokenListener;
    }

    private Context context;
    private GoogleApiUtils(Context context)
    {
        this.context = context;
    }

    /**
     * handles the google sign in result and fetches the ID token for the listener
     *
     * @param completeTask gogle sign in result
     */
    public void handleSignInResult(Task<GoogleSignInAccount> completeTask) {
        try {
            // On failure this throws ApiException. That case is logged, and the listener gets
            // null.
            GoogleSignInAccount account = completeTask.getResult(ApiException.class);

            // A token fetch needs an Android Account. Without one, the listener gets null
            // immediately.
            if(account != null && account.getAccount() != null)
                (new GetIdTokenTask2(context, account, getIdTokenListener)).execute();
            else
                getIdTokenListener.onGetIdTokenListener(null);
        } catch (ApiException e) {
            Log.e("ApiException", e.getLocalizedMessage());
            getIdTokenListener.onGetIdTokenListener(null);
        }
    }

    /**
     * Log out the user from google sign in
     */
    public void logOut() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);

        //check if user logged in with google account
        if (account != null) {
            // Revokes granted access first, then signs out. Neither returned Task is awaited.
            // Nothing happens if no Google account is signed in.
            mGoogleSignInClient.revokeAccess();
            mGoogleSignInClient.signOut();
        }
    }

    /**
     * Google sign in Intent
     */
    public Intent getSignInIntent(){
        // Null until setupGoogleSignClient has been called.
        if(mGoogleSignInClient != null){
            return mGoogleSignInClient.getSignInIntent();
        }
        return null;
    }

    /**
     * GetIdTokenTask uses the account to fetch the oAuth ID token from Google, needs to be in a background thread
     */
    public static class GetIdTokenTask2 extends AsyncTask<Void, Void, String> {

        private Context context;
        private GoogleSignInAccount account;

        private GetIdTokenListener mIdTokenListener;

        public GetIdTokenTask2(Context context, GoogleSignInAccount account, GetIdTokenListener mIdTokenListener) {
            this.mIdTokenListener = mIdTokenListener;
            this.context = context;
            this.account = account;
        }

        @Override
        protected String doInBackground(Void... params) {

            // Retrieve an ID token to send to the server.
                String idToken = null;
                try {
                    String scope = getScopeString(account);
                    // GoogleAuthUtil.getToken blocks on network I/O and must not run on the main
                    // thread. Account type "com.google" selects the Google account with that
                    // email.
                    idToken = GoogleAuthUtil.getToken(context, new Account(account.getEmail(), "com.google"),
                            scope
                    );
                } catch (IOException e) {
                    TRLog.e(GetIdTokenTask2.class, "Error retrieving ID token.", e);
                } catch (GoogleAuthException e) {
                    TRLog.e(GetIdTokenTask2.class, "Error retrieving ID token.", e);
                }

            // Null if either exception was caught.
            return idToken;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread. The result may be null.
            if (mIdTokenListener != null) mIdTokenListener.onGetIdTokenListener(result);
        }

        public String getScopeString(final GoogleSignInAccount account) {
            // Only granted scopes whose text starts with "http" are kept. They are joined by
            // spaces after the "oauth2:" prefix, and trim drops the trailing space. With no such
            // scope, the result is just "oauth2:".
            final StringBuilder scopeStr = new StringBuilder("oauth2:");
            for (final Scope scope : account.getGrantedScopes()) {
                final String scopeUrl = scope.toString();
                if (scopeUrl.startsWith("http")) {
                    scopeStr.append(scopeUrl).append(" ");
                }
            }
            return scopeStr.toString().trim();
        }

    }

    /**
     * GetIdTokenListener is invoked when GetIdTokenTask completes
     */
    public interface GetIdTokenListener {
        void onGetIdTokenListener(String idToken);
    }
}
