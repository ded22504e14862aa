package app.parse;

import app.network.ApiResponse;

/**
 * Applies a ResponseParser to a response and keeps the parsed object as the response's data.
 */
public final class ResponseHandler {
    private ResponseHandler() {
    }

    /**
     * The parser sees failed responses too, and decides itself what they give; a parser that
     * throws leaves the data as it was.
     */
    public static void bind(ApiResponse response, ResponseParser parser) {
        try {
            response.setData(parser.parse(response));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
