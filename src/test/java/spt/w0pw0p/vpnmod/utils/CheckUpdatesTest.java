/*
 * Runs CheckUpdates against a bundled resource and a missing file, then checks what reaches the
 * callback and which toasts appear. Each check blocks on the background task and then drains the
 * main looper. The recorded json and mode fields are shared across checks, and toasts accumulate
 * within a test.
 */
package spt.w0pw0p.vpnmod.utils;

import static org.junit.Assert.*;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.net.URL;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckUpdatesTest {
    private JsonNode got;
    /**
     * Starts at -1, a value no check passes. If it is still -1 after a test, the callback never
     * ran.
     */
    private int gotMode = -1;

    private void check(URL url, int mode) throws Exception {
        // The lambda records whatever CheckUpdates hands back, so the assertions can inspect both
        // arguments.
        new CheckUpdates(RuntimeEnvironment.getApplication(), new ObjectMapper(), url,
                (json, m) -> { got = json; gotMode = m; }, mode).execute().get();
        // get() only waits for the background work. Idling the main looper runs anything posted to
        // the main thread, such as toasts, before the assertions read them.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void handsParsedJsonAndModeToResponse() throws Exception {
        check(getClass().getResource("/update.json"), 2);
        assertEquals(5, got.get("version").asInt());
        assertEquals("b", got.get("servers").get(1).asText());
        assertEquals(2, gotMode);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void failureToastsOnlyForUpdateAndServerModes() throws Exception {
        URL missing = new URL("file:/no/such/update.json");
        check(missing, 1);
        assertEquals(0, ShadowToast.shownToastCount());
        check(missing, 0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error checking updates."));
        check(missing, 3);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error checking server status."));
        // The callback ran for none of the three failed checks (modes 1, 0 and 3).
        assertEquals(-1, gotMode);
    }
}
