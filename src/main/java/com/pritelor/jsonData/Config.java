package com.pritelor.jsonData;

/**
 * The "config" part of the config document: a new package to install, or the latest version code
 * with its change log and whether the update is major.
 */
public class Config {
    /**
     * These start as "" so the getters return a String, not null, unless the document sets null.
     */
    private String newpkg = "";
    private String updateText = "";
    /**
     * The version is 0 and majorUpdate is false until a document sets them.
     */
    private int version;
    private boolean majorUpdate;

    public String getNewpkg() {
        return newpkg;
    }

    public String getUpdateText() {
        return updateText;
    }

    public int getVersion() {
        return version;
    }

    public boolean getMajorUpdate() {
        return majorUpdate;
    }
}
