package com.umeng.socialize.controller;

/**
 * Stand-in for Umeng's UMServiceFactory: hands out the stand-in {@link UMSocialService}.
 */
public class UMServiceFactory {

    /**
     * The stand-in keeps no state per descriptor, so every call gets a fresh service.
     */
    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}
