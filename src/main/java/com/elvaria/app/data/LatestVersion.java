/*
 * Serializable holder for a single version string, read and written through latest_version's
 * getter and setter.
 */
package com.elvaria.app.data;

import java.io.Serializable;

public class LatestVersion implements Serializable {

    public String latest_version;

    public String getLatest_version() {
        return latest_version;
    }

    public void setLatest_version(String latest_version) {
        this.latest_version = latest_version;
    }
}
