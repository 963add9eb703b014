// Stand-in for Google Filament's LightManager: a light built for an entity draws nothing.
package com.google.android.filament;

public class LightManager {

    public enum Type { DIRECTIONAL }

    public static class Builder {

        public Builder(Type type) {
        }

        public Builder color(float linearR, float linearG, float linearB) {
            return this;
        }

        public Builder intensity(float intensity) {
            return this;
        }

        public Builder direction(float x, float y, float z) {
            return this;
        }

        public Builder castShadows(boolean enable) {
            return this;
        }

        /**
         * Attaches no light component, unlike Filament; every builder setting is ignored.
         */
        public void build(Engine engine, int entity) {
        }
    }
}
