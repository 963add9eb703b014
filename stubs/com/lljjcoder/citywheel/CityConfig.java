// Stand-in for lljjcoder citypickerview's CityConfig (library not served): the picker's settings
// that the app sets, the colour of the confirm text.
package com.lljjcoder.citywheel;

public class CityConfig {

    private String confirmTextColorStr = "#0000FF";

    public String getConfirmTextColorStr() {
        return confirmTextColorStr;
    }

    public void setConfirmTextColorStr(String confirmTextColorStr) {
        this.confirmTextColorStr = confirmTextColorStr;
    }

    public static class Builder {

        public CityConfig build() {
            return new CityConfig();
        }
    }
}
