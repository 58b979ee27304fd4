/*
 * Turns each batch of WebRTC StatsReport objects into one JSON string of video and audio figures,
 * each split into incoming and outgoing. collectStatistics sorts the reports by direction and
 * media type and passes each wanted value to addVideoStatistic or addAudioStatistic. Those methods
 * rename keys, store the latest cumulative counters in fields and turn byte counters into kbps.
 * buildStatisticsJson then derives loss percentages and assembles the result. Bitrate and loss are
 * deltas against the prev fields, so calls must come once per stats interval and in order;
 * resetCounters zeroes that baseline.
 */
package com.jallevo.rtc_sdk;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.StatsReport;

public class StatsReporter {

    /**
     * Created only when CpuMonitor.isSupported() is true and otherwise left null. Its only use is
     * to log CPU usage and frequency after each collection.
     */
    private CpuMonitor cpuMonitor;
    /**
     * Divisor for every bitrate value, so it must be greater than zero. Zero makes the long
     * division throw ArithmeticException, which nothing here catches. The engine passes its stats
     * period in milliseconds (1000), so bits over it give kbps.
     */
    private long statsIntervalMillis;
    //上次的视频包接收量
    private long prevVideoPacketsReceived;
    //上次的视频包丢失接收量
    private long prevVideoPacketsLostReceived;
    //上次的视频包发送量
    private long prevVideoPacketsSent;
    //上次的视频包丢失发送量
    private long prevVideoPacketsLostSent;
    //上次的视频接收字节量
    private long prevVideoBytesReceived;
    //上次的音频包接收量
    private long prevAudioPacketsReceived;
    //上次的音频包丢失接收量
    private long prevAudioPacketsLostReceived;
    //上次的音频包发送量
    private long prevAudioPacketsSent;
    //上次的音频包丢失发送量
    private long prevAudioPacketsLostSent;
    //上次的音频发送字节量
    private long prevAudioBytesSent;
    //上次的音频接收字节量
    private long prevAudioBytesReceived;


    /**
     * These are the latest cumulative counters parsed from the current batch. buildStatisticsJson
     * compares the packet counts with their prev counterparts and then copies them over. The byte
     * counters are instead compared and copied inside the add methods themselves.
     */
    private long videoPacketsReceived;

    private long videoPacketsLostReceived;

    private long videoPacketsSent;

    private long videoPacketsLostSent;

    private long videoBytesReceived;


    private long audioPacketsReceived;

    private long audioPacketsLostReceived;

    private long audioPacketsSent;

    private long audioPacketsLostSent;

    /**
     * Video has no sent-bytes counter: outgoing video bitrate comes from googTransmitBitrate
     * instead.
     */
    private long audioBytesSent;

    private long audioBytesReceived;

    /**
     * The current counters start at Java's default zero, and resetCounters sets the prev baseline
     * to zero too. The first collection therefore measures everything counted since the counters
     * began.
     */
    StatsReporter(Context context, long intervalMillis) {
        if (CpuMonitor.isSupported()) {
            this.cpuMonitor = new CpuMonitor(context);
        }
        statsIntervalMillis = intervalMillis;
        resetCounters();
    }

    /**
     * Clears only the prev baseline, not the latest counters or the interval. The next collection
     * then treats each whole cumulative value as new. For example, 500000 bytes received with a
     * 1000 ms interval reports 500000*8/1000 = 4000 kbps for that one interval.
     */
    public void resetCounters() {
        prevVideoPacketsReceived = 0;
        prevVideoPacketsLostReceived = 0;
        prevVideoPacketsSent = 0;
        prevVideoPacketsLostSent = 0;
        prevVideoBytesReceived = 0;
        prevAudioPacketsReceived = 0;
        prevAudioPacketsLostReceived = 0;
        prevAudioPacketsSent = 0;
        prevAudioPacketsLostSent = 0;
        prevAudioBytesSent = 0;
        prevAudioBytesReceived = 0;
    }


