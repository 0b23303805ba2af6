// Stands in for OkHttp's HttpHeaders.promisesBody.
package unnamed;

public final class rz0 {
    public static boolean a(vm2 response) {
        if (response.request.l.equals("HEAD")) {
            return false;
        }
        int code = response.code;
        if ((code < 100 || code >= 200) && code != 204 && code != 304) {
            return true;
        }
        String length = response.o.c("Content-Length");
        // Unparsable lengths count here, unlike OkHttp, which reads them as -1.
        return (length != null && !length.equals("-1")) || "chunked".equalsIgnoreCase(response.o.c("Transfer-Encoding"));
    }
}
