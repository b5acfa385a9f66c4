package com.evralin.encrytion;

/**
 * In case of security exceptions we cannot handle these any other way
 * as to signal something bad happened. This unchecked exception can be thrown
 * and never declared to be thrown. 
 */
@SuppressWarnings("serial")
public class EncryptionException extends RuntimeException {

}
