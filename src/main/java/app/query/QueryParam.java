package app.query;

/**
 * One query parameter of a signed request; toString gives the "name=value" form the URL builder
 * joins; the builder URL-encodes the value.
 */
public class QueryParam {

    private final String name;
    private final String value;

    public QueryParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public static QueryParam ofString(String name, String value) {
        return new QueryParam(name, value);
    }

    public static QueryParam ofInt(String name, int value) {
        return new QueryParam(name, String.valueOf(value));
    }

    /**
     * The category the request is made for, under "categoryid".
     */
    public static QueryParam ofContext(int contextId) {
        return ofInt("categoryid", contextId);
    }

    @Override
    public String toString() {
        return name + "=" + (value != null ? value : "");
    }
}