    /**
     * Flattens the report's name/value pairs into a map. If a name repeats, the last value wins.
     */
    private Map<String, String> toValueMap(StatsReport statsReport) {
        Map<String, String> map = new HashMap<>();
        StatsReport.Value[] values = statsReport.values;
        for (StatsReport.Value value : values) {
            map.put(value.name, value.value);
        }
        return map;
    }

    /**
     * Lists the ssrc value names forwarded for video; the set is rebuilt on every call.
     * googTransmitBitrate is absent, so it arrives only through the bweforvideo report.
     * percentage_lost is never listed because buildStatisticsJson supplies it.
     */
    private boolean isVideoStatKey(String key) {
        String[] items = new String[] {
                "codecImplementationName",
                        "packetsLost",
                        "packetsReceived",
                        "googCodecName",
                        "googFrameHeightReceived",
                        "googFrameRateReceived",
                        "googFrameWidthReceived",
                        "googJitterBufferMs",
                        "packetsSent",
                        "googFrameHeightSent",
                        "googFrameRateSent",
                        "googFrameWidthSent",
                        "googRtt",
                        "googFrameRateOutput",
                        "googFrameRateDecoded",
                        "bytesReceived"
                };
        List<String> list = Arrays.asList(items);
        Set<String> set = new HashSet<>(list);
        return set.contains(key);
    }

    /**
     * Audio counterpart of isVideoStatKey. It lists bytesSent and bytesReceived because audio
     * bitrate in both directions is computed from byte counters.
     */
    private boolean isAudioStatKey(String key) {
        String[] items = new String[] {
                "packetsSent",
                        "googCodecName",
                        "googRtt",
                        "packetsLost",
                        "googJitterReceived",
                        "packetsReceived",
                        "googJitterBufferMs",
                        "bytesReceived",
                        "bytesSent"
                };
        List<String> list = Arrays.asList(items);
        Set<String> set = new HashSet<>(list);
        return set.contains(key);
    }

    /**
     * Maps a raw stat name to its output name, records packet counters in the latest fields and
     * converts bitrate values to kbps, then writes the pair into json. isSent picks the case
     * table, so the same key, such as packetsLost, updates either a sent or a received counter. A
     * key without a case leaves name empty and nothing is written; this is how unlisted
     * bweforvideo values are dropped.
     */
    private void addVideoStatistic(JSONObject json, boolean isSent, String key, String value) {

        String name = "";
        try {
            if (isSent) {
                switch(key) {
                    case "packetsLost":
                        name = "packets_lost";
                        videoPacketsLostSent = Integer.parseInt(value);
                        break;
                    case "packetsSent":
                        name = "packets_sent";
                        videoPacketsSent = Integer.parseInt(value);
                        break;
                    case "percentage_lost":
                        name = "percentage_lost";
                        break;
                    case "googCodecName":
                        name = "codec";
                        break;
                    case "googFrameHeightSent":
                        name = "resolution_height";
                        break;
                    case "googFrameWidthSent":
                        name = "resolution_width";
                        break;
                    case "googFrameRateSent":
                        name = "frame_rate";
                        break;
                    case "googTransmitBitrate":
                        name = "bitrate_kbps";
                        // Divided by 1000 to match the bitrate_kbps name: 1500000 becomes 1500,
                        // and the remainder is truncated.
                        value = String.valueOf(Integer.parseInt(value) / 1000);
                        break;

                }
            } else {
                switch(key) {
                    case "packetsLost":
                        name = "packets_lost";
                        videoPacketsLostReceived = Integer.parseInt(value);
                        break;
                    case "packetsReceived":
                        name = "packets_received";
                        videoPacketsReceived = Integer.parseInt(value);
                        break;
                    case "percentage_lost":
                        name = "percentage_lost";
                        break;
                    case "googCodecName":
                        name = "codec";
                        break;
                    case "googFrameHeightReceived":
                        name = "resolution_height";
                        break;
                    case "googFrameWidthReceived":
                        name = "resolution_width";
                        break;
                    case "googFrameRateReceived":
                        name = "frame_rate";
                        break;
                    case "bytesReceived":
                        name = "bitrate_kbps";
                        videoBytesReceived = Long.parseLong(value);
                        // A cumulative count lower than the stored one, as after the counter
                        // restarts, gives 0 instead of a negative rate.
                        long diff = prevVideoBytesReceived > videoBytesReceived ? 0 : videoBytesReceived - prevVideoBytesReceived;
                        // Bytes to bits over the interval, e.g. 125000 new bytes in the engine's
                        // 1000 ms gives 125000*8/1000 = 1000 kbps.
                        value = String.valueOf(diff * 8 / statsIntervalMillis); //kbps
                        // The baseline moves here rather than in buildStatisticsJson. A second
                        // bytesReceived value in the same batch would therefore be measured
                        // against the first.
                        prevVideoBytesReceived = videoBytesReceived;
                        break;
                }
            }
        }
        catch(NumberFormatException e) {
            // name was set before parsing, so the field is still written, with "0". Packet counts
            // or a bitrate above Integer.MAX_VALUE also end up here, and a counter keeps its
            // earlier value.
            GarudaLog.debug("[GARUDA]Statistics", "videoStatisticsToJson:" + e.toString());
            value = "0";
        }

        if (name.length() > 0) {
            try {
                json.put(name, value);
            } catch(JSONException e) {
                GarudaLog.debug("[GARUDA]Statistics", "videoStatisticsToJson put:" + e.toString());
            }
        }

    }

