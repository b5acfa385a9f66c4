/*
 * Holds static settings for the socket and REST connections, each seeded from the QA environment
 * when its nested class initialises.
 */
package com.telvinex.traviankingdoms.config;

public class ConnectionConfig extends AbstractConnectionConfig
{
    public static class SocketIOConfig
    {
        /**
         * These fields are public and non-final, so any code can repoint a connection at runtime;
         * changing protocol or url does not update port.
         */
        public static String protocol = BaseUrls.QA.getProtocol();

        public static String url = BaseUrls.QA.getUrl();

        /**
         * Hard-coded rather than taken from getPort; it matches QA's getPort value of 80 because
         * QA uses "http".
         */
        public static int port = 80;

        public static String username = BaseUrls.QA.getUsername();

        public static String password = BaseUrls.QA.getPassword();
    }

    public static class RestConfig
    {
        public static String protocol = BaseUrls.QA.getProtocol();

        public static String url = BaseUrls.QA.getUrl();

        public static String apiPath = "api/index.php";

        public static int port = 80;

        public static String username = BaseUrls.QA.getUsername();

        public static String password = BaseUrls.QA.getPassword();
    }
}
