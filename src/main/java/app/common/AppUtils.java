package app.common;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import app.network.ActionCallback;
import app.network.CodeCallback;
import app.network.NetworkClient;
import app.network.PageVideoCallback;
import app.network.SuccessCallback;
import app.network.UrlResponseCallback;
import app.network.UrlResponseHandler;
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
import c.g.a.a.b.a.vb;
import c.g.a.a.b.a.wb;
import c.g.a.a.b.a.xb;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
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
     * Registers a JVM shutdown hook whose thread is named "Crashlytics Shutdown Hook for " plus
     * str. The hook task gets the executor and a wait of 2 seconds.
     */
    public static final void registerShutdownHook(String str, ExecutorService executorService) {
        TimeUnit timeUnit = TimeUnit.SECONDS;
        Runtime.getRuntime().addShutdownHook(new Thread(new d.a.a.a.a.b.s(str, executorService, 2L, timeUnit), c.a.a.a.a_2.a("Crashlytics Shutdown Hook for ", str)));
    }

    public static byte[] encodeUtf8(String str) {
        Charset charset = c.g.a.b.a.c_2.a;

        // A null string yields null rather than an empty array.
        return str == null ? null : str.getBytes(charset);

    }

    public static c.f.b.c.e_2<?> buildComponent(String globalLibraryVersionRegistrarStr, String androidPlatformRegistrarStr) {
        c.f.b.g.a_2 globalLibraryVersionRegistrarObj = new c.f.b.g.a_2(globalLibraryVersionRegistrarStr, androidPlatformRegistrarStr);
        c.f.b.c.e_2.a_2 newBuilder = c.f.b.c.e_2.a(c.f.b.g.e_2.class);

        newBuilder.d = 1;
        newBuilder.a(new c.f.b.c.c_2(globalLibraryVersionRegistrarObj));

        return newBuilder.a();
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

        return c.g.a.b.a.a.c_2.a(bArr);
    }

    public static int putLongField(c.f.c.a_2 builder, long intField, long longField) {
        builder.a(8, 16);
        ByteBuffer buffer = builder.b;
        // The write position c counts downward. It drops by 8 first, and the long is stored at the
        // new position.
        int offset = builder.c - 8;
        builder.c = offset;
        buffer.putLong(offset, longField);
        builder.c(4);
        // Only the low 32 bits of intField are passed on.
        builder.d((int) intField);
        return builder.d();
    }

    /**
     * Returns a Mac already initialised with the key. An unknown algorithm or unusable key
     * surfaces as IllegalArgumentException, so callers handle no checked exceptions.
     */
    public static Mac createHmacSha512(byte[] bArr) {
        String str = c.g.a.b.a.b.a_2.HMAC_SHA_512.g;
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

    /**
     * Text up to the first ':' is skipped. With no ':', indexOf gives -1, so parsing starts at 0
     * and reads the whole string. All attributes are checked for syntax before any parser runs. An
     * unknown name is caught only in the second pass, after parsers for earlier attributes have
     * already run.
     */
    public static <T> void parseAttributes(String header, T target, xb parseContext,
                                           Map<String, ? extends c.g.a.a.b.a.b_2<T>> parsers, String headerName) throws vb {
        ArrayList attributes = new ArrayList<>();
        Set attributeNames = new HashSet<>();

        // inQuotes and escaped act as booleans. Inside quotes a backslash makes the next character
        // literal, so an escaped quote does not end the string.
        int inQuotes = 0;
        int escaped = 0;
        int start = header.indexOf(":") + 1;
        List commaIndexes = new ArrayList<>();
        // Collect the positions of commas that lie outside quoted strings
        for (int i = start; i < header.length(); i++) {
            if (inQuotes != 0) {
                if (escaped != 0) {
                    escaped = 0;
                } else {
                    char charAt2 = header.charAt(i);
                    if (charAt2 == '\\') {
                        escaped = 1;
                    } else if (charAt2 == '\"') {
                        inQuotes = 0;
                    }
                }
            } else {
                char charAt3 = header.charAt(i);
                if (charAt3 == ',') {
                    commaIndexes.add(i);
                } else if (charAt3 == '\"') {
                    inQuotes = 1;
                }
            }
        }

        if (inQuotes != 0) {
            throw new vb(wb.UNCLOSED_QUOTED_STRING, headerName);
        } else {
            // Segments lie between unquoted commas. After the colon, A=1,B="x,y" gives A=1 and
            // B="x,y". A trailing comma leaves an empty last segment, which then fails for a
            // missing '='.
            List commaIndexes2 = new ArrayList<>();
            for (Integer intValue : (List<Integer>) commaIndexes) {
                commaIndexes2.add(header.substring(start, intValue));
                start = intValue + 1;

            }
            commaIndexes2.add(header.substring(start));

            for (String str : (List<String>) commaIndexes2) {
                int equalIndex = str.indexOf("=");
                int quoteIndex = str.indexOf("\"");

                // The '=' must come before any quote, so a quoted name is rejected.
                if (equalIndex == -1 || (quoteIndex != -1 && quoteIndex < equalIndex)) {
                    throw vb.a(wb.MISSING_ATTRIBUTE_SEPARATOR, headerName, attributes.toString());
                }
                // The name is trimmed, but the value is kept verbatim, spaces and quotes included.
                // A value of only spaces is not empty and passes.
                String attributeName = str.substring(0, equalIndex).trim();
                String attributeValue = str.substring(equalIndex + 1);
                if (attributeName.isEmpty()) {
                    throw vb.a(wb.MISSING_ATTRIBUTE_NAME, headerName, attributes.toString());
                }
                if (attributeValue.isEmpty()) {
                    throw vb.a(wb.MISSING_ATTRIBUTE_VALUE, headerName, attributes.toString());
                }
                // Names are compared exactly, so case variants count as different names.
                if (!attributeNames.add(attributeName)) {
                    throw vb.a(wb.MULTIPLE_ATTRIBUTE_NAME_INSTANCES, headerName, attributes.toString());
                }
                attributes.add(new c.g.a.a.b.a.a_2(attributeName, attributeValue));
            }
            Iterator it = attributes.iterator();
            while (it.hasNext()) {
                c.g.a.a.b.a.a_2 attribute = (c.g.a.a.b.a.a_2) it.next();
                // Each attribute goes to the parser registered under its exact name, in header
                // order.
                if (parsers.containsKey(attribute.a)) {
                    parsers.get(attribute.a).a(attribute, target, parseContext);
                } else {
                    throw vb.a(wb.INVALID_ATTRIBUTE_NAME, headerName, header);
                }
            }


        }
    }


    public static void sendFeedback(String unplayerfeedback, String nowEmail, SimpleFailureListener simpleFailureListener) {
        FeedbackApi feedbackApi = NetworkClient.getInstance()
                .retrofit
                .a(FeedbackApi.class);

        Map<String, String> feedbackParams = new HashMap<>();
        String MANUFACTURER = Build.MANUFACTURER;
        String BRAND = Build.BRAND;
        String MODEL = Build.MODEL;
        String RELEASE = Build.VERSION.RELEASE;
        feedbackParams.put("vcode", String.valueOf(c.b.a.b.a_2.b()));
        feedbackParams.put("vname", String.valueOf(c.b.a.b.a_2.c()));
        feedbackParams.put("model", Build.MODEL);
        feedbackParams.put("language", Locale.getDefault().getLanguage() + "_" + Locale.getDefault()
                .getCountry());
        feedbackParams.put("email", nowEmail);
        feedbackParams.put("content", unplayerfeedback);
        feedbackParams.put("deviceinfo", MANUFACTURER + "_" + BRAND + "_" + MODEL + "_" + RELEASE);

        // The timestamp is read once, so the signed text and the query string carry the same
        // number.
        long timestamp2 = System.currentTimeMillis();
        // versionCode and the vcode query value both come from c.b.a.b.a_2.b(). The signed text is
        // timestamp then version with no separator: timestamp 1000 and version 42 sign "100042".
        int versionCode = c.b.a.b.a_2.b();

        // Two chained hmacSha512Base64 rounds: the first yields the key for signing timestamp and version code
        String signature2 = c.g.a.b.a.a.a_2.a(hmacSha512Base64(
                hmacSha512Base64(c.b.a.b.a_2.a(), c.b.a.b.a_2.a() + c.b.a.b.a_2.b()),
                "" + timestamp2 + versionCode).getBytes());

        // The query string starts with '?' and repeats the timestamp and version that were signed.
        final String params = "?timestamp=" + timestamp2
                + "&vcode=" + c.b.a.b.a_2.b()
                + "&app=ifun"
                + "&signature=" + signature2;

        feedbackApi
                .postUnplayerFeedback(params, feedbackParams)
                .a(new SuccessCallback(simpleFailureListener));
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

    public static c.g.a.a.b.a.a.a_2 parseRange(Matcher matcher) {
        // Group 1 is required. Group 2 is optional and becomes a null Long when absent.
        // Non-numeric text in either throws NumberFormatException.
        long parseLong = Long.parseLong(matcher.group(1));
        Long l = null;
        if (matcher.group(2) != null) {
            l = Long.parseLong(matcher.group(2));
        }

        return new c.g.a.a.b.a.a.a_2(parseLong, l);

    }

    public static Writer asWriter(Appendable appendable) {
        // An existing Writer is returned as is; any other Appendable is wrapped.
        return appendable instanceof Writer ? (Writer) appendable : new c.f.d.b.z(appendable);

    }

    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        } else {
            return obj;
        }
    }

    public static String buildFullUrl(f.A request) {
        String url = request.b();
        String query = request.d();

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

    public static String decode(String str, c.g.a.a.b.a.f_2 encoding) throws vb {
        try {
            // '+' becomes %2B first so it survives decoding as a plus instead of turning into a
            // space. "a+b" stays "a+b".
            return URLDecoder.decode(str.replace("+", "%2B"), encoding.e);
        } catch (UnsupportedEncodingException unused) {
            throw new vb(wb.INTERNAL_ERROR);
        }
    }

    public static String quoteString(String str, String attributeName,
                                     boolean allowEmpty) throws vb {
        // Null is accepted only when allowEmpty is set. Otherwise str.length() throws
        // NullPointerException.
        if (str == null && allowEmpty) {
            return "\"\"";
        }
        StringBuilder sb = new StringBuilder(str.length() + 2);

        sb.append('\"');
        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            // Only a leading whitespace character is rejected; inner and trailing whitespace pass.
            if (i == 0 && isWhitespace(charAt)) {
                throw new vb(wb.ILLEGAL_WHITESPACE, attributeName);
            }
            // Quotes are backslash-escaped: ab"c becomes "ab\"c".
            if (charAt == '\"') {
                sb.append('\\');
            }
            sb.append(charAt);
        }
        sb.append('\"');

        return sb.toString();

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
        String paramsSign = c.b.a.b.b_2.a(sign.toString());
        return paramsSign;
    }

    public static <T> List<T> unmodifiableList(List<T> list) {
        // Null becomes an empty immutable list. Otherwise the result is a read-only view, so later
        // changes to the original list stay visible.
        return list == null ? Collections.<T>emptyList() : Collections.unmodifiableList(list);
    }


    public static Matcher matchOrThrow(Pattern pattern, String str,
                                       String attributeName) throws vb {
        Matcher matcher = pattern.matcher(str);

        // matches() requires the whole string to fit the pattern, not just a substring.
        if (matcher.matches()) {
            return matcher;
        } else {
            throw vb.a(wb.BAD_EXT_TAG_FORMAT, attributeName, str);
        }
    }

    /**
     * i is the Cipher operation mode. Any setup failure is printed and null is returned, so
     * callers must check for null.
     */
    public static Cipher createAesCipher(String str, int i, String iv) {
        Cipher cipher = null;
        try {
            IvParameterSpec ivParameterSpec = new IvParameterSpec(c.g.a.a.b.b.a_2.a(iv));
            SecretKeySpec secretKeySpec = new SecretKeySpec(c.g.a.a.b.b.b_2.b(str), "AES");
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
                .a(VideoInfoApi.class);
        // TreeMap keeps keys sorted, which fixes the value order that signParams uses.
        Map<String, String> params = new TreeMap<>();
        params.put("timestamp", System.currentTimeMillis() +
                "");
        params.put("url", keyword);
        params.put("version",
                c.b.a.b.a_2.c());
        String paramsSign = signParams(params);
        // sign is added after signing, so it is not among the signed values.
        params.put("sign", paramsSign);

        videoInfoApi
                .fetchVideoInfo(AppConfig.serverUrl + "/download_video/handle", params)
                .a(new PageVideoCallback(keyword, videoUrlListener));
    }


    public static void fetchRecommendations(String fluxExtra, String fluxPage,
                                            SuccessListener listener) {
        TrendingApi trendingApi = NetworkClient.getInstance()
                .retrofit
                .a(TrendingApi.class);

        Map<String, String> params = new HashMap<>();
        params.put("regionCode", AppConfig.searchKeyword);
        params.put("appId", AppConfig.secretHash);
        params.put("keywords", fluxExtra);
        params.put("itemId", fluxPage);
        params.put("fluxLabel",  AppConfig.lastQuery);

        trendingApi
                .fetchTrending(AppConfig.feedUrl + "/api/ifun/recommend/search", params)
                .a(new UrlResponseHandler(listener));
    }

    public static void fetchChannelVideos(String cursorExtra, String pageValue, String param1,
                                          ResultListener resultListener) {
        CategoryListApi feedApi = NetworkClient.getInstance()
                .retrofit
                .a(CategoryListApi.class);

        Map<String, String> params = new HashMap<>();
        params.put("regionCode", AppConfig.searchKeyword);
        params.put("appId", AppConfig.secretHash);
        params.put("itemId", pageValue);
        params.put("channel", param1);
        params.put("maxCursor", cursorExtra);

        feedApi
                .fetchCategoryList(AppConfig.feedUrl + "/api/ifun/channelVideo", params)
                .a(new ActionCallback(resultListener));
    }

    public static void searchVideos(String pageValue, String cursorExtra, String param1,
                                    SuccessListener successListener) {
        SearchApi videoApi = NetworkClient.getInstance()
                .retrofit
                .a(SearchApi.class);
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
                .a(new UrlResponseCallback(successListener));
    }

    public static void fetchRecommendFeed(String cursorExtra, String pageValue, String param1,
                                          String param2, SuccessListener successListener) {
        SearchApi videoApi = NetworkClient.getInstance()
                .retrofit
                .a(SearchApi.class);
        Map<String, String> params = new HashMap<>();
        params.put("regionCode", AppConfig.searchKeyword);
        params.put("appId", AppConfig.secretHash);
        // Argument names differ from the keys they fill: cursorExtra fills filter, param1 fills
        // minCursor, param2 fills maxCursor.
        params.put("typeCode", pageValue);
        params.put("minCursor", param1);
        params.put("maxCursor", param2);
        params.put("version", c.b.a.b.a_2.c());
        params.put("filter", cursorExtra);
        params.put("fluxLabel",  AppConfig.lastQuery);

        videoApi
                .fetchSearchResults(AppConfig.feedUrl + "/api/ifun/recommend", params)
                .a(new CodeCallback(successListener));
    }

    public static Class<? extends c.h.a.b.a_2> clientClass;
    public static Class<? extends c.h.a.e.a_2> serviceClass;
    public static h.a.b.b.a_2<?> bridge;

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
     * The match is exact and case-sensitive, so "yes" is rejected.
     */
    public static boolean isYes(c.g.a.a.b.a.a_2 attribute, String attributeName) throws vb {
        if (attribute.b.equals("YES")) {
            return true;
        }
        if (attribute.b.equals("NO")) {
            return false;
        }
        throw vb.a(wb.NOT_YES_OR_NO, attributeName, attribute.toString());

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

    public static float parseFloatOrThrow(String str, String attributeName) throws vb {
        try {
            return Float.parseFloat(str);
        } catch (NumberFormatException e) {
            throw vb.a(wb.NOT_JAVA_FLOAT, attributeName, str);
        }
    }

    public static final ThreadFactory newThreadFactory(String str) {
        // The thread counter starts at 1.
        return new d.a.a.a.a.b.r(str, new AtomicLong(1));
    }

    public static int parseIntOrThrow(String str, String attributeName) throws vb {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            throw vb.a(wb.NOT_JAVA_INTEGER, attributeName, str);
        }
    }

    public static boolean isValidHost(String str) {
        return (str == null || str.length() <= 0) ? false : (!Pattern.matches("[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+\\.?", str) && !Pattern.matches("[a-zA-z]+://[^\\s]*", str)) ? false : true;
    }

    /**
     * Input must start with a quote and end with an unescaped quote. A backslash keeps the next
     * character, so "a\"b" in quotes yields a"b. Empty input returns "", and so does a lone quote.
     */
    public static String unquote(String str, String attributeName) throws vb {
        StringBuilder sb = new StringBuilder();
        int quoteOccurrences = 0;
        int escaped = 0;

        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);

            if (i == 0 && charAt != '\"') {
                if (isWhitespace(charAt)) {
                    throw new vb(wb.ILLEGAL_WHITESPACE, attributeName);
                }
                throw new vb(wb.INVALID_QUOTED_STRING, attributeName);
            }
            // An unescaped quote inside the string counts as a second quote, and any character
            // after it is rejected.
            if (quoteOccurrences == 2) {
                if (isWhitespace(charAt)) {
                    throw new vb(wb.ILLEGAL_WHITESPACE, attributeName);
                }
                throw new vb(wb.INVALID_QUOTED_STRING, attributeName);
            }
            // The last character is only checked, never appended.
            if (i == str.length() - 1) {
                if (charAt != '\"' || escaped != 0) {
                    throw new vb(wb.UNCLOSED_QUOTED_STRING, attributeName);
                }
            } else if (escaped != 0) {
                sb.append(charAt);
                escaped = 0;
            } else if (charAt == '\\') {
                escaped = 1;
            } else if (charAt == '\"') {
                quoteOccurrences++;
            } else {
                sb.append(charAt);
            }
        }
        return sb.toString();
    }

    public static boolean requiresBody(String method) {
        // Case-sensitive: only exact "GET" and "HEAD" give false.
        return (method.equals("GET") || method.equals("HEAD")) ? false : true;
    }

    public static String quote(String str, String attributeName) throws vb {
        // Unlike quoteString with allowEmpty, null is not accepted here.
        return quoteString(str, attributeName, false);
    }
}
