/*
 * Stand-in for Parse's Facebook login, a sign-in service that is not rebuilt here: no served
 * package has initialize(String). It keeps the Facebook application id that it is given and
 * logs nobody in.
 */
package com.parse;

public final class ParseFacebookUtils {
    static String applicationId;

    public static void initialize(String appId) {
        applicationId = appId;
    }
}
