/*
 * One entry of the centre's app channels (centres/app_channels): the channel, the name and
 * description the registration wizard shows for it, and the suffix an account label of this
 * channel ends with when the config is visible.
 */
package app.channels;

import app.content.AppChannel;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import org.json.JSONObject;

public class ChannelConfig {
    private final AppChannel channel;
    private final String name;
    private final String description;
    private final String suffix;
    private final boolean visible;

    public ChannelConfig(JSONObject entry) {
        this.channel = AppChannel.fromJson(entry);
        this.name = JsonUtils.optTrimmedStringOrDefault(entry, "name", "");
        this.description = JsonUtils.optTrimmedStringOrDefault(entry, "description", "");
        this.suffix = JsonUtils.optTrimmedStringOrDefault(entry, "suffix", "");
        this.visible = JsonUtils.optBooleanOrFalse(entry, "visible");
    }

    /**
     * The channel a user picking this entry registers in.
     */
    public AppChannel getContact() {
        return channel;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getSuffix() {
        return suffix;
    }

    public boolean isVisible() {
        return visible;
    }
}
