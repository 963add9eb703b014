// Stand-in for the guoxiaoxing Phoenix picker's MediaEntity (the library isn't served): one picked
// file of the device, by its path.
package com.guoxiaoxing.phoenix.core.model;

import java.io.Serializable;

public class MediaEntity implements Serializable {

    private final String localPath;

    public MediaEntity(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalPath() {
        return localPath;
    }
}
