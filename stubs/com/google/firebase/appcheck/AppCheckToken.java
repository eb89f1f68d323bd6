// Stand-in for Firebase App Check's token (not served): the result of a token request, which no
// caller reads.
package com.google.firebase.appcheck;

/**
 * Holds no token string or expiry, unlike App Check's token, whose getToken and
 * getExpireTimeMillis give them.
 */
public class AppCheckToken {

    AppCheckToken() {
    }
}
