package com.bratabex.jby.tools;

import android.app.Activity;

/**
 * A city selection screen that AddGoodAddressActivity keeps a field of but never opens; the city
 * picker it uses is CityPickerView.
 */
public class CitySelect1Activity extends Activity {
}
