package com.pelvalor.wallpaperhd;

/**
 * The settings record that VersionedRecord.brisbane holds. Gson caches it as JSON under "overseas",
 * and the realtime database stores it beside its version. wight caps the random draw that turns ads
 * on, esta and nickelback pace the second interstitial in the gallery, and each defeatedNN entry is
 * one ad setting that AdSetting reads.
 */
public class SettingsRecord {

    public long wight, sludge, esta, nickelback, itunes;

    public String casey, shane, standalone, demi;

    public String defeated11, defeated12, defeated21, defeated22, defeated31, defeated32, defeated41, defeated42;

    public SettingsRecord() {
    }
}
