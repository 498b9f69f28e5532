// Stand-in for the Baidu Map SDK (not served by any registry): a map status (zoom).
package com.baidu.mapapi.map;

public class MapStatus {
    final float zoom;

    private MapStatus(float zoom) {
        this.zoom = zoom;
    }

    public static class Builder {
        private float zoom = 12;

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(zoom);
        }
    }
}
