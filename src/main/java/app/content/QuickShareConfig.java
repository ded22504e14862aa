/*
 * Holds upload rules parsed from a JSON array. Each rule gives a file count, an optional image
 * size limit and a list of allowed MIME types. The methods answer questions across all rules: the
 * total count, the count per broad type, whether a MIME type is allowed and the maximum image
 * size. Elements that are not objects, or that have no positive count or no MIME types, are
 * dropped during parsing. toJsonArray writes the kept rules back under the same keys.
 */
package app.content;

import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.Helpers.JsonWriter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuickShareConfig {

    private final List<UploadRule> rules = new ArrayList<>();

    public QuickShareConfig(JSONArray definition) {
        int currSize;
        int imageSize;
        List<String> mimeTypes;
        for (int i = 0; i < definition.length(); i++) {
            JSONObject rule = JsonUtils.optJsonObjectAt(definition, i);
            if (rule != null) {
                currSize = JsonUtils.optIntOrZero(rule, "count");
                imageSize = JsonUtils.optIntOrDefault(rule,"image_max_size",0);
                mimeTypes = JsonUtils.optStringList(rule,"mime_types", Collections.<String>emptyList());

                // Because rules with count <= 0 or no types are skipped, every stored rule adds to
                // the counts and the lookups.
                if (currSize > 0 && mimeTypes.size() > 0) {
                    rules.add(new QuickShareConfig.UploadRule(currSize, imageSize, mimeTypes));
                }
            }
        }
    }

    /**
     * Retrieves the maximum image size. Default is 1920
     */
    public int getMaxImageSize() {
        // The first rule with a positive imageMaxSize wins, not the largest one. If no rule sets a
        // size, 1920 is used.
        int maxSize = 0;
        for (QuickShareConfig.UploadRule rule : rules) {
            if (rule.imageMaxSize > 0) {
                maxSize = rule.imageMaxSize;
                break;
            }
        }

        maxSize = maxSize == 0 ? 1920 : maxSize;

        return maxSize;
    }

    public int getTotalCount() {
        int count = 0;
        for (QuickShareConfig.UploadRule rule : rules) {
            // Counts add across rules, so rules with counts of 3 and 2 give 5 even when they list
            // the same types.
            count += rule.count;
        }
        return count;
    }

    public int countForType(QuickShareConfig.MimeType type) {
        int result = 0;
        for (QuickShareConfig.UploadRule rule : rules) {
            // A rule that lists both image and PDF types adds its count to each type's total.
            if (rule.matchesType(type))
                result += rule.count;
        }
        return result;
    }

    public boolean supports(String mimeType) {
        for (QuickShareConfig.UploadRule rule : rules) {
            // This is an exact, case-sensitive match against the listed strings.
            if (rule.mimeTypes.contains(mimeType))
                return true;
        }

        return false;
    }

    // Only returns true if every mimetype in the list is allowed
    public boolean supportsAny(List<String> mimeTypes) {
        // A null entry is never counted, so any null makes the result false. An empty list returns
        // true, since 0 == 0.
        int count = 0;
        for (String type : mimeTypes) {
            if (type != null && supports(type)) {
                count++;
            }
        }
        return count == mimeTypes.size();
    }


    public JSONArray toJsonArray() {
        JSONArray arr = new JSONArray();
        for (QuickShareConfig.UploadRule rule : rules) {
            JSONObject ret = new JSONObject();
            JsonWriter.putInt(ret, "count", rule.count);
            JsonWriter.putInt(ret, "image_max_size", rule.imageMaxSize);
            JsonWriter.putStringList(ret, "mime_types", rule.mimeTypes);
            arr.put(ret);
        }
        return arr;
    }

    @Override
    public String toString() {
        return toJsonArray().toString();
    }

    public static class UploadRule {
        int count;
        int imageMaxSize;
        List<String> mimeTypes;

        UploadRule(int count, int size, List<String> types) {
            this.count = count;
            this.imageMaxSize = size;
            this.mimeTypes = types;
        }

        public boolean matchesType(QuickShareConfig.MimeType type) {
            for (String m : mimeTypes) {
                // Each listed string is classified with fromMime, so "image/png" matches Image.
                if (QuickShareConfig.MimeType.fromMime(m) == type)
                    return true;
            }
            return false;
        }
    }

    public enum MimeType {
        Unclassified,
        Image,
        Document;

        public static QuickShareConfig.MimeType fromMime(String mimeType) {
            // Any string starting with "image" is Image, and only the exact "application/pdf" is
            // Document. Everything else is Unclassified, including other document types.
            if (mimeType.startsWith("image"))
                return MimeType.Image;
            if (mimeType.equals("application/pdf"))
                return MimeType.Document;

            return Unclassified;
        }
    }

}
