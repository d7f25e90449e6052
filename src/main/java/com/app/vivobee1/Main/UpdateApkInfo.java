/*
 * Holds the details of an app update: its name, version code, version name and description, all
 * kept as strings, behind plain getters and setters with no checks.
 */
package com.app.vivobee1.Main;

public class UpdateApkInfo {

    private String AppName;

    /**
     * The version code is stored as a String, so comparing versions numerically needs parsing
     * first.
     */
    private String VersionCode;

    private String VersionName;

    private String Description;


    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public String getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(String versionCode) {
        VersionCode = versionCode;
    }

    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String versionName) {
        VersionName = versionName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
