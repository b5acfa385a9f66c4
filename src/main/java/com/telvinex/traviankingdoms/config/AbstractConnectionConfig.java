/*
 * Defines a fixed set of three server environments, each bundling protocol, host, username and
 * password, with the port derived from the protocol instead of stored.
 */
package com.telvinex.traviankingdoms.config;

public abstract class AbstractConnectionConfig
{
    /**
     * Each constant's values are set once in its constructor; ConnectionConfig in the same package
     * reads them only through the getters.
     */
    public enum BaseUrls
    {
        QA(
            "http",
            "first.server.example",
            "example_user",
            "PASSWORD_PLACEHOLDER"
        ),
        UNSTABLE(
            "http",
            "second.server.example",
            "example_user",
            "PASSWORD_PLACEHOLDER"
        ),
        STABLE(
            "http",
            "third.server.example",
            "example_user",
            "PASSWORD_PLACEHOLDER"
        );
        final String mProtocol;

        final String mUrl;

        final String mUsername;

        final String mPassword;

        BaseUrls(final String pProtocol, final String pUrl, final String pUsername, final String pPassword)
        {
            mProtocol = pProtocol;
            mUrl = pUrl;
            mUsername = pUsername;
            mPassword = pPassword;
        }

        public String getProtocol()
        {
            return mProtocol;
        }

        public String getUrl()
        {
            return mUrl;
        }

        public String getUsername()
        {
            return mUsername;
        }

        public String getPassword()
        {
            return mPassword;
        }

        /**
         * The standard port of the protocol: 443 for https, 80 otherwise.
         */
        public int getPort()
        {
            // Only the exact lower-case "https" gives 443; all three constants use "http", so each
            // returns 80.
            return "https".equals(mProtocol) ? 443 : 80;
        }
    }
}
