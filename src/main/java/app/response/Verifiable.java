/*
 * Result of a call whose only answer is whether the server took it: feedback, likes and push
 * receipts. The call counts as acknowledged when its response is a success.
 */
package app.response;

import app.network.ApiResponse;

public class Verifiable {
    private final boolean acknowledged;

    public Verifiable(ApiResponse response) {
        this.acknowledged = response.isSuccess();
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public boolean isValid() {
        return acknowledged;
    }
}
