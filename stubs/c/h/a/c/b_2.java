package c.h.a.c;

/**
 * Stand-in for GSYVideoPlayer's sample callback under the names the app overrides: l when the
 * video is prepared, i when full screen is left, the others for the remaining player events.
 */
public class b_2 {
    public void l(String url, Object... objects) {
    }

    public void i(String url, Object... objects) {
    }

    public void d(String url, Object... objects) {
    }

    public void h(String url, Object... objects) {
    }

    public void m(String url, Object... objects) {
    }
}
