/*
 * Sends one JSON request per call over HttpURLConnection and returns the status code with the body
 * text as an ApiResponse, whatever the status. request sets the timeouts and headers and writes an
 * optional fixed-length body. It then reads the error stream for codes of 400 and above and the
 * normal stream otherwise. request$default clears the token or body by mask bits before delegating
 * to it.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * JSON over HTTP to the app's server at baseUrl (already normalized, no trailing slash).
 */
public final class ApiClient {
    public final int timeoutSeconds;
    public final String baseUrl;

    public ApiClient(int timeoutSeconds, String baseUrl) {
        this.timeoutSeconds = timeoutSeconds;
        this.baseUrl = baseUrl;
    }

    /** Sends body (if any) with the bearer token (if any); any HTTP status is returned, not thrown. */
    public ApiResponse request(String method, String path, String token, JSONObject body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        try {
            // Both timeouts take milliseconds, so timeoutSeconds 10 gives 10000 ms for connecting
            // and 10000 ms for each read.
            connection.setConnectTimeout(timeoutSeconds * 1000);
            connection.setReadTimeout(timeoutSeconds * 1000);
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept", "application/json");
            if (token != null) {
                connection.setRequestProperty("Authorization", "Bearer " + token);
            }
            if (body != null) {
                byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                // Fixed-length streaming sends the known byte count as the body length instead of
                // buffering or chunking the body, and it has to be set before the output stream is
                // opened.
                connection.setFixedLengthStreamingMode(bytes.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
            }
            int code = connection.getResponseCode();
            // getInputStream throws for error statuses, so codes of 400 and above are read from
            // the error stream; that can be null when there is no body, and the text then stays
            // empty.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    stream.transferTo(text);
                }
            }
            return new ApiResponse(code, text.toString("UTF-8"));
        } finally {
            // The connection is released even when writing or reading throws, and the IOException
            // still reaches the caller.
            connection.disconnect();
        }
    }

    /** request with defaulted arguments: mask 4 leaves out the token, 8 the body. */
    public static ApiResponse request$default(ApiClient client, String method, String path, String token, JSONObject body, int mask) throws IOException {
        // For example, mask 12 clears both, which sends a request with no Authorization header and
        // no body; other bits are ignored.
        return client.request(method, path, (mask & 4) != 0 ? null : token, (mask & 8) != 0 ? null : body);
    }
}
