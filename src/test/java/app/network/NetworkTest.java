/*
 * Exercises AppUtils' requests against the server: a search answer parsed into feed groups,
 * feedback that succeeds or fails, and the request signature. Answers arrive through listeners, so
 * each test collects them in a list and waits with TestServer.await.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.TestServer;
import app.common.AppUtils;
import app.settings.AppConfig;
import app.video.model.dto.FeedGroup;
import app.video.model.dto.SearchResponse;
import app.video.request.listener.SimpleFailureListener;
import app.video.request.listener.SuccessListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    String url;

    @Before
    public void server() throws Exception {
        url = TestServer.start();
    }

    @Test
    public void searchIsParsedIntoGroupsAndItems() throws Exception {
        List<SearchResponse> answers = new ArrayList<>();
        AppUtils.searchVideos("", "", "session", new SuccessListener() {
            @Override
            public void onSuccess(SearchResponse response) {
                // A failure is recorded as null, so the test stops at answers.get(0).data instead
                // of waiting out the timeout.
                answers.add(response);
            }

            @Override
            public void onFailure() {
                answers.add(null);
            }
        });
        TestServer.await(() -> !answers.isEmpty());
        FeedGroup videos = answers.get(0).data.list.get(0);
        assertEquals("video", videos.typeCode);
        assertEquals(9, videos.total);
        assertEquals("5", videos.maxCursor);
        assertEquals("Piano session 1", videos.itemInfos.get(0).title);
        // The item's video URL must match the server's own address, so it changes with the chosen
        // port.
        assertEquals(url + "/watch/v1", videos.itemInfos.get(0).video.url);
        assertEquals(77, videos.itemInfos.get(0).video.duration);
    }

    @Test
    public void feedbackSucceedsOnlyOnErrorCodeZero() throws Exception {
        List<String> outcomes = new ArrayList<>();
        SimpleFailureListener listener = new SimpleFailureListener() {
            @Override
            public void onSuccess() {
                outcomes.add("success");
            }

            @Override
            public void onFailure() {
                outcomes.add("failure");
            }
        };
        AppUtils.sendFeedback("", "a@b.co", listener);
        // Each send is awaited before the next, so outcomes keep call order: empty content gives
        // failure, and text gives success.
        TestServer.await(() -> outcomes.size() == 1);
        AppUtils.sendFeedback("It works", "a@b.co", listener);
        TestServer.await(() -> outcomes.size() == 2);
        assertEquals(List.of("failure", "success"), outcomes);
    }

    @Test
    public void signParamsHashesTheSaltedValuesInKeyOrder() throws Exception {
        Map<String, String> params = new TreeMap<>();
        params.put("url", "u");
        params.put("timestamp", "7");
        // TreeMap orders timestamp before url, so the values join as 7u and are wrapped in the
        // salt. BigInteger with signum 1 reads the digest as positive, and %032X keeps leading
        // zeros in 32 uppercase digits.
        String md5 = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest((AppConfig.signSalt + "7u" + AppConfig.signSalt).getBytes())));
        assertEquals(md5, AppUtils.signParams(params));
        assertTrue(AppUtils.isValidHost(url + "/watch/v1"));
    }
}
