/*
 * Gson model of a video's details: its metadata, a success flag and a list of formats. Each format
 * has a URL, an extension, a size and the HTTP headers to send with the request.
 */
package app.video.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoDetail {

    public String description;
    public String duration;
    public String thumbnail;
    public String category;
    public String title;
    public String channelId;
    public boolean success;
    public List<VideoFormat> formats;

    /**
     * The class has a no-arg constructor, so Gson keeps the default of true when the JSON omits
     * this field.
     */
    public boolean whitelists = true;

    public static class VideoFormat {
        public HttpHeaders http_headers;
        public String url;
        public String ext;
        public int height;
        public int width;

        public static class HttpHeaders {
            @SerializedName("User-Agent")
            public String UserAgent;

            @SerializedName("Accept")
            public String accept;

            @SerializedName("Accept-Language")
            public String AcceptLanguage;

            @SerializedName("Accept-Encoding")
            public String AcceptEncoding;

            @SerializedName("Accept-Charset")
            public String AcceptCharset;

        }
    }
}