    /**
     * Follows the same scheme as addVideoStatistic, except that audio bitrate in both directions
     * comes from byte-counter deltas, each updating its own prev byte counter at once.
     */
    private void addAudioStatistic(JSONObject json, boolean isSent, String key, String value) {
        String name = "";
        try {
            if (isSent) {
                switch(key) {
                    case "packetsLost":
                        name = "packets_lost";
                        audioPacketsLostSent = Integer.parseInt(value);
                        break;
                    case "packetsSent":
                        name = "packets_sent";
                        audioPacketsSent = Integer.parseInt(value);
                        break;
                    case "percentage_lost":
                        name = "percentage_lost";
                        break;
                    case "googCodecName":
                        name = "codec";
                        break;
                    case "bytesSent":
                        name = "bitrate_kbps";
                        audioBytesSent = Long.parseLong(value);
                        // Example: prev 20000 and now 24000, with a 1000 ms interval, gives
                        // 4000*8/1000 = 32 kbps. The clamp gives 0 if the counter went backwards.
                        long diff = prevAudioBytesSent > audioBytesSent ? 0 : audioBytesSent - prevAudioBytesSent;
                        value = String.valueOf(diff * 8 / statsIntervalMillis); //kbps
                        prevAudioBytesSent = audioBytesSent;
                        break;
                }
            } else {
                switch(key) {
                    case "packetsLost":
                        name = "packets_lost";
                        audioPacketsLostReceived = Integer.parseInt(value);
                        break;
                    case "packetsReceived":
                        name = "packets_received";
                        audioPacketsReceived = Integer.parseInt(value);
                        break;
                    case "percentage_lost":
                        name = "percentage_lost";
                        break;
                    case "googCodecName":
                        name = "codec";
                        break;
                    case "bytesReceived":
                        name = "bitrate_kbps";
                        audioBytesReceived = Long.parseLong(value);
                        long diff = prevAudioBytesReceived > audioBytesReceived ? 0 : audioBytesReceived - prevAudioBytesReceived;
                        value = String.valueOf(diff * 8 / statsIntervalMillis); //kbps
                        prevAudioBytesReceived = audioBytesReceived;
                        break;
                }
            }
        } catch(NumberFormatException e) {
            // On a failed parse the field is still written as "0". For a byte key the prev
            // baseline stays unchanged, so the next valid value is measured from the older
            // baseline.
            GarudaLog.debug("[GARUDA]Statistics", "audioStatisticsToJson recv:" + e.toString());
            value = "0";
        }

        if (name.length() > 0) {
            try {
                json.put(name, value);
            } catch(JSONException e) {
                GarudaLog.debug("[GARUDA]Statistics", "audioStatisticsToJson put:" + e.toString());
            }
        }
    }

