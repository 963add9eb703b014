/*
 * Fills three fields once, in the constructor, from a result map. Any key or pair that isn't found
 * leaves its field null, and a later pair with the same key overwrites an earlier one.
 */
package com.bratabex.jby.view;

import java.util.Map;

/**
 * The answer of an Alipay authorisation: resultStatus ("9000" done) and, from the "&"-joined
 * result text, result_code ("200" granted) and auth_code. With removeBrackets the quotes around
 * values go.
 */
public class AuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            if (pair.startsWith("result_code=")) {
                resultCode = value(pair, removeBrackets);
            } else if (pair.startsWith("auth_code=")) {
                authCode = value(pair, removeBrackets);
            }
        }
    }

    private static String value(String pair, boolean removeBrackets) {
        // Takes everything after the first "=", so an "=" inside the value is kept; e.g.
        // auth_code="a=b" with removeBrackets gives a=b.
        String v = pair.substring(pair.indexOf('=') + 1);
        // A value made of one quote mark is left as it is, since length 1 has no pair to strip.
        if (removeBrackets && v.length() > 1 && v.startsWith("\"") && v.endsWith("\"")) {
            v = v.substring(1, v.length() - 1);
        }
        return v;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
