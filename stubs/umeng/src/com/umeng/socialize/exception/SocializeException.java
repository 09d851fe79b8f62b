package com.umeng.socialize.exception;

/**
 * Stand-in for Umeng's SocializeException: why a sign-in or share failed.
 */
public class SocializeException extends Exception {

    public SocializeException(String message) {
        super(message);
    }
}
