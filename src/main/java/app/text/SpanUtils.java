/*
 * Builds styled text and handles small string chores for the app. applyStyles swaps tokens for
 * replacement text, and applyLinks strips open/close token pairs. Both write start and end offsets
 * into the Replacement or LinkRange objects they are handed, then set color, bold, underline or
 * click spans over those offsets on a SpannableStringBuilder. Each call overwrites those offsets,
 * so a range object holds state only for the call in progress. The rest covers case-insensitive
 * search, a natural-order comparator, and comma-list, blank and padding helpers.
 */
package app.text;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.fenvaza.mallcomm.Helpers.ListHelpers;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.WebViewActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class SpanUtils
{
    /**
     * Returns false for a null haystack and true for a null or empty needle. It scans start
     * positions from the last one that fits back down to 0. It calls regionMatches with ignoreCase
     * only where the haystack char equals the needle's first char in lower or upper case. Example:
     * for haystack "Hello World" and needle "WORLD", the scan starts at 11 - 5 = 6, where 'W'
     * passes the check and the region matches. A needle longer than the haystack makes the start
     * negative, so the loop never runs and false is returned.
     */
    public static boolean containsIgnoreCase(String haystack, String needle)
    {
        if (haystack == null)
            return false;
        if (needle == null)
            return true;

        final int haystackLen = haystack.length();
        final int needleLen = needle.length();

        if (needleLen == 0)
            return true;

        final char firstChar1 = Character.toLowerCase(needle.charAt(0));
        final char firstChar2 = Character.toUpperCase(needle.charAt(0));

        for (int i = haystackLen - needleLen; i >= 0; i--)
        {
            final char haystackChar = haystack.charAt(i);

            if ((haystackChar == firstChar1 || haystackChar == firstChar2))
                if(haystack.regionMatches(true,i,needle,0,needleLen))
                    return true;
        }

        return false;
    }

    /**
     * Style flags for one span range. A null color adds no ForegroundColorSpan, and bold and
     * underline each add their own span.
     */
    public static class SpanStyle
    {
        public final Integer color;
        public final boolean bold;
        public final boolean underline;

        public SpanStyle(final Integer color, final boolean bold, final boolean underline)
        {
            this.color = color;
            this.bold = bold;
            this.underline = underline;
        }

        public static SpanStyle bold()
        {
            return new SpanStyle(null, true, false);
        }

        public static SpanStyle boldUnderline()
        {
            return new SpanStyle(null, true, true);
        }
    }

    /**
     * Given an input string, replace some number of substrings with styled versions of those substrings.
     *
     * The order of replacements is based on the position of the initial text with tokens.
     *
     * @param template The template string to style.
     * @param replacements The replacements to be made on that string.
     * @return Styled string with replacements made.
     */
    public static CharSequence applyStyles(final String template, final Replacement... replacements)
    {
        try
        {
            String str = template;

            // The first pass records where each token first appears in the untouched template. A
            // missing token gets -1 and is skipped by both later loops.
            for (final Replacement rp : replacements)
                rp.startIndex = str.indexOf(rp.text);

            // Sorting by that first position makes tokens get replaced from left to right, so each
            // later replacement only changes text after the spans already fixed for earlier ones.
            // Missing tokens (-1) sort to the front.
            Arrays.sort(replacements, (rp1, rp2) -> compareReplacementStart(rp1, rp2));

            for (final Replacement rp : replacements)
            {
                if (rp.startIndex < 0)
                    continue;

                // Replace this string with the replacement text, used to update indexes without the token text.
                rp.startIndex = str.indexOf(rp.text);
                // The start is found again in the partly replaced string, because earlier
                // replacements changed its length. String.replace swaps every occurrence of the
                // token, but only the first one gets a span. Example: in "Hi {n}, total {t}", with
                // {n} going to "Ann" and {t} to "5", {n} spans 3 to 6. In "Hi Ann, total {t}" the
                // {t} start is then 14, so its span ends at 15.
                if (rp.replacementText != null)
                {
                    str = str.replace(rp.text, rp.replacementText);
                    rp.endIndex = rp.startIndex + rp.replacementText.length();
                }
                else
                {
                    // With no replacement text, the token stays in the string and is styled over
                    // its own length.
                    rp.endIndex = rp.startIndex + rp.text.length();
                }
            }

            final SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(str);

            for (final Replacement rp : replacements)
            {
                if (rp.startIndex < 0)
                    continue;
                // A Replacement with a null style still has its text replaced, but it gets no
                // spans.
                if (rp.style == null)
                    continue;

                if (rp.style.color != null)
                    builder.setSpan(new ForegroundColorSpan(rp.style.color), rp.startIndex, rp.endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                if (rp.style.bold)
                    builder.setSpan(new StyleSpan(Typeface.BOLD), rp.startIndex, rp.endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                if (rp.style.underline)
                    builder.setSpan(new UnderlineSpan(), rp.startIndex, rp.endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            return SpannableString.valueOf(builder);
        }
        catch (Exception e)
        {
            // Any failure, such as a null template or token, is logged, and the plain template is
            // returned without styling.
            MallcommApplication.logException(e);
            return template;
        }
    }

    /**
     * One token to swap and style. applyStyles sets startIndex and endIndex to the range the
     * result occupies in the output string.
     */
    public static class Replacement
    {
        public final SpanStyle style;
        public final String text;
        public final String replacementText;

        protected int startIndex;
        protected int endIndex;

        public Replacement(final SpanStyle style, final String text, final String replacementText)
        {
            this.style = style;
            this.text = text;
            this.replacementText = replacementText;
        }
    }

    /**
     * Orders by ascending startIndex, so -1 entries come first.
     */
    private static int compareReplacementStart(final Replacement r1, final Replacement r2)
    {
        return Integer.compare(r1.startIndex, r2.startIndex);
    }

    /**
     * Given an input string, strip each range's open and close tokens and style the text between them.
     *
     * A [[url]] block inside a range is removed and turns that range into a link to the url.
     *
     * @param template The template string to style.
     * @param linkRanges The token ranges to style.
     * @return Styled string with the tokens removed.
     */
    public static CharSequence applyLinks(final String template, final LinkRange... linkRanges)
    {
        try
        {
            final List<LinkRange> rangesWithNestedIncluded = new ArrayList<>(Arrays.asList(linkRanges));
            // Every further occurrence of a range's open token after its close token
            // gets its own copy of that range.

            for (final LinkRange range : linkRanges)
            {
                LinkRange current = range;
                // Each pass looks for a close token after the open token, then for the next open
                // token after that close. The loop stops at the first missing token, so a range
                // with no close keeps endIndex -1.
                current.startIndex = template.indexOf(current.openToken);

                while (current.startIndex >= 0)
                {
                    final int endIndex = template.indexOf(current.closeToken, current.startIndex + current.openToken.length());
                    current.endIndex = endIndex;

                    if (endIndex < 0)
                        break;

                    final int nextStartIndex = template.indexOf(current.openToken, endIndex + current.closeToken.length());

                    if (nextStartIndex < 0)
                        break;

                    current = new LinkRange(current.style, current.openToken, current.closeToken);
                    current.startIndex = nextStartIndex;
                    rangesWithNestedIncluded.add(current);
                }
            }

            // Sort the ranges by startIndex so the tokens are stripped in the order they appear.
            Collections.sort(rangesWithNestedIncluded, (r1, r2) -> compareLinkStart(r1, r2));

            // Example with range <t>...</t> on "See <t>terms[[u]]</t>.": removing <t> gives start
            // 4 and "See terms[[u]]</t>." with the close at 14. The markup "[[u]]" at 9 ends
            // before that close, so it is cut, which moves the close to 9. Removing </t> leaves
            // "See terms.", and the range spans 4 to 9 over "terms".
            String str = template;

            // Strip the tokens and link markup, recording each range's position in the stripped string.
            for (final LinkRange rp : rangesWithNestedIncluded)
            {
                // A range whose open or close token was not found in the template is left out of
                // both stripping and styling.
                if (rp.startIndex < 0 || rp.endIndex < 0)
                    continue;

                // The tokens of earlier ranges are already gone, so the first remaining open token
                // in str belongs to this range. shiftEnds pulls in the end of each earlier range
                // that encloses the removed text.
                rp.startIndex = str.indexOf(rp.openToken);
                shiftEnds(rangesWithNestedIncluded, rp, rp.startIndex, rp.openToken.length());
                str = str.replaceFirst(Pattern.quote(rp.openToken), "");
                rp.endIndex = str.indexOf(rp.closeToken, rp.startIndex);

                // A [[...]] block counts as this range's link only when its ]] lies before the
                // range's close token. Its text, brackets included, is kept in markup and removed
                // from str.
                final int markupStartIndex = str.indexOf("[[", rp.startIndex);
                if (markupStartIndex >= 0)
                {
                    final int markupCloseIndex = str.indexOf("]]", markupStartIndex);
                    if (markupCloseIndex >= 0 && markupCloseIndex < rp.endIndex)
                    {
                        rp.markup = str.substring(markupStartIndex, markupCloseIndex + 2);
                        shiftEnds(rangesWithNestedIncluded, rp, markupStartIndex, rp.markup.length());
                        str = str.replaceFirst(Pattern.quote(rp.markup), "");
                        rp.endIndex = str.indexOf(rp.closeToken, rp.startIndex);
                    }
                }

                // Removing the close token shrinks any earlier enclosing range the same way, so
                // nested ranges keep matching ends.
                shiftEnds(rangesWithNestedIncluded, rp, str.indexOf(rp.closeToken), rp.closeToken.length());
                str = str.replaceFirst(Pattern.quote(rp.closeToken), "");
            }

            final SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(str);

            // The spans and the link text both use the stripped string.
            final String plain = str;
            for (final LinkRange rp : rangesWithNestedIncluded)
            {
                if (rp.startIndex < 0 || rp.endIndex < 0)
                    continue;

                if (rp.markup != null)
                {
                    final ClickableSpan clickable = new ClickableSpan()
                    {
                        // Leaves the text's look to the style spans.
                        @Override
                        public void updateDrawState(final TextPaint ds)
                        {
                        }

                        @Override
                        public void onClick(final View widget)
                        {
                            try
                            {
                                // Both values are read at click time. The link text is the span's
                                // stripped text and serves as the page title, and the url is the
                                // markup without its [[ and ]].
                                final String text = plain.substring(rp.startIndex, rp.endIndex);
                                final String url = rp.markup.substring(2, rp.markup.length() - 2);

                                // Nothing opens when there is no current activity.
                                final Activity activity = MallcommApplication.getCurrentActivity();
                                if (activity != null)
                                    WebViewActivity.startWithUrlAndTitle(activity, url, text);
                            }
                            catch (final Exception e)
                            {
                                MallcommApplication.logException(e);
                            }
                        }
                    };

                    builder.setSpan(clickable, rp.startIndex, rp.endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                // The style must not be null here. Unlike applyStyles there is no null check, so a
                // null style throws and the whole call returns the raw template.
                if (rp.style.color != null)
                    builder.setSpan(new ForegroundColorSpan(rp.style.color), rp.startIndex, rp.endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                if (rp.style.bold)
                    builder.setSpan(new StyleSpan(Typeface.BOLD), rp.startIndex, rp.endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                if (rp.style.underline)
                    builder.setSpan(new UnderlineSpan(), rp.startIndex, rp.endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            return SpannableString.valueOf(builder);
        }
        catch (final Exception e)
        {
            MallcommApplication.logException(e);
            return template;
        }
    }

    /**
     * An open/close token pair with its style. startIndex and endIndex start at -1; after
     * applyLinks they bound the styled text in the stripped string. markup holds the [[...]] block
     * including its brackets, or null when the range has no link.
     */
    public static class LinkRange
    {
        public final SpanStyle style;
        public final String openToken;

        public final String closeToken;

        protected int startIndex = -1;
        protected int endIndex = -1;
        protected String markup = null;

        public LinkRange(SpanStyle style, String openToken, String closeToken)
        {
            this.style = style;
            this.openToken = openToken;
            this.closeToken = closeToken;
        }
    }

    /**
     * Ranges whose open token was not found (-1) sort first and are then skipped.
     */
    private static int compareLinkStart(final LinkRange r1, final LinkRange r2)
    {
        return Integer.compare(r1.startIndex, r2.startIndex);
    }

    /**
     * When text of the given length is removed at position inside a range listed before current,
     * this moves that range's end left. Ranges from current onward are skipped, because their
     * indexes are found again on their own turn. Example "<a>x<b>y</b>z</a>": <a> is handled
     * first, with end 10 over "x<b>y</b>z". Removing <b> at 1 moves that end to 7, and removing
     * </b> at 2 moves it to 3, so <a> covers "xyz" and <b> covers "y".
     */
    private static void shiftEnds(final List<LinkRange> ranges, final LinkRange current, final int position, final int length)
    {
        for (final LinkRange r : ranges)
        {
            if (r == current)
                break;
            if (r.startIndex >= 0 && r.endIndex > position)
                r.endIndex -= length;
        }
    }

    /**
     * Splits text into alternating runs of digits and runs of anything else, so "v10.2" becomes
     * "v", "10", ".", "2".
     */
    private static final Pattern chunkPattern = Pattern.compile("[\\d]+|\\D+");

    /**
     * Natural order comparator: digit chunks compare as integers,
     * other chunks compare case-insensitively.
     */
    public static final Comparator naturalOrder =(v1,v2) -> compareVersionStrings(
            (String) v1,
            (String) v2
    );

    /**
     * Compares chunk by chunk up to the shorter chunk count and decides at the first chunk that
     * differs. Two numeric chunks compare by value, a numeric chunk sorts before a text chunk, and
     * anything else compares case-insensitively. If all shared chunks are equal, the string with
     * fewer chunks comes first. Example: "file2" splits into file, 2 and "file10" into file, 10.
     * The file chunks match, then 2 < 10, so file2 sorts first, where plain string order would put
     * it last. The comparator casts its arguments to String, so non-String elements throw
     * ClassCastException.
     */
    private static int compareVersionStrings(String v1, String v2)
    {
        if (v1.equals(v2)) return 0;

        String[] arr1 = splitChunks(v1);
        String[] arr2 = splitChunks(v2);

        int loops = Math.min(arr1.length, arr2.length);
        for (int i=0; i<loops; i++) {
            if (!arr1[i].equals(arr2[i])) {
                Integer riv1 = parseIntOrNull(arr1[i]);
                Integer riv2 = parseIntOrNull(arr2[i]);
                if (riv1 != null && riv2 != null) {
                    return Integer.compare(riv1, riv2);
                }
                if (riv1 != null) return -1;
                return riv2 != null ? 1 : String.CASE_INSENSITIVE_ORDER.compare(arr1[i], arr2[i]);
            }
        }

        return Integer.compare(arr1.length, arr2.length);
    }

    private static Integer parseIntOrNull(String s)
    {
        // Digit runs too large for an int fail to parse and yield null, so they are compared as
        // text.
        try { return Integer.parseInt(s); } catch (Exception ignore) { return null; }
    }

    private static String[] splitChunks(String in)
    {
        // Collects every pattern match in order, so an empty string yields no chunks.
        Matcher m = chunkPattern.matcher(in);
        ArrayList<String> chunkList = new ArrayList<>();
        while (m.find()) chunkList.add(m.group());
        return chunkList.toArray(new String[0]);
    }

    // Split a comma delimited string into a list, or if the string is null
    // return an empty list.
    public static List splitCommaList(String s)
    {
        // String.split drops trailing empty pieces and does not trim the others, so "a,,b," gives
        // a, an empty piece and b. An empty input gives one empty element.
        List l = new ArrayList();
        if (s != null) Collections.addAll(l, s.split(","));
        return l;
    }


    /**
     * Maps one comma-separated piece for splitAndMap.
     */
    public interface StringMapper
    {
        String map(String s);
    }

    /**
     * Splits like splitCommaList and adds the mapper's output for each piece in order. A null s
     * yields an empty list without calling the mapper.
     */
    public static List splitAndMap(String s, StringMapper m)
    {
        List l = new ArrayList();
        if (s != null)
        {
            for (String e: s.split(","))
            {
                l.add(m.map(e));
            }
        }
        return l;
    }

    public static String normalizeKey(String s)
    {
        // Trims, then lower-cases with the default locale. A null input comes back as null.
        return s != null ? s.trim().toLowerCase() : null;
    }

    public static String defaultIfNull(String s, String substituteString)
    {
        return (s == null) ? substituteString : s;
    }

    public static String defaultIfBlank(String s, String substituteString)
    {
        // Whitespace-only input counts as blank and gets the substitute.
        return isNotBlank(s) ? s : substituteString;
    }

    public static boolean hasVisibleText(CharSequence text)
    {
        // trim removes leading and trailing characters up to the space character, so text made
        // only of such characters counts as not visible.
        return text != null && text.toString().trim().length() > 0;
    }

    public static boolean isNotBlankSequence(CharSequence text) { return hasVisibleText(text); }

    public static boolean isNotBlank(String s)
    {
        return s != null && s.trim().length() > 0;
    }

    public static boolean hasText(String s)
    {
        // Same test as isNotBlank.
        return s != null && s.trim().length() > 0;
    }

    public static String padRight(String s, int length)
    {
        // Left-justifies s in a field of at least length characters, padding with spaces. Longer
        // strings are not cut, and a null s is formatted as "null".
        return String.format("%-" + length + "s", s);
    }

    public static CharSequence boldSubstring(String str, String token, String replacement)
    {
        try
        {
            // Only the first occurrence is bolded. Its index is taken before String.replace swaps
            // every occurrence, and nothing before it changes, so the index still holds in
            // replacedStr. A missing token gives -1, setSpan throws, and the catch returns str
            // unstyled.
            final int startIndex = str.indexOf(token);
            final SpannableStringBuilder builder = new SpannableStringBuilder();
            final String replacedStr = str.replace(token, replacement);
            builder.append(replacedStr);
            builder.setSpan(new StyleSpan(Typeface.BOLD), startIndex, startIndex + replacement.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return SpannableString.valueOf(builder);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return str;
        }
    }

    public static CharSequence colorSubstring(String str, String token, String replacement, int color)
    {
        try
        {
            // Same index logic as boldSubstring, with a color span instead of bold.
            final int startIndex = str.indexOf(token);
            final SpannableStringBuilder builder = new SpannableStringBuilder();
            final String replacedStr = str.replace(token, replacement);
            builder.append(replacedStr);
            builder.setSpan(new ForegroundColorSpan(color), startIndex, startIndex + replacement.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return SpannableString.valueOf(builder);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return str;
        }
    }

    public static String joinWithComma(List<String> lst)
    {
        // A null list counts as empty and returns an empty string, and a single element is
        // returned as it is. Otherwise the elements are joined with commas and no spaces, so a, b,
        // c gives "a,b,c".
        final int listSize = (lst == null) ? 0 : lst.size();

        if (listSize == 0)
            return "";
        if (listSize == 1)
            return lst.get(0);

        final StringBuilder sb = new StringBuilder();

        // Appends every element but the last with a trailing comma, then appends the last one
        // without.
        for (int i = 0; i < lst.size() - 1; i++)
        {
            sb.append(lst.get(i));
            sb.append(",");
        }

        sb.append(lst.get(listSize - 1));
        return sb.toString();
    }

    public static List normalizeAndFilter(List lst)
    {
        // An empty list comes back as the same instance. Otherwise ListHelpers.mapAndFilter gets
        // normalizeKey as the mapping function and hasText as the filter. A null list throws on
        // size().
        return lst.size() == 0 ? lst : ListHelpers.mapAndFilter(lst, (i) -> normalizeKey((String)i), (o) -> hasText((String)o));
    }
}
