/*
 * Gson model holding a single base_url string read from the server.
 */
package app.video.model.dto;

public class BaseUrlConfig {
    public String base_url;

}
