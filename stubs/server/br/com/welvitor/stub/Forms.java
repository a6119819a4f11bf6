// Stand-in for the Abordagem app's backend server (not the real one).
// Request body parsers for it: application/x-www-form-urlencoded forms and multipart/form-data
// (RFC 7578) as OkHttp 3, browsers and curl send them.
package br.com.welvitor.stub;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Forms {

    private Forms() {}

    /** One part of a multipart body; filename is null for plain fields. */
    record Part(String name, String filename, String contentType, byte[] data) {
        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** Fields of a url-encoded form in body order; a repeated name keeps its first value. */
    static Map<String, String> urlEncoded(byte[] body) {
        Map<String, String> fields = new LinkedHashMap<>();
        String text = new String(body, StandardCharsets.US_ASCII);
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            fields.putIfAbsent(name, value);
        }
        return fields;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /**
     * Splits a multipart/form-data body into its parts.
     *
     * @throws IllegalArgumentException when the content type has no boundary or the body is not
     *     well formed
     */
    static List<Part> multipart(String contentType, byte[] body) {
        String boundary = parameter(contentType, "boundary");
        if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")
                || boundary == null || boundary.isEmpty()) {
            throw new IllegalArgumentException("not a multipart body with a boundary");
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();

        // The preamble (normally empty) ends at the first delimiter.
        int pos = indexOf(body, delimiter, 0);
        if (pos < 0) throw new IllegalArgumentException("boundary not found");
        while (true) {
            pos += delimiter.length;
            if (startsWith(body, pos, "--")) return parts; // close delimiter
            // Transport padding may follow the delimiter before its line break.
            while (pos < body.length && (body[pos] == ' ' || body[pos] == '\t')) pos++;
            if (!startsWith(body, pos, "\r\n")) throw new IllegalArgumentException("bad delimiter line");
            pos += 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            // A part without headers starts its content right after the delimiter line.
            String headerBlock;
            int contentStart;
            if (startsWith(body, pos, "\r\n")) {
                headerBlock = "";
                contentStart = pos + 2;
            } else if (headersEnd >= 0) {
                headerBlock = new String(body, pos, headersEnd - pos, StandardCharsets.UTF_8);
                contentStart = headersEnd + 4;
            } else {
                throw new IllegalArgumentException("part headers not terminated");
            }
            int contentEnd = indexOf(body, nextDelimiter, contentStart);
            if (contentEnd < 0) throw new IllegalArgumentException("part not terminated");

            String disposition = null;
            String partType = null;
            for (String line : headerBlock.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String name = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                String value = line.substring(colon + 1).trim();
                if (name.equals("content-disposition")) disposition = value;
                if (name.equals("content-type")) partType = value;
            }
            byte[] data = new byte[contentEnd - contentStart];
            System.arraycopy(body, contentStart, data, 0, data.length);
            parts.add(new Part(parameter(disposition, "name"), parameter(disposition, "filename"),
                    partType, data));
            pos = contentEnd + 2;
        }
    }

    /**
     * Value of a header parameter such as {@code name} in {@code form-data; name="x"}, unquoted;
     * null when absent. Quoted values may use backslash escapes (curl) or OkHttp's %22/%0A/%0D.
     */
    static String parameter(String header, String wanted) {
        if (header == null) return null;
        int i = header.indexOf(';');
        while (i >= 0 && i < header.length()) {
            i++;
            while (i < header.length() && header.charAt(i) == ' ') i++;
            int eq = header.indexOf('=', i);
            if (eq < 0) return null;
            String name = header.substring(i, eq).trim();
            StringBuilder value = new StringBuilder();
            int j = eq + 1;
            if (j < header.length() && header.charAt(j) == '"') {
                for (j++; j < header.length() && header.charAt(j) != '"'; j++) {
                    char c = header.charAt(j);
                    if (c == '\\' && j + 1 < header.length()) c = header.charAt(++j);
                    value.append(c);
                }
                j = header.indexOf(';', j);
            } else {
                int end = header.indexOf(';', j);
                value.append(header, j, end < 0 ? header.length() : end);
                j = end;
            }
            if (name.equalsIgnoreCase(wanted)) {
                return value.toString().trim()
                        .replace("%22", "\"").replace("%0A", "\n").replace("%0D", "\r");
            }
            if (j < 0) return null;
            i = j;
        }
        return null;
    }

    private static boolean startsWith(byte[] data, int pos, String ascii) {
        if (pos + ascii.length() > data.length) return false;
        for (int k = 0; k < ascii.length(); k++) {
            if (data[pos + k] != ascii.charAt(k)) return false;
        }
        return true;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int k = 0; k < pattern.length; k++) {
                if (data[i + k] != pattern[k]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
