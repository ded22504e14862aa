/*
 * Joins any values into a slash-separated path string, which toString returns.
 */
package app.net;

public class UrlPath {
    private String path;

    private UrlPath(String path) {
        this.path = path;
    }

    public static UrlPath join(Object... values) {
        StringBuilder sb = new StringBuilder();
        for (int i=0; i<values.length; i++) {
            sb.append(values[i].toString());
            // A slash goes only between values, so join("a", 3) gives a/3, and a call with no
            // arguments gives an empty path.
            if (i < (values.length - 1)) {
                sb.append("/");
            }
        }

        return new UrlPath(sb.toString());
    }

    @Override
    public String toString() {
        return path;
    }
}
