package app.parse;

import app.network.ApiResponse;

/**
 * Applies a ResponseParser to a response and keeps the parsed object as the response's data.
 */
public final class ResponseHandler {
    private ResponseHandler() {
    }

    /**
     * Types a lambda or method reference as a parser, for a request that applies it later.
     */
    public static ResponseParser of(ResponseParser parser) {
        return parser;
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
