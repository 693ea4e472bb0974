/*
 * Static helpers that build and enqueue Retrofit requests through NetworkClient's shared retrofit
 * instance, sign request parameters with MD5 or chained HMAC-SHA512, log Firebase Analytics events
 * with shortened text values, and answer small HTTP, string and stream questions. Each network
 * method fills a parameter map, chooses a full URL or query string, and enqueues the call with a
 * callback wrapping the caller's listener, so results arrive asynchronously. Signing depends on
 * the parameters already in the map, so fetchVideoDownload signs only after every other entry is
 * added. No state is kept between calls.
 */
package app.common;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import app.network.ActionCallback;
import app.network.NetworkClient;
import app.network.PageVideoCallback;
import app.network.SuccessCallback;
import app.network.UrlResponseCallback;
import app.settings.AppConfig;
import app.video.api.CategoryListApi;
import app.video.api.FeedbackApi;
import app.video.api.SearchApi;
import app.video.api.TrendingApi;
import app.video.api.VideoInfoApi;
import app.video.request.listener.ResultListener;
import app.video.request.listener.SimpleFailureListener;
import app.video.request.listener.SuccessListener;
import app.video.request.listener.VideoUrlListener;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import okhttp3.HttpUrl;

import org.apache.commons.codec.Charsets;
import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.HmacAlgorithms;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 一些常用工具类
 */
public final class AppUtils {

    /**
     * Returns null for null input instead of throwing, so a null key in hmacSha512Hex reaches the
     * explicit null check in createHmacSha512.
     */
    public static byte[] encodeUtf8(String str) {
        Charset charset = Charsets.UTF_8;

        return str == null ? null : str.getBytes(charset);

    }

    /**
     * 对字符串进行 hmacsha512 加密算法
     */
    public static String hmacSha512Hex(String key, String data) {
        byte[] keyBytes = encodeUtf8(key);
        byte[] dataBytes = encodeUtf8(data);
        byte[] hmac = null;

        try {
            // A null key makes createHmacSha512 throw IllegalArgumentException before any hashing
            // happens.
            Mac mac = createHmacSha512(keyBytes);
            hmac = mac.doFinal(dataBytes);
        } catch (IllegalStateException e) {
            throw new IllegalArgumentException(e);
        }

        // The 64-byte HMAC-SHA512 result becomes a 128-character lowercase hex string.
        return Hex.encodeHexString(hmac);
    }

    /**
     * Builds and initialises a new Mac on every call, so no instance is shared between callers.
     * Both checked JCA failures are rethrown unchecked as IllegalArgumentException, so callers
     * handle no checked exceptions.
     */
    public static Mac createHmacSha512(byte[] key) {
        String algorithm = HmacAlgorithms.HMAC_SHA_512.getName();
        if (key == null) {
            throw new IllegalArgumentException("Null key");
        } else {
            try {
                SecretKeySpec secretKeySpec = new SecretKeySpec(key, algorithm);
                Mac mac = Mac.getInstance(algorithm);
                mac.init(secretKeySpec);
                return mac;
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalArgumentException(e);
            } catch (InvalidKeyException e2) {
                throw new IllegalArgumentException(e2);
            }
        }

    }

    /**
     * Device, locale and version details plus the user's email and content go in the request body
     * map. Timestamp, version code and signature travel in a prebuilt query string passed as the
     * first argument of postUnplayerFeedback. The outcome reaches listener through
     * SuccessCallback.
     */
    public static void sendFeedback(String content, String email, SimpleFailureListener listener) {
        FeedbackApi feedbackApi = NetworkClient.getInstance()
                .retrofit
                .create(FeedbackApi.class);

        Map<String, String> feedbackParams = new HashMap<>();
        String MANUFACTURER = Build.MANUFACTURER;
        String BRAND = Build.BRAND;
        String MODEL = Build.MODEL;
        String RELEASE = Build.VERSION.RELEASE;
        feedbackParams.put("vcode", String.valueOf(com.blankj.utilcode.util.AppUtils.getAppVersionCode()));
        feedbackParams.put("vname", String.valueOf(com.blankj.utilcode.util.AppUtils.getAppVersionName()));
        feedbackParams.put("model", Build.MODEL);
        // Language and country are joined by an underscore, for example en_US.
        feedbackParams.put("language", Locale.getDefault().getLanguage() + "_" + Locale.getDefault()
                .getCountry());
        feedbackParams.put("email", email);
        feedbackParams.put("content", content);
        feedbackParams.put("deviceinfo", MANUFACTURER + "_" + BRAND + "_" + MODEL + "_" + RELEASE);

        // The same millisecond value goes into both the signed text and the timestamp query
        // parameter, so the two always match.
        long timestamp = System.currentTimeMillis();
        // versionCode and the vcode query value both come from com.blankj.utilcode.util.AppUtils.getAppVersionCode(). The signed text is
        // timestamp then version with no separator: timestamp 1000 and version 42 sign "100042".
        int versionCode = com.blankj.utilcode.util.AppUtils.getAppVersionCode();

        // Two chained hmacSha512Hex rounds: the first yields the key for signing timestamp and version code
        String signature = Base64.encodeBase64String(hmacSha512Hex(
                hmacSha512Hex(com.blankj.utilcode.util.AppUtils.getAppPackageName(), com.blankj.utilcode.util.AppUtils.getAppPackageName() + com.blankj.utilcode.util.AppUtils.getAppVersionCode()),
                "" + timestamp + versionCode).getBytes());

        // The query string is assembled by hand and starts with '?', so postUnplayerFeedback
        // receives it as one string rather than as separate parameters.
        final String params = "?timestamp=" + timestamp
                + "&vcode=" + com.blankj.utilcode.util.AppUtils.getAppVersionCode()
                + "&app=ifun"
                + "&signature=" + signature;

        feedbackApi
                .postUnplayerFeedback(params, feedbackParams)
                .enqueue(new SuccessCallback(listener));
    }

