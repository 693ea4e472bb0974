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

    public static byte[] encodeUtf8(String str) {
        Charset charset = Charsets.UTF_8;

        // A null string yields null rather than an empty array.
        return str == null ? null : str.getBytes(charset);

    }

    /**
     * 对字符串进行 hmacsha512 加密算法
     */
    public static String hmacSha512Base64(String str, String str2) {
        byte[] encodeUtf8_1 = encodeUtf8(str);
        byte[] encodeUtf8_2 = encodeUtf8(str2);
        byte[] bArr = null;

        // An IllegalStateException from the Mac is rethrown as IllegalArgumentException. A null
        // key fails in createHmacSha512 with "Null key".
        try {
            Mac createHmacSha512 = createHmacSha512(encodeUtf8_1);
            bArr = createHmacSha512.doFinal(encodeUtf8_2);
        } catch (IllegalStateException e) {
            throw new IllegalArgumentException(e);
        }

        return Hex.encodeHexString(bArr);
    }

    /**
     * Returns a Mac already initialised with the key. An unknown algorithm or unusable key
     * surfaces as IllegalArgumentException, so callers handle no checked exceptions.
     */
    public static Mac createHmacSha512(byte[] bArr) {
        String str = HmacAlgorithms.HMAC_SHA_512.getName();
        if (bArr == null) {
            throw new IllegalArgumentException("Null key");
        } else {
            try {
                SecretKeySpec secretKeySpec = new SecretKeySpec(bArr, str);
                Mac instance = Mac.getInstance(str);
                instance.init(secretKeySpec);
                return instance;
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalArgumentException(e);
            } catch (InvalidKeyException e2) {
                throw new IllegalArgumentException(e2);
            }
        }

    }

    public static void sendFeedback(String unplayerfeedback, String nowEmail, SimpleFailureListener simpleFailureListener) {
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
        feedbackParams.put("language", Locale.getDefault().getLanguage() + "_" + Locale.getDefault()
                .getCountry());
        feedbackParams.put("email", nowEmail);
        feedbackParams.put("content", unplayerfeedback);
        feedbackParams.put("deviceinfo", MANUFACTURER + "_" + BRAND + "_" + MODEL + "_" + RELEASE);

        // The timestamp is read once, so the signed text and the query string carry the same
        // number.
        long timestamp2 = System.currentTimeMillis();
        // versionCode and the vcode query value both come from com.blankj.utilcode.util.AppUtils.getAppVersionCode(). The signed text is
        // timestamp then version with no separator: timestamp 1000 and version 42 sign "100042".
        int versionCode = com.blankj.utilcode.util.AppUtils.getAppVersionCode();

        // Two chained hmacSha512Base64 rounds: the first yields the key for signing timestamp and version code
        String signature2 = Base64.encodeBase64String(hmacSha512Base64(
                hmacSha512Base64(com.blankj.utilcode.util.AppUtils.getAppPackageName(), com.blankj.utilcode.util.AppUtils.getAppPackageName() + com.blankj.utilcode.util.AppUtils.getAppVersionCode()),
                "" + timestamp2 + versionCode).getBytes());

        // The query string starts with '?' and repeats the timestamp and version that were signed.
        final String params = "?timestamp=" + timestamp2
                + "&vcode=" + com.blankj.utilcode.util.AppUtils.getAppVersionCode()
                + "&app=ifun"
                + "&signature=" + signature2;

        feedbackApi
                .postUnplayerFeedback(params, feedbackParams)
                .enqueue(new SuccessCallback(simpleFailureListener));
    }

    /**
     * Copies until end of stream through an 8 KB buffer and returns the byte count. Neither stream
     * is flushed or closed here.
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

        // Without a query the URL is returned unchanged, with no '?' added.
        if (query != null) {
            url = url + '?' + query;
        }

        return url;
    }

    public static String md5Hex(String str) {
        try {
            // getBytes() uses the platform default charset, so hashes of non-ASCII input depend on
            // it.
            byte[] digest = MessageDigest.getInstance("md5").digest(str.getBytes());
            StringBuffer stringBuffer = new StringBuffer();
            for (byte b : digest) {
                String hexString = Integer.toHexString(b & 255);
                // Single-digit bytes are zero-padded, e.g. 0x0A gives "0a". This keeps 32 hex
                // characters for the 16-byte digest.
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                stringBuffer.append(hexString);
            }
            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Returns null when MD5 is unavailable.
            return null;
        }
    }

    public static String joinValues(List<? extends Object> valueList, String separator) {
        // A null or empty list throws, and separator is checked only after that. [1, 2, 3] with ",
        // " gives "1, 2, 3". A null element throws NullPointerException.
        if (valueList != null && valueList.size() != 0) {
            if (separator == null) {
                throw new IllegalArgumentException("separator might not be null!");
            } else {
                StringBuilder stringBuilder = new StringBuilder();

                Object value;
                for (int i = 0; i < valueList.size(); i++) {
                    value = valueList.get(i);
                    stringBuilder.append(value.toString());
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
        // Only values are signed, in the map's iteration order, with AppConfig.videoPrefsName
        // before and after them. Callers need a map with fixed ordering, like the TreeMap in
        // fetchVideoDownload, for repeatable output.
        StringBuffer sign = new StringBuffer();
        sign.append(AppConfig.videoPrefsName);
        for (Map.Entry<String, String> i : paramsMap.entrySet()) {
            sign.append(i.getValue());
        }
        sign.append(AppConfig.videoPrefsName);
        String paramsSign = EncryptUtils.encryptMD5ToString(sign.toString());
        return paramsSign;
    }

    public static <T> List<T> unmodifiableList(List<T> list) {
        // Null becomes an empty immutable list. Otherwise the result is a read-only view, so later
        // changes to the original list stay visible.
        return list == null ? Collections.<T>emptyList() : Collections.unmodifiableList(list);
    }

    /**
     * i is the Cipher operation mode. Any setup failure is printed and null is returned, so
     * callers must check for null.
     */
    public static Cipher createAesCipher(String str, int i, String iv) {
        Cipher cipher = null;
        try {
            IvParameterSpec ivParameterSpec = new IvParameterSpec(Hex.decodeHex(iv));
            SecretKeySpec secretKeySpec = new SecretKeySpec(FileIOUtils.readFile2BytesByStream(str), "AES");
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(i, secretKeySpec, ivParameterSpec);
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

    public static void logSearchByUrl(Context context, int i, String str, int i2) {
        Bundle bundle = new Bundle();
        bundle.putInt("from", i);
        bundle.putInt("isSuccessful", i2);
        try {
            String decode = URLDecoder.decode(str, "utf-8");
            // Decoded URLs of 100 or more characters are cut to the first 95; 99 characters stay
            // whole. If decoding fails, pageUrl is omitted but the event is still logged.
            if (decode.length() >= 100) {
                decode = decode.substring(0, 95);
            }
            bundle.putString("pageUrl", decode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FirebaseAnalytics.getInstance(context).logEvent("search_ui_search_by_url", bundle);
    }

    public static void logEvent(Context context, String implement) {
        FirebaseAnalytics.getInstance(context).logEvent(implement,
                null);
    }

    public static void logEventWithBundle(Context context, String implement, Bundle bundle) {
        FirebaseAnalytics.getInstance(context).logEvent(implement,
                bundle);
    }

    public static void logSearchByKeyword(Context context, String str, String str2) {
        Bundle bundle = new Bundle();
        bundle.putString("from", str);
        // A null keyword is logged as null. Long keywords are cut the same way as the URL in
        // logSearchByUrl.
        if (str2 != null && str2.length() >= 100) {
            str2 = str2.substring(0, 95);
        }
        bundle.putString("keyWords", str2);
        FirebaseAnalytics.getInstance(context).logEvent("search_ui_search_by_keyword", bundle);
    }

    public static void logSearchWithState(Context context, String str, String str2, int i) {
        Bundle bundle = new Bundle();
        try {
            String decode = URLDecoder.decode(str2, "utf-8");
            if (decode.length() >= 100) {
                decode = decode.substring(0, 95);
            }
            bundle.putString("pageUrl", decode);
            // state is set after decoding, so a decode failure drops both pageUrl and state.
            bundle.putInt("state", i);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logEventWithBundle(context, str, bundle);
    }

    public static void fetchVideoDownload(final String keyword, final VideoUrlListener videoUrlListener) {
        VideoInfoApi videoInfoApi = NetworkClient.getInstance()
                .retrofit
                .create(VideoInfoApi.class);
        // TreeMap keeps keys sorted, which fixes the value order that signParams uses.
        Map<String, String> params = new TreeMap<>();
        params.put("timestamp", System.currentTimeMillis() +
                "");
        params.put("url", keyword);
        params.put("version",
                com.blankj.utilcode.util.AppUtils.getAppVersionName());
        String paramsSign = signParams(params);
        // sign is added after signing, so it is not among the signed values.
        params.put("sign", paramsSign);

        videoInfoApi
                .fetchVideoInfo(AppConfig.serverUrl + "/download_video/handle", params)
                .enqueue(new PageVideoCallback(keyword, videoUrlListener));
    }

    public static void fetchRecommendations(String fluxExtra, String fluxPage,
                                            SuccessListener listener) {
        TrendingApi trendingApi = NetworkClient.getInstance()
                .retrofit
                .create(TrendingApi.class);

        Map<String, String> params = new HashMap<>();
        params.put("regionCode", AppConfig.searchKeyword);
        params.put("appId", AppConfig.secretHash);
        params.put("keywords", fluxExtra);
        params.put("itemId", fluxPage);
        params.put("fluxLabel",  AppConfig.lastQuery);

        trendingApi
                .fetchTrending(AppConfig.feedUrl + "/api/ifun/recommend/search", params)
                .enqueue(new UrlResponseCallback(listener));
    }

    public static void fetchChannelVideos(String cursorExtra, String pageValue, String param1,
                                          ResultListener resultListener) {
        CategoryListApi feedApi = NetworkClient.getInstance()
                .retrofit
                .create(CategoryListApi.class);

        Map<String, String> params = new HashMap<>();
        params.put("regionCode", AppConfig.searchKeyword);
        params.put("appId", AppConfig.secretHash);
        params.put("itemId", pageValue);
        params.put("channel", param1);
        params.put("maxCursor", cursorExtra);

        feedApi
                .fetchCategoryList(AppConfig.feedUrl + "/api/ifun/channelVideo", params)
                .enqueue(new ActionCallback(resultListener));
    }

    public static void searchVideos(String pageValue, String cursorExtra, String param1,
                                    SuccessListener successListener) {
        SearchApi videoApi = NetworkClient.getInstance()
                .retrofit
                .create(SearchApi.class);
        Map<String, String> params = new HashMap<>();
        params.put("regionCode", AppConfig.searchKeyword);
        params.put("appId", AppConfig.secretHash);
        params.put("typeCode", pageValue);
        params.put("maxCursor", cursorExtra);
        params.put("keywords", param1);
        params.put("fluxLabel",  AppConfig.lastQuery);
        params.put("kind", "video,channel");

        videoApi
                .fetchSearchResults(AppConfig.feedUrl + "/api/ifun/search", params)
                .enqueue(new UrlResponseCallback(successListener));
    }

    public static void fetchRecommendFeed(String cursorExtra, String pageValue, String param1,
                                          String param2, SuccessListener successListener) {
        SearchApi videoApi = NetworkClient.getInstance()
                .retrofit
                .create(SearchApi.class);
        Map<String, String> params = new HashMap<>();
        params.put("regionCode", AppConfig.searchKeyword);
        params.put("appId", AppConfig.secretHash);
        // Argument names differ from the keys they fill: cursorExtra fills filter, param1 fills
        // minCursor, param2 fills maxCursor.
        params.put("typeCode", pageValue);
        params.put("minCursor", param1);
        params.put("maxCursor", param2);
        params.put("version", com.blankj.utilcode.util.AppUtils.getAppVersionName());
        params.put("filter", cursorExtra);
        params.put("fluxLabel",  AppConfig.lastQuery);

        videoApi
                .fetchSearchResults(AppConfig.feedUrl + "/api/ifun/recommend", params)
                .enqueue(new UrlResponseCallback(successListener));
    }

    public static void checkArgument(boolean state) {
        if (!state) {
            {
                {
                    {
                        {
                            throw new IllegalArgumentException();
                        }
                    }
                }
            }
        }

    }

    public static boolean isWhitespace(char c) {
        return c == ' ' || c == '\t' || c == '\r' || c == '\n';
    }

    /**
     * Only 300-303, 307 and 308 count; 304, 305 and 306 do not.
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
     * 2xx and 4xx give 0. Every other code, 1xx, 3xx and 5xx included, gives 1.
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

    public static boolean isValidHost(String str) {
        return (str == null || str.length() <= 0) ? false : (!Pattern.matches("[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+\\.?", str) && !Pattern.matches("[a-zA-z]+://[^\\s]*", str)) ? false : true;
    }

    public static boolean requiresBody(String method) {
        // Case-sensitive: only exact "GET" and "HEAD" give false.
        return (method.equals("GET") || method.equals("HEAD")) ? false : true;
    }

}
