// Stand-in for Google Filament's Skybox: draws nothing.
package com.google.android.filament;

public class Skybox {
}
