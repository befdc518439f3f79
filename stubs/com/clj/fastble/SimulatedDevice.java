// Not part of FastBle: the Wi-Fi setup device the BleManager stand-in reaches at an address. It takes
// CRLF-terminated "key:value" commands, answers each, and answers "setting" with its identity.
package com.clj.fastble;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SimulatedDevice {
    public static final String SERVICE_UUID = "0003cdd0-0000-1000-8000-00805f9b0131";
    public static final String NOTIFY_UUID = "0003cdd1-0000-1000-8000-00805f9b0131";
    public static final String WRITE_UUID = "0003cdd2-0000-1000-8000-00805f9b0131";

    private static final Map<String, SimulatedDevice> inRange = new HashMap<>();

    public final String address;
    public final String name;
    /** Commands received so far, such as ssid, password and device_id. */
    public final Map<String, String> settings = new LinkedHashMap<>();
    public boolean applied;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    private SimulatedDevice(String address, String name) {
        this.address = address;
        this.name = name;
    }

    /** Puts a device in range at address, advertising name (its serial number). */
    public static SimulatedDevice add(String address, String name) {
        SimulatedDevice device = new SimulatedDevice(address.toUpperCase(), name);
        inRange.put(device.address, device);
        return device;
    }

    public static SimulatedDevice find(String address) {
        return address == null ? null : inRange.get(address.toUpperCase());
    }

    public static void clear() {
        inRange.clear();
    }

    List<byte[]> receive(byte[] data) {
        List<byte[]> replies = new ArrayList<>();
        pending.write(data, 0, data.length);
        String text = new String(pending.toByteArray(), StandardCharsets.UTF_8);
        int end;
        while ((end = text.indexOf("\r\n")) >= 0) {
            replies.add(answer(text.substring(0, end)));
            text = text.substring(end + 2);
        }
        pending.reset();
        byte[] rest = text.getBytes(StandardCharsets.UTF_8);
        pending.write(rest, 0, rest.length);
        return replies;
    }

    private byte[] answer(String command) {
        if (command.equals("setting")) {
            applied = true;
            return identity();
        }
        int colon = command.indexOf(':');
        if (colon <= 0) return "ERROR\r\n".getBytes(StandardCharsets.UTF_8);
        settings.put(command.substring(0, colon), command.substring(colon + 1));
        return "OK\r\n".getBytes(StandardCharsets.UTF_8);
    }

    /** 11 bytes of the serial number (zero-padded), then the last 4 bytes of the address as its Wi-Fi MAC tail. */
    private byte[] identity() {
        byte[] id = Arrays.copyOf(name.getBytes(StandardCharsets.US_ASCII), 15);
        String[] octets = address.split(":");
        for (int i = 0; i < 4; i++) {
            id[11 + i] = (byte) Integer.parseInt(octets[octets.length - 4 + i], 16);
        }
        return id;
    }
}
