/*
 * Holds the rootPath string carried in VideoResponse.baseData.
 */
package app.video.model.dto;

public class RootConfig {

    public String rootPath;

}
