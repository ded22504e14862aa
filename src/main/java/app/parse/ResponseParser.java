package app.parse;

import app.network.ApiResponse;

/**
 * Turns a response into the object its endpoint stands for.
 */
public interface ResponseParser {
    Object parse(ApiResponse response);
}
