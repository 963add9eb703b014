// Stand-in for lljjcoder citypickerview's DistrictBean (library not served): a district of the
// picker's data file.
package com.lljjcoder.bean;

public class DistrictBean {

    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
