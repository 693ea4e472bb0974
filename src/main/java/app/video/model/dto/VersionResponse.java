/*
 * Version-check reply. Its data carries the APK URL, the version name and the numeric version
 * code.
 */
package app.video.model.dto;

public class VersionResponse {

    public VersionData data;

    public static class VersionData {
        public String apk_url;
        public String version_name;
        public int version_code;
    }
}
