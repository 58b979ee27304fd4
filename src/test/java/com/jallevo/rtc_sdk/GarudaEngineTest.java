/*
 * Exercises GarudaEngine directly: a call to a room, the participants and statistics it reports,
 * hang-up and reuse, reconnecting after a network loss, and refused parameters. Each engine
 * callback becomes a prefixed string in one shared queue. The tests read that queue in order with
 * await, which runs the main looper between polls. GarudaEngine.destroy is called after every
 * test, pass or fail, before the next test creates an engine.
 */
package com.jallevo.rtc_sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class GarudaEngineTest {
    /**
     * Filled from the engine's own threads and the main looper and read by the test thread, hence
     * a blocking queue.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();

    private GarudaEngine newEngine() {
        GarudaEngine engine = GarudaEngine.create(RuntimeEnvironment.getApplication(), new GarudaEngineEventHandler() {
            public void onConnect() { events.add("connect"); }
            public void onConnectFailed(String reason) { events.add("failed " + reason); }
            public void onDisconnect(String reason) { events.add("disconnect " + reason); }
            public void onRequestPin(String reason) { events.add("pin " + reason); }
            public void onPresentationStart() { }
            public void onPresentationStop() { }
            public void onConnectionStatsReady(String statistics) { events.add("stats " + statistics); }
            public void onLogMessage(String level, String tag, String message) { }
        });
        // The display name and bandwidth come from this config; the participant check below
        // expects the name back with the chair role.
        GarudaEngine.Configuration config = new GarudaEngine.Configuration();
        config.displayname = "张三";
        config.bandwidth = 576;
        engine.setConfig(config);
        return engine;
    }

    // The next event with this prefix, skipping others; the engine answers from its own threads.
    private String await(String prefix) throws InterruptedException {
        // Polls in 100 ms steps for at most 5 s. Events with another prefix are dropped, so an
        // await must come before any later event it needs. For example, await("participant ") on
        // "participant <name> chair" returns "<name> chair".
        long deadline = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idle();
            String event = events.poll(100, TimeUnit.MILLISECONDS);
            if (event != null && event.startsWith(prefix)) {
                return event.substring(prefix.length());
            }
        }
        throw new AssertionError("no " + prefix);
    }

    @After
    public void tearDown() {
        GarudaEngine.destroy();
    }

    @Test
    public void callConnectsReportsParticipantsAndStatisticsUntilHungUpThenAgain() throws Exception {
        GarudaEngine engine = newEngine();
        engine.setConferenceEventHandler(new GarudaEngine.ConferenceEventHandler() {
            @Override
            public void onParticipantAdd(String id, String displayName, String role, boolean muted, boolean locked) {
                events.add("participant " + displayName + " " + role);
            }
        });
        // Both renderers are created before each startCall, and again before the second call.
        engine.createLocalRenderer();
        engine.createRemoteRenderer();
        // 0 means the call was accepted; the first participant reported is the caller, in the
        // chair role.
        assertEquals(0, engine.startCall("1000", "video"));
        assertEquals("张三 chair", await("participant "));
        await("connect");
        JSONObject audioOut = new JSONObject(await("stats ")).getJSONObject("audio").getJSONObject("outgoing");
        assertEquals("opus", audioOut.getString("codec"));
        // Statistics arrive as JSON; audio.outgoing must name opus and show packets sent.
        assertTrue(audioOut.getInt("packets_sent") > 0);

        engine.hangupCall();
        // at most one round of statistics was already on its way
        String late = events.poll(1500, TimeUnit.MILLISECONDS);
        if (late != null && late.startsWith("stats ")) {
            late = events.poll(1500, TimeUnit.MILLISECONDS);
        }
        assertNull(late);

        // the same engine starts a new call after the hangup
        engine.createLocalRenderer();
        engine.createRemoteRenderer();
        assertEquals(0, engine.startCall("1000", "video"));
        await("connect");
        engine.hangupCall();
    }

    @Test
    public void lostNetworkReconnectsWhenItReturnsAndKeepsMicMuted() throws Exception {
        GarudaEngine engine = newEngine();
        engine.createLocalRenderer();
        engine.createRemoteRenderer();
        assertEquals(0, engine.startCall("1000", "video"));
        await("connect");
        await("stats ");
        // The mic is muted only after the first statistics round, so the muted state must carry
        // over to the reconnected call.
        engine.muteMicrophone(true);
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Losing the network means a null active network plus a connectivity broadcast, delivered
        // by idling the main looper. Its return is a connected Wi-Fi network and a second
        // broadcast, which the idle inside await delivers.
        shadowOf(network).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // the new connection counts from zero and its mic is muted again; old rounds may come first
        int sent = -1;
        // Up to three rounds are read, because rounds from the old connection may come first; 0
        // packets sent marks the new, muted connection.
        for (int i = 0; i < 3 && sent != 0; i++) {
            sent = new JSONObject(await("stats ")).getJSONObject("audio").getJSONObject("outgoing").getInt("packets_sent");
        }
        assertEquals(0, sent);
        engine.hangupCall();
    }

    @Test
    public void badCallParametersAreRefused() {
        GarudaEngine engine = newEngine();
        // An empty room id and the type screen are both refused with -1.
        assertEquals(-1, engine.startCall("", "video"));
        assertEquals(-1, engine.startCall("1000", "screen"));
    }
}
