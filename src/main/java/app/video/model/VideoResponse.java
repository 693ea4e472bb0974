/*
 * Generic API reply holding an error code, an error message and a RootConfig payload. SUCCESS is
 * the code value 0.
 */
package app.video.model;

import app.video.model.dto.RootConfig;

public class VideoResponse {

    public static int SUCCESS = 0;

    public RootConfig baseData;
    public int error_code;
    public String error_message;
}
