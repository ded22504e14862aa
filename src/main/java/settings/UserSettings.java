package settings;

import app.channels.ChannelConfig;
import app.content.AppChannel;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The settings of the centre's app channels (the "centres/app_channels" list): one config for each
 * channel, found by the entry's "app_channel". A new instance knows no channel.
 */
public class UserSettings {

    private final Map<AppChannel, ChannelConfig> channels = new HashMap<>();
    // The same configs in the order the centre sent them, as the registration wizard offers them.
    private final List<ChannelConfig> options = new ArrayList<>();

    public UserSettings() {
    }

    public UserSettings(JSONArray entries) {
        if (entries != null) {
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = JsonUtils.optJsonObjectAt(entries, i);
                if (entry != null) {
                    ChannelConfig config = new ChannelConfig(entry);
                    channels.put(config.getContact(), config);
                    options.add(config);
                }
            }
        }
    }

    /**
     * The config of the channel, or null when the centre sent none for it.
     */
    public ChannelConfig forChannel(AppChannel channel) {
        return channels.get(channel);
    }

    public int count() {
        return options.size();
    }

    public List getOptions() {
        return options;
    }
}
