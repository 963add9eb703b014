// Stand-in for the guoxiaoxing Phoenix picker's MimeType (the library isn't served): which files
// the picker offers.
package com.guoxiaoxing.phoenix.core.model;

public class MimeType {

    public static final int IMAGE = 1;

    public static int ofImage() {
        return IMAGE;
    }
}
