// Stand-in for lzy NineGridView (jeasonlzy/NineGridView), which no registry serves: one picture
// of the grid, its thumbnail and full-size URLs. Only the members the app calls.
package com.lzy.ninegrid;

import java.io.Serializable;

public class ImageInfo implements Serializable {

    public String thumbnailUrl;
    public String bigImageUrl;

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
