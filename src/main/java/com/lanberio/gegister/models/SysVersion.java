package com.lanberio.gegister.models;

/**
 * The newest app version, parsed from the JSON text in Version.description (its backslashes are
 * removed first, so no value may contain one).
 */
public class SysVersion {

    /**
     * Compared with the installed versionCode; a larger one is a newer version.
     */
    private int versionCode;
    private String versionName;
    /**
     * Where the new apk is downloaded from.
     */
    private String downloadUrl;
    /**
     * What the new version brings, shown in the update dialog.
     */
    private String content;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getContent() {
        return content;
    }
}