    /**
     * Runs after all reports are read. Each direction's loss percentage is new lost packets
     * divided by new received-or-sent packets plus new lost packets, written through the add
     * methods under percentage_lost. Only then do the packet baselines advance; reversing that
     * order would make every delta zero.
     */
    private String buildStatisticsJson(JSONObject videoOutgoing, JSONObject videoIncoming, JSONObject audioOutgoing, JSONObject audioIncoming) {

        JSONObject video = new JSONObject();
        JSONObject audio = new JSONObject();
        JSONObject combine = new JSONObject();

        // Example: received goes from 1000 to 1190 and lost from 10 to 20. Then diff =
        // 1190+20-1000-10 = 200 and the loss is 10/200*100 = 5.00. A zero or negative diff, or a
        // shrinking lost count, leaves 0.0.
        long diff = (videoPacketsReceived + videoPacketsLostReceived - prevVideoPacketsReceived -prevVideoPacketsLostReceived);
        double pct_lost = 0.0;
        if (diff > 0 && videoPacketsLostReceived - prevVideoPacketsLostReceived >= 0) {
            pct_lost = 1.0 * (videoPacketsLostReceived - prevVideoPacketsLostReceived) / diff * 100;
        }
        // Formatting with Locale.getDefault() means a locale with a comma decimal separator yields
        // "5,00" rather than "5.00".
        addVideoStatistic(videoIncoming, false, "percentage_lost", String.format(Locale.getDefault(), "%1.2f", pct_lost));


        diff = (videoPacketsSent + videoPacketsLostSent - prevVideoPacketsSent - prevVideoPacketsLostSent);
        pct_lost = 0.0;
        if (diff > 0 && videoPacketsLostSent - prevVideoPacketsLostSent >= 0) {
            pct_lost = 1.0 * (videoPacketsLostSent - prevVideoPacketsLostSent) / diff * 100;
        }
        addVideoStatistic(videoOutgoing, true, "percentage_lost", String.format(Locale.getDefault(), "%1.2f", pct_lost));

        diff = (audioPacketsReceived + audioPacketsLostReceived - prevAudioPacketsReceived - prevAudioPacketsLostReceived);
        pct_lost = 0.0;
        if (diff > 0 && audioPacketsLostReceived - prevAudioPacketsLostReceived >= 0) {
            pct_lost = 1.0 * (audioPacketsLostReceived - prevAudioPacketsLostReceived) / diff * 100;
        }
        addAudioStatistic(audioIncoming, false, "percentage_lost", String.format(Locale.getDefault(), "%1.2f", pct_lost));

        diff = (audioPacketsSent + audioPacketsLostSent - prevAudioPacketsSent - prevAudioPacketsLostSent);
        pct_lost = 0.0;
        if (diff > 0 && audioPacketsLostSent - prevAudioPacketsLostSent >= 0) {
            pct_lost = 1.0 * (audioPacketsLostSent - prevAudioPacketsLostSent) / diff * 100;
        }
        addAudioStatistic(audioOutgoing, true, "percentage_lost", String.format(Locale.getDefault(), "%1.2f", pct_lost));

        // Packet baselines advance only here, once per call. A direction with no report this round
        // still equals its baseline, so its next delta is 0 and its loss reads 0.00.
        prevVideoPacketsReceived = videoPacketsReceived;
        prevVideoPacketsLostReceived = videoPacketsLostReceived;
        prevVideoPacketsLostSent = videoPacketsLostSent;
        prevVideoPacketsSent = videoPacketsSent;

        prevAudioPacketsLostSent = audioPacketsLostSent;
        prevAudioPacketsSent = audioPacketsSent;
        prevAudioPacketsLostReceived = audioPacketsLostReceived;
        prevAudioPacketsReceived = audioPacketsReceived;

        // Produces {"video":{"incoming":…,"outgoing":…},"audio":{…}}. Any JSONException yields an
        // empty string, after the baselines have already moved.
        try {
            video.put("incoming", videoIncoming);
            video.put("outgoing", videoOutgoing);

            audio.put("incoming", audioIncoming);
            audio.put("outgoing", audioOutgoing);

            combine.put("video", video);
            combine.put("audio", audio);

            String results = combine.toString();
            GarudaLog.debug("[GARUDA]Statistics", "StatisticsToString:" + results);
            return results;
        } catch(JSONException e) {
            GarudaLog.debug("[GARUDA]Statistics", "StatisticsToString:" + e.toString());
            return "";
        }
    }

