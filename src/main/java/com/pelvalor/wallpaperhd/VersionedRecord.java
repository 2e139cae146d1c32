package com.pelvalor.wallpaperhd;

/**
 * Holds a SettingsRecord field and a long, with no methods.
 */
public class VersionedRecord {

    public SettingsRecord brisbane;
    public long depressed;

}
