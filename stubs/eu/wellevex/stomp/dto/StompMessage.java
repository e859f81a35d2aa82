package eu.wellevex.stomp.dto;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video SDK's STOMP client library (not published): one STOMP 1.1 frame, its
 * command, headers and body, written to and read from the wire.
 */
public class StompMessage {
    private final String command;
    private final List<StompHeader> headers;
    private final byte[] body;

    public StompMessage(String command, List<StompHeader> headers, byte[] body) {
        this.command = command;
        this.headers = headers;
        this.body = body != null ? body : new byte[0];
    }

    public StompMessage(String command, List<StompHeader> headers, String payload) {
        this(command, headers, payload != null ? payload.getBytes(StandardCharsets.UTF_8) : null);
    }

    public String getCommand() {
        return command;
    }

    public List<StompHeader> getHeaders() {
        return headers;
    }

    public String findHeader(String key) {
        for (StompHeader header : headers) {
            if (header.getKey().equals(key)) return header.getValue();
        }
        return null;
    }

    public String getPayload() {
        return new String(body, StandardCharsets.UTF_8);
    }

    public byte[] getBody() {
        return body;
    }

    public byte[] compile() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder head = new StringBuilder(command).append('\n');
        for (StompHeader header : headers) {
            head.append(header.getKey()).append(':').append(header.getValue()).append('\n');
        }
        head.append('\n');
        out.writeBytes(head.toString().getBytes(StandardCharsets.UTF_8));
        out.writeBytes(body);
        out.write(0);
        return out.toByteArray();
    }

    /** Reads one frame; null for a heart-beat (a bare end of line). */
    public static StompMessage from(byte[] data) {
        int blank = indexOfBlankLine(data);
        if (blank < 0) return null;
        String[] lines = new String(data, 0, blank, StandardCharsets.UTF_8).split("\r?\n");
        int first = 0;
        while (first < lines.length && lines[first].isEmpty()) first++;
        if (first == lines.length) return null;
        List<StompHeader> headers = new ArrayList<>();
        for (int i = first + 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) headers.add(new StompHeader(lines[i].substring(0, colon), lines[i].substring(colon + 1)));
        }
        int start = data[blank] == '\r' ? blank + 4 : blank + 2;
        // The body ends at its NUL: the last one, since a binary body may hold others.
        int end = data.length;
        while (end > start && data[end - 1] != 0) end--;
        if (end > start) end--;
        byte[] body = new byte[Math.max(0, end - start)];
        System.arraycopy(data, start, body, 0, body.length);
        return new StompMessage(lines[first], headers, body);
    }

    private static int indexOfBlankLine(byte[] data) {
        for (int i = 0; i + 1 < data.length; i++) {
            if (data[i] == '\n' && data[i + 1] == '\n') return i;
            if (i + 3 < data.length && data[i] == '\r' && data[i + 1] == '\n' && data[i + 2] == '\r' && data[i + 3] == '\n') return i;
        }
        return -1;
    }
}
