package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stand-in for the app's feed, resolver, feedback and suggestion servers and its media hosts,
 * serving the channels and videos in the .tsv files beside it. Start: java stubs/server/FeedServer.java PORT
 */
public class FeedServer {
    static final int PAGE = 5;
    static final int SEGMENTS = 4;
    static final byte[] IV = new byte[16];

    final List<String[]> categories, channels, videos;

    public FeedServer(Path dataDir) throws IOException {
        categories = read(dataDir.resolve("categories.tsv"));
        channels = read(dataDir.resolve("channels.tsv"));
        videos = read(dataDir.resolve("videos.tsv"));
        IV[15] = 1;
    }

    static List<String[]> read(Path file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (!line.isEmpty()) rows.add(line.split("\t"));
        }
        return rows;
    }

    public static HttpServer start(int port, Path dataDir) throws IOException {
        FeedServer feed = new FeedServer(dataDir);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                feed.handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port, Paths.get(args.length > 1 ? args[1] : "stubs/server"));
        System.out.println("FeedServer on http://localhost:" + port);
    }

    // ---- requests

    void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        String host = "http://" + ex.getRequestHeaders().getFirst("Host");
        byte[] raw = ex.getRequestBody().readAllBytes();
        Map<String, String> body = parseBody(new String(raw, StandardCharsets.UTF_8));
        if (path.startsWith("/v1/feedback/ifunplayer?")) {
            // The app's Retrofit path escapes the '?' of its signed query.
            json(ex, feedback(path.substring(path.indexOf('?') + 1), body));
            return;
        }
        switch (path) {
            case "/api/ifun/recommend": json(ex, ok(recommend(host, body))); return;
            case "/api/ifun/recommend/search": json(ex, ok(related(host, body))); return;
            case "/api/ifun/search": json(ex, ok(search(host, body))); return;
            case "/api/ifun/channel": json(ex, ok(channel(host, body))); return;
            case "/api/ifun/channelVideo": json(ex, ok(channelVideos(host, body))); return;
            case "/download_video/handle": json(ex, resolve(host, body.get("url"))); return;
            case "/v1/feedback/ifunplayer": json(ex, feedback(ex.getRequestURI().getRawQuery(), body)); return;
            case "/suggest": json(ex, suggest(query(ex.getRequestURI().getRawQuery()).get("q"))); return;
        }
        Matcher m = Pattern.compile("/(media|thumb|hls)/(\\w+)(?:/(\\w+))?(\\.\\w+)?").matcher(path);
        String[] v = !m.matches() ? null : video(m.group(2)) != null ? video(m.group(2))
                : "thumb".equals(m.group(1)) ? channelRow(m.group(2)) : null;
        if (v == null || ("media".equals(m.group(1)) && "gone".equals(v[8]))) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else if ("thumb".equals(m.group(1))) {
            send(ex, 200, "image/png", thumbnail(v));
        } else if ("media".equals(m.group(1))) {
            ranged(ex, "video/mp4", plain(v[0], 0, 64 * 1024 + Integer.parseInt(v[5]) * 100));
        } else if ("index".equals(m.group(3)) || "media".equals(m.group(3))) {
            send(ex, 200, "application/vnd.apple.mpegurl", playlist(host, v, m.group(3)).getBytes(StandardCharsets.UTF_8));
        } else if ("key".equals(m.group(3))) {
            send(ex, 200, "application/octet-stream", key(v[0]));
        } else if (m.group(3) != null && m.group(3).startsWith("seg")) {
            int n = Integer.parseInt(m.group(3).substring(3));
            ranged(ex, "video/mp2t", encrypt(v[0], plain(v[0], n + 1, 4000 + 500 * n)));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    static Map<String, String> parseBody(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        // Picks out, by regex, every "key": "string" or "key": null pair anywhere in the text,
        // nested ones included, into one flat map; unlike a JSON parser, it skips keys whose
        // values are numbers, booleans, arrays or objects.
        Matcher m = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|null)").matcher(text);
        while (m.find()) map.put(unescape(m.group(1)), m.group(2) == null ? null : unescape(m.group(2)));
        if (map.isEmpty() && text.contains("=")) map.putAll(query(text));
        return map;
    }

    static String unescape(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '\\') { out.append(c); continue; }
            char e = s.charAt(++i);
            if (e == 'u') { out.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; }
            else out.append(e == 'n' ? '\n' : e == 't' ? '\t' : e);
        }
        return out.toString();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            // A '+' is re-encoded as %2B before decoding, so it stays a plus, whereas plain form
            // decoding with URLDecoder turns it into a space.
            if (eq > 0) map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1).replace("+", "%2B"), StandardCharsets.UTF_8));
        }
        return map;
    }

    // ---- feed

    static Map<String, Object> ok(Object list) {
        Map<String, Object> data = obj("version", "1", "list", list);
        return obj("code", 0, "msg", "ok", "data", data);
    }

    String[] video(String id) {
        for (String[] v : videos) if (v[0].equals(id)) return v;
        return null;
    }

    String[] channelRow(String id) {
        for (String[] c : channels) if (c[0].equals(id)) return c;
        return null;
    }

    /** Newer videos have larger cursors: the first row of the file is the newest. */
    int cursor(String[] v) {
        return 1000 - videos.indexOf(v);
    }

    String typeName(String code) {
        for (String[] c : categories) if (c[0].equals(code)) return c[1];
        return code;
    }

    Map<String, Object> item(String host, String[] v) {
        String[] c = channelRow(v[3]);
        Map<String, Object> video = obj("id", v[0], "url", host + "/watch/" + v[0], "category", v[1],
                "duration", Integer.parseInt(v[5]), "downloadCnt", v[6]);
        return obj("uid", v[0], "type", v[1], "kind", "video", "pubDate", v[7], "title", v[4], "description", v[9],
                "thumbnail", host + "/thumb/" + v[0] + ".png",
                "channel", obj("channel", c[1], "channelIcon", host + "/thumb/" + c[0] + ".png"),
                "channelInfo", obj("channelId", c[0]), "video", video);
    }

    Map<String, Object> channelItem(String host, String[] c) {
        return obj("uid", c[0], "type", "channel", "kind", "channel", "title", c[1], "description", c[3],
                "thumbnail", host + "/thumb/" + c[0] + ".png",
                "channel", obj("channel", c[1], "channelIcon", host + "/thumb/" + c[0] + ".png"),
                "channelInfo", obj("channelId", c[0], "bannerMobileImageUrl", host + "/thumb/" + c[0] + ".png",
                        "subscriberCount", c[2]));
    }

    /** filter: {"source": [..], "category": [..]}, an empty list meaning all. */
    boolean passes(String[] v, String filter) {
        if (filter == null || filter.isEmpty() || !filter.startsWith("{")) return true;
        for (String key : new String[]{"source", "category"}) {
            Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\\[([^\\]]*)\\]").matcher(filter);
            if (!m.find() || m.group(1).trim().isEmpty()) continue;
            List<String> names = new ArrayList<>();
            for (String s : m.group(1).split(",")) names.add(s.trim().replaceAll("^\"|\"$", ""));
            String value = key.equals("source") ? v[2] : typeName(v[1]);
            if (!names.contains(value) && !names.contains(key.equals("source") ? v[2] : v[1])) return false;
        }
        return true;
    }

    Map<String, Object> feedPage(String host, String typeCode, String min, String max, String filter) {
        List<Object> items = new ArrayList<>();
        int low = 0, high = 0;
        for (String[] v : videos) {
            int cur = cursor(v);
            if (!v[1].equals(typeCode) || !passes(v, filter)) continue;
            if (!isEmpty(min) && cur >= Double.parseDouble(min)) continue;
            if (!isEmpty(max) && cur <= Double.parseDouble(max)) continue;
            if (items.size() == PAGE) break;
            items.add(item(host, v));
            high = Math.max(high, cur);
            low = low == 0 ? cur : Math.min(low, cur);
        }
        return obj("typeName", typeName(typeCode), "typeCode", typeCode, "total", items.size(),
                "minCursor", items.isEmpty() ? "" : String.valueOf(low), "maxCursor", items.isEmpty() ? "" : String.valueOf(high),
                "itemInfos", items);
    }

    List<Object> recommend(String host, Map<String, String> body) {
        List<Object> groups = new ArrayList<>();
        for (String[] c : categories) {
            if (isEmpty(body.get("typeCode")) || c[0].equals(body.get("typeCode"))) {
                groups.add(feedPage(host, c[0], body.get("minCursor"), body.get("maxCursor"), body.get("filter")));
            }
        }
        return groups;
    }

    List<Object> related(String host, Map<String, String> body) {
        String[] self = video(body.get("itemId"));
        String words = String.valueOf(body.get("keywords")).toLowerCase();
        List<Object> items = new ArrayList<>();
        for (String[] v : videos) {
            if (v == self) continue;
            boolean sameType = self != null && v[1].equals(self[1]);
            boolean sharesWord = false;
            for (String w : words.split("\\s+")) sharesWord |= w.length() > 2 && v[4].toLowerCase().contains(w);
            if (sameType || sharesWord) items.add(item(host, v));
        }
        return List.of(obj("typeName", "related", "typeCode", "related", "total", items.size(), "itemInfos", items));
    }

    List<Object> search(String host, Map<String, String> body) {
        String words = String.valueOf(body.get("keywords")).toLowerCase().trim();
        List<Object> found = new ArrayList<>(), chans = new ArrayList<>();
        for (String[] v : videos) if (!words.isEmpty() && v[4].toLowerCase().contains(words)) found.add(item(host, v));
        for (String[] c : channels) if (!words.isEmpty() && c[1].toLowerCase().contains(words)) chans.add(channelItem(host, c));
        List<Object> groups = new ArrayList<>();
        String type = body.get("typeCode");
        if (!found.isEmpty() && (isEmpty(type) || "video".equals(type))) groups.add(page("Videos", "video", found, body.get("maxCursor")));
        if (!chans.isEmpty() && (isEmpty(type) || "channel".equals(type))) groups.add(page("Channels", "channel", chans, body.get("maxCursor")));
        return groups;
    }

    /** A page of items from the offset in maxCursor, with the next offset, or "" at the end. */
    static Map<String, Object> page(String name, String code, List<Object> all, String offset) {
        int from = isEmpty(offset) ? 0 : Math.min(all.size(), Integer.parseInt(offset));
        int to = Math.min(all.size(), from + PAGE);
        return obj("typeName", name, "typeCode", code, "total", all.size(),
                "maxCursor", to < all.size() ? String.valueOf(to) : "", "itemInfos", new ArrayList<>(all.subList(from, to)));
    }

    /** The channel named by "channel" or "itemId", as a channel id or a video of the channel. */
    String channelOf(Map<String, String> body) {
        for (String id : new String[]{body.get("channel"), body.get("itemId")}) {
            if (channelRow(String.valueOf(id)) != null) return id;
            if (video(String.valueOf(id)) != null) return video(id)[3];
        }
        return null;
    }

    List<Object> channel(String host, Map<String, String> body) {
        String[] c = channelRow(String.valueOf(channelOf(body)));
        if (c == null) return List.of();
        Map<String, Object> item = channelItem(host, c);
        return List.of(obj("typeName", c[1], "typeCode", "channel", "total", 1, "item", item, "itemInfos", List.of(item)));
    }

    List<Object> channelVideos(String host, Map<String, String> body) {
        String id = channelOf(body);
        List<Object> own = new ArrayList<>();
        Map<String, Object> headline = null;
        for (String[] v : videos) {
            if (!v[3].equals(id)) continue;
            if (headline == null) headline = item(host, v);
            own.add(item(host, v));
        }
        if (own.isEmpty()) return List.of();
        Map<String, Object> group = page(channelRow(id)[1], "channel", own, body.get("maxCursor"));
        group.put("item", headline);
        return List.of(group);
    }

    // ---- resolver, feedback, suggestions

    Map<String, Object> resolve(String host, String pageUrl) {
        Matcher m = Pattern.compile(".*/watch/(v\\d+)").matcher(String.valueOf(pageUrl));
        String[] v = m.matches() ? video(m.group(1)) : null;
        if (v == null) return obj("success", false, "whitelists", false);
        boolean hls = "hls".equals(v[8]);
        String url = hls ? host + "/hls/" + v[0] + "/index.m3u8" : host + "/media/" + v[0] + ".mp4";
        Map<String, Object> format = obj("url", url, "ext", hls ? "m3u8" : "mp4", "height", 360, "width", 640,
                "http_headers", obj("User-Agent", "Mozilla/5.0"));
        return obj("success", true, "whitelists", true, "title", v[4], "description", v[9], "duration", v[5],
                "thumbnail", host + "/thumb/" + v[0] + ".png", "category", v[1], "channelId", v[3], "formats", List.of(format));
    }

    static Map<String, Object> feedback(String rawQuery, Map<String, String> body) {
        Map<String, String> q = query(rawQuery);
        if (isEmpty(q.get("signature")) || isEmpty(q.get("timestamp"))) return obj("error_code", 2, "error_message", "unsigned");
        if (isEmpty(body.get("content"))) return obj("error_code", 1, "error_message", "empty content");
        return obj("error_code", 0, "error_message", "", "baseData", obj("rootPath", "/"));
    }

    List<Object> suggest(String typed) {
        String text = String.valueOf(typed).toLowerCase().trim();
        List<Object> titles = new ArrayList<>();
        for (String[] v : videos) {
            if (!text.isEmpty() && v[4].toLowerCase().contains(text) && titles.size() < 8) titles.add(v[4]);
        }
        return List.of(String.valueOf(typed), titles);
    }

    // ---- media

    public static byte[] plain(String id, int part, int size) {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) data[i] = (byte) (id.hashCode() * 31 + part * 7 + i);
        return data;
    }

    public static byte[] key(String id) throws Exception {
        return Arrays.copyOf(MessageDigest.getInstance("MD5").digest(id.getBytes(StandardCharsets.UTF_8)), 16);
    }

    static byte[] encrypt(String id, byte[] plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key(id), "AES"), new IvParameterSpec(IV));
        return cipher.doFinal(plain);
    }

    /**
     * Segment n of an HLS video holds plain(id, n + 1, 4000 + 500 n), encrypted with its key. v11's
     * index is a master playlist naming "/hls/v11/media", whose segments have no ".ts" and odd ones
     * are root-relative; a gone video's playlist has no segments.
     */
    static String playlist(String host, String[] v, String name) {
        String id = v[0];
        if (id.equals("v11") && name.equals("index")) return "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000\n/hls/v11/media\n";
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:0\n");
        // Because the tag names an IV, every segment is decrypted with this one IV, which matches
        // encrypt(); without the attribute, HLS would use each segment's media sequence number as
        // its IV.
        sb.append("#EXT-X-KEY:METHOD=AES-128,URI=\"").append(host).append("/hls/").append(id).append("/key\",IV=0x00000000000000000000000000000001\n");
        for (int n = 0; n < ("gone".equals(v[8]) ? 0 : SEGMENTS); n++) {
            sb.append("#EXTINF:4.0,\n").append(!id.equals("v11") ? "seg" + n + ".ts" : n % 2 == 0 ? "seg" + n : "/hls/v11/seg" + n).append("\n");
        }
        return sb.append("#EXT-X-ENDLIST\n").toString();
    }

    static byte[] thumbnail(String[] row) throws IOException {
        BufferedImage image = new BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((row[0].hashCode() % 360) / 360f, 0.5f, 0.8f);
        for (int x = 0; x < 32; x++) for (int y = 0; y < 18; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static void ranged(HttpExchange ex, String type, byte[] data) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range == null ? "" : range);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        // Only a single "bytes=from-" or "bytes=from-to" range is served as 206; a suffix range or
        // a list of ranges does not match and gets the whole body with 200, which HTTP permits as
        // ignoring the Range header.
        if (!m.matches()) {
            send(ex, 200, type, data);
            return;
        }
        int from = Integer.parseInt(m.group(1));
        int to = m.group(2).isEmpty() ? data.length - 1 : Math.min(data.length - 1, Integer.parseInt(m.group(2)));
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        send(ex, 206, type, Arrays.copyOfRange(data, from, to + 1));
    }

    // ---- output

    static void json(HttpExchange ex, Object value) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", write(value, new StringBuilder()).toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : data.length == 0 ? -1 : data.length);
        if (!head && data.length > 0) try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    static StringBuilder write(Object value, StringBuilder sb) {
        if (value instanceof Map) {
            sb.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (sb.charAt(sb.length() - 1) != '{') sb.append(',');
                write(String.valueOf(e.getKey()), sb).append(':');
                write(e.getValue(), sb);
            }
            return sb.append('}');
        }
        if (value instanceof List) {
            sb.append('[');
            for (Object o : (List<?>) value) {
                if (sb.charAt(sb.length() - 1) != '[') sb.append(',');
                write(o, sb);
            }
            return sb.append(']');
        }
        if (value instanceof String) {
            sb.append('"');
            for (char c : ((String) value).toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20 || c > 0x7e) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            return sb.append('"');
        }
        return sb.append(value);
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
