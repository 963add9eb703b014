// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: the app only
// declares a field of this type.
package com.baidu.location;

/** Finds where the device is. */
public class LocationClient {
}