    /**
     * Each report is matched against three tests in order. An ssrc report whose id contains send
     * goes to the outgoing maps, one whose id contains recv goes to the incoming maps, and the
     * bweforvideo report feeds both video maps; other reports are ignored.
     */
    public String collectStatistics(StatsReport[] reports, boolean videoEnabled) {

        JSONObject videoOutgoing = new JSONObject();
        JSONObject videoIncoming = new JSONObject();
        JSONObject audioOutgoing = new JSONObject();
        JSONObject audioIncoming = new JSONObject();

        for (StatsReport report : reports) {
            // An id containing both send and recv is treated as outgoing, since this test comes
            // first.
            if (report.type.equals("ssrc") && report.id.contains("ssrc") && report.id.contains("send")) {
                Map<String,String> map = toValueMap(report);
                //video or audio
                String mediatype = map.get("mediaType");
                if (mediatype.equals("video")) {
                    for (StatsReport.Value value : report.values) {
                        if (isVideoStatKey(value.name)) {
                            addVideoStatistic(videoOutgoing, true, value.name, value.value);
                        }
                    }
                } else if (mediatype.equals("audio")) {
                    for (StatsReport.Value value : report.values) {
                        if (isAudioStatKey(value.name)) {
                            addAudioStatistic(audioOutgoing, true, value.name, value.value);
                        }
                    }
                }
            } else if (report.type.equals("ssrc") && report.id.contains("ssrc") && report.id.contains("recv")) {
                Map<String,String> map = toValueMap(report);
                //video or audio
                String mediatype = map.get("mediaType");
                if (mediatype.equals("video")) {
                    for (StatsReport.Value value : report.values) {
                        if (isVideoStatKey(value.name)) {
                            addVideoStatistic(videoIncoming, false, value.name, value.value);
                        }
                    }
                } else if (mediatype.equals("audio")) {
                    for (StatsReport.Value value : report.values) {
                        if (isAudioStatKey(value.name)) {
                            addAudioStatistic(audioIncoming, false, value.name, value.value);
                        }
                    }
                }

            }
            else if (report.id.equals("bweforvideo")) {
                for (StatsReport.Value value : report.values) {
                    // All bweforvideo values except these two go to both video maps. Each add call
                    // keeps only the keys its direction's table names, so googTransmitBitrate
                    // lands only in the outgoing map.
                    if (!value.name.equals("googBucketDelay") && ! value.name.equals("googRetransmitBitrate")) {
                        addVideoStatistic(videoOutgoing, true, value.name, value.value);
                        addVideoStatistic(videoIncoming, false, value.name, value.value);
                    }
                }

            }
        }

        // CPU figures are only logged, never added to the returned JSON.
        if (cpuMonitor != null) {
            GarudaLog.info("[GARUDA]Statistics", "CPU%: "
                    + cpuMonitor.getUsage() + "/" + cpuMonitor.getMaxUsage() + ". Freq: "
                    + cpuMonitor.getFrequency());
        }

        return buildStatisticsJson(videoOutgoing, videoIncoming, audioOutgoing, audioIncoming);
    }

}
