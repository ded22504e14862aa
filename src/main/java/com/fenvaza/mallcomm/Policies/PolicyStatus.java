package com.fenvaza.mallcomm.Policies;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import org.json.JSONObject;

/**
 * The state of one policy type for the signed-in account (one entry of
 * policies/get_multiple_update_status): its text, whether it is required, whether it was
 * accepted and the key that identifies the version a decline applies to.
 */
class PolicyStatus {
    String text = "";
    boolean required;
    boolean accepted;
    String key = "";

    PolicyStatus(boolean accepted) {
        this.accepted = accepted;
    }

    static PolicyStatus fromJson(JSONObject json) {
        PolicyStatus status = new PolicyStatus(JsonUtils.optBooleanOrFalse(json, "accepted"));
        status.text = JsonUtils.optStringOrEmpty(json, "policy");
        status.required = JsonUtils.optBooleanOrFalse(json, "required");
        status.key = JsonUtils.optStringOrEmpty(json, "key");
        return status;
    }
}
