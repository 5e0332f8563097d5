/*
 * Holds an app version string; no format or comparison logic lives here.
 */
package com.cylevia.aijiati.model;

public class VersionInfo {
    public String  appVersion;
}