    /**
     * Copies until read returns -1 and returns the total bytes written; 20000 bytes take three
     * reads of 8192, 8192 and 3616 when each read fills the buffer. Neither stream is flushed or
     * closed here, so the caller owns both.
     */
    public static int copyStream(InputStream bis, OutputStream bos) throws IOException {
        int mContentLen = 0;
        byte[] buf = new byte[8192];
        int len;
        while ((len = bis.read(buf)) != -1) {
            bos.write(buf, 0, len);
            mContentLen += len;
        }
        return mContentLen;
    }

    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        } else {
            return obj;
        }
    }

    public static String buildFullUrl(HttpUrl request) {
        String url = request.encodedPath();
        String query = request.encodedQuery();

        if (query != null) {
            url = url + '?' + query;
        }

        return url;
    }

    public static String md5Hex(String str) {
        try {
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on that charset.
            byte[] digest = MessageDigest.getInstance("md5").digest(str.getBytes());
            StringBuffer stringBuffer = new StringBuffer();
            for (byte b : digest) {
                // Masking with 255 turns the signed byte into 0 to 255, so -1 gives ff rather than
                // ffffffff; single digits get a leading zero, giving 32 hex characters in all.
                String hexString = Integer.toHexString(b & 255);
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                stringBuffer.append(hexString);
            }
            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Callers receive null when the MD5 algorithm is unavailable.
            return null;
        }
    }

    /**
     * Null or empty lists and a null separator throw IllegalArgumentException, while a null
     * element throws NullPointerException from toString.
     */
    public static String joinValues(List<? extends Object> valueList, String separator) {
        if (valueList != null && valueList.size() != 0) {
            if (separator == null) {
                throw new IllegalArgumentException("separator might not be null!");
            } else {
                StringBuilder stringBuilder = new StringBuilder();

                Object value;
                for (int i = 0; i < valueList.size(); i++) {
                    value = valueList.get(i);
                    stringBuilder.append(value.toString());
                    // The separator goes only between items: [1, 2, 3] with ", " gives 1, 2, 3
                    // with no trailing separator.
                    if (i + 1 < valueList.size()) {
                        stringBuilder.append(separator);
                    }
                }

                return stringBuilder.toString();
            }
        } else {
            throw new IllegalArgumentException(
                    "valueList might not be null or empty!");
        }
    }

    /**
     * 对参数签名加密
     */
    public static String signParams(Map<String, String> paramsMap) {
        // Only values are signed, in the map's iteration order, with AppConfig.signSalt
        // before and after them. Callers need a map with fixed ordering, like the TreeMap in
        // fetchVideoDownload, for repeatable output.
        StringBuffer sign = new StringBuffer();
        sign.append(AppConfig.signSalt);
        for (Map.Entry<String, String> i : paramsMap.entrySet()) {
            sign.append(i.getValue());
        }
        sign.append(AppConfig.signSalt);
        // The hashed text is salt, values, salt; for values a and b it is the salt, then ab, then
        // the salt again.
        String paramsSign = EncryptUtils.encryptMD5ToString(sign.toString());
        return paramsSign;
    }

    public static <T> List<T> unmodifiableList(List<T> list) {
        // A null list becomes the shared empty list so callers can iterate without a null check; a
        // non-null list is wrapped as a read-only view, so later changes to the original still
        // show through.
        return list == null ? Collections.<T>emptyList() : Collections.unmodifiableList(list);
    }

    /**
     * mode is the Cipher operation mode. Any setup failure is printed and null is returned, so
     * callers must check for null.
     */
    public static Cipher createAesCipher(String keyPath, int mode, String iv) {
        Cipher cipher = null;
        try {
            // iv must be hex text, and a 16-byte AES IV needs 32 hex digits; odd-length or non-hex
            // text raises DecoderException.
            IvParameterSpec ivParameterSpec = new IvParameterSpec(Hex.decodeHex(iv));
            // The whole file at keyPath is used as raw key bytes, so its length must be an AES key
            // size of 16, 24 or 32 bytes.
            SecretKeySpec secretKeySpec = new SecretKeySpec(FileIOUtils.readFile2BytesByStream(keyPath), "AES");
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(mode, secretKeySpec, ivParameterSpec);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e2) {
            e2.printStackTrace();
        } catch (InvalidKeyException e3) {
            e3.printStackTrace();
        } catch (InvalidAlgorithmParameterException e4) {
            e4.printStackTrace();
        } catch (DecoderException e5) {
            e5.printStackTrace();
        }
        return cipher;
    }

    public static void logSearchByUrl(Context context, int from, String pageUrl, int isSuccessful) {
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        bundle.putInt("isSuccessful", isSuccessful);
        // A decoding failure is printed and pageUrl is left out, but the event is still logged
        // with from and isSuccessful.
        try {
            String decode = URLDecoder.decode(pageUrl, "utf-8");
            // Decoded URLs of 100 characters or more are cut to their first 95: a 120-character
            // URL logs 95 characters, while a 99-character one is kept whole.
            if (decode.length() >= 100) {
                decode = decode.substring(0, 95);
            }
            bundle.putString("pageUrl", decode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FirebaseAnalytics.getInstance(context).logEvent("search_ui_search_by_url", bundle);
    }

    public static void logEvent(Context context, String event) {
        // With a null bundle the event is logged with no parameters.
        FirebaseAnalytics.getInstance(context).logEvent(event,
                null);
    }

    public static void logEventWithBundle(Context context, String event, Bundle bundle) {
        FirebaseAnalytics.getInstance(context).logEvent(event,
                bundle);
    }

    public static void logSearchByKeyword(Context context, String from, String keyWords) {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        // Same 100/95 cut as the URL loggers, applied to the raw text without decoding; a null
        // keyWords is stored as a null value.
        if (keyWords != null && keyWords.length() >= 100) {
            keyWords = keyWords.substring(0, 95);
        }
        bundle.putString("keyWords", keyWords);
        FirebaseAnalytics.getInstance(context).logEvent("search_ui_search_by_keyword", bundle);
    }

    public static void logSearchWithState(Context context, String event, String pageUrl, int state) {
        Bundle bundle = new Bundle();
        // state is put only after decoding succeeds, so a decode failure logs the event with an
        // empty bundle.
        try {
            String decode = URLDecoder.decode(pageUrl, "utf-8");
            if (decode.length() >= 100) {
                decode = decode.substring(0, 95);
            }
            bundle.putString("pageUrl", decode);
            bundle.putInt("state", state);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logEventWithBundle(context, event, bundle);
    }

    public static void fetchVideoDownload(final String pageUrl, final VideoUrlListener videoUrlListener) {
        VideoInfoApi videoInfoApi = NetworkClient.getInstance()
                .retrofit
                .create(VideoInfoApi.class);
        // TreeMap keeps keys sorted, so signParams concatenates values in the order timestamp,
        // url, version; sign is added afterwards and is never part of its own input.
        Map<String, String> params = new TreeMap<>();
        params.put("timestamp", System.currentTimeMillis() +
                "");
        params.put("url", pageUrl);
        params.put("version",
                com.blankj.utilcode.util.AppUtils.getAppVersionName());
        String paramsSign = signParams(params);
        params.put("sign", paramsSign);

        // The full URL is passed per call, so this endpoint uses AppConfig.serverUrl rather than
        // the feed host used by the listing methods.
        videoInfoApi
                .fetchVideoInfo(AppConfig.serverUrl + "/download_video/handle", params)
                .enqueue(new PageVideoCallback(pageUrl, videoUrlListener));
    }

    public static void fetchRecommendations(String keywords, String itemId,
                                            SuccessListener listener) {
        TrendingApi trendingApi = NetworkClient.getInstance()
                .retrofit
                .create(TrendingApi.class);

        // These requests carry no signature, so the unordered HashMap has no effect on the result.
        Map<String, String> params = new HashMap<>();
        params.put("regionCode", AppConfig.regionCode);
        params.put("appId", AppConfig.appId);
        params.put("keywords", keywords);
        params.put("itemId", itemId);
        params.put("fluxLabel",  AppConfig.fluxLabel);

        trendingApi
                .fetchTrending(AppConfig.feedUrl + "/api/ifun/recommend/search", params)
                .enqueue(new UrlResponseCallback(listener));
    }

    public static void fetchChannelVideos(String maxCursor, String itemId, String channel,
                                          ResultListener resultListener) {
        CategoryListApi feedApi = NetworkClient.getInstance()
                .retrofit
                .create(CategoryListApi.class);

        Map<String, String> params = new HashMap<>();
        params.put("regionCode", AppConfig.regionCode);
        params.put("appId", AppConfig.appId);
        params.put("itemId", itemId);
        params.put("channel", channel);
        // maxCursor selects the page of channel videos; results reach resultListener through
        // ActionCallback.
        params.put("maxCursor", maxCursor);

        feedApi
                .fetchCategoryList(AppConfig.feedUrl + "/api/ifun/channelVideo", params)
                .enqueue(new ActionCallback(resultListener));
    }

    public static void searchVideos(String typeCode, String maxCursor, String keywords,
                                    SuccessListener successListener) {
        SearchApi videoApi = NetworkClient.getInstance()
                .retrofit
                .create(SearchApi.class);
        Map<String, String> params = new HashMap<>();
        params.put("regionCode", AppConfig.regionCode);
        params.put("appId", AppConfig.appId);
        params.put("typeCode", typeCode);
        params.put("maxCursor", maxCursor);
        params.put("keywords", keywords);
        params.put("fluxLabel",  AppConfig.fluxLabel);
        // kind is fixed to video,channel for every search.
        params.put("kind", "video,channel");

        videoApi
                .fetchSearchResults(AppConfig.feedUrl + "/api/ifun/search", params)
                .enqueue(new UrlResponseCallback(successListener));
    }

    /**
     * Uses SearchApi.fetchSearchResults like searchVideos, but with a different endpoint path and
     * the extra minCursor, version and filter parameters.
     */
    public static void fetchRecommendFeed(String filter, String typeCode, String minCursor,
                                          String maxCursor, SuccessListener successListener) {
        SearchApi videoApi = NetworkClient.getInstance()
                .retrofit
                .create(SearchApi.class);
        Map<String, String> params = new HashMap<>();
        params.put("regionCode", AppConfig.regionCode);
        params.put("appId", AppConfig.appId);
        params.put("typeCode", typeCode);
        params.put("minCursor", minCursor);
        params.put("maxCursor", maxCursor);
        params.put("version", com.blankj.utilcode.util.AppUtils.getAppVersionName());
        params.put("filter", filter);
        params.put("fluxLabel",  AppConfig.fluxLabel);

        videoApi
                .fetchSearchResults(AppConfig.feedUrl + "/api/ifun/recommend", params)
                .enqueue(new UrlResponseCallback(successListener));
    }

    /**
     * Throws IllegalArgumentException without a message when state is false.
     */
    public static void checkArgument(boolean state) {
        if (!state) {
            throw new IllegalArgumentException();
        }

    }

    /**
     * Only space, tab, carriage return and line feed count; form feed and Unicode spaces return
     * false.
     */
    public static boolean isWhitespace(char c) {
        return c == ' ' || c == '\t' || c == '\r' || c == '\n';
    }

    /**
     * True for 300, 301, 302, 303, 307 and 308; 304, 305 and 306 return false like every other
     * code.
     */
    public static boolean isRedirectStatus(int statusCode) {
        switch (statusCode) {
            case 300:
            case 301:
            case 302:
            case 303:
            case 307:
            case 308:
                return true;
            case 304:
            case 305:
            case 306:
            default:
                return false;
        }
    }

    /**
     * Returns 0 for 2xx and 4xx codes and 1 for everything else, including 1xx, 3xx and 5xx: 204
     * and 404 give 0, while 302 and 503 give 1.
     */
    public static int classifyStatus(int code) {
        if (code >= 200 && code <= 299) {
            return 0;
        }

        if (code < 300 || code > 399) {
            if (code >= 400 && code <= 499) {
                return 0;
            }
            return 1;
        }

        return 1;
    }

    public static String booleanToYesNo(boolean value) {
        return value ? "YES" : "NO";
    }

    public static boolean isValidHost(String host) {
        return host != null && host.length() > 0 && (Pattern.matches("[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+\\.?", host) || Pattern.matches("[a-zA-z]+://[^\\s]*", host));
    }

    /**
     * Only GET and HEAD, compared case-sensitively, count as bodiless: lowercase get returns true,
     * and a null method throws NullPointerException.
     */
    public static boolean requiresBody(String method) {
        return !(method.equals("GET") || method.equals("HEAD"));
    }

}
