// Stand-in for Firebase Authentication's GetTokenResult (not served): the result of an ID token
// request, which no caller reads.
package com.google.firebase.auth;

/**
 * Carries no token, unlike Firebase Authentication's result, whose getToken gives the ID token.
 */
public class GetTokenResult {

    GetTokenResult() {
    }
}
