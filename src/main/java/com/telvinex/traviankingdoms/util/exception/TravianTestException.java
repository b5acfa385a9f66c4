/*
 * Defines an unchecked exception whose message marks the crash as deliberately triggered.
 */
package com.telvinex.traviankingdoms.util.exception;

/**
 * Travian Test Exception
 */
public class TravianTestException extends RuntimeException
{
    public TravianTestException()
    {
        super("This crash was intentional");
    }
}
