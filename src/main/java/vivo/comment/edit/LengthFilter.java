/*
 * Caps an EditText's content at a fixed character count and tells a listener whenever an edit is
 * cut short or refused, without splitting a surrogate pair.
 */
package vivo.comment.edit;

import android.text.InputFilter;
import android.text.Spanned;

public class LengthFilter implements InputFilter {
    private final int maxLength;
    private LimitListener listener;

    public LengthFilter(int max, LimitListener listener) {
        this.maxLength = max;
        this.listener = listener;
    }

    @Override
    public CharSequence filter(CharSequence text, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left once the replaced span is freed, e.g. max 10, dest length 8, replacing 2 chars
        // gives keep 10 - (8 - 2) = 4.
        int keep = this.maxLength - (dest.length() - (dend - dstart));
        // The keep == 1 high-surrogate case is excluded because the branch further down already
        // notifies for it, so each edit notifies once.
        if (keep > 0 && keep < end - start && null != this.listener
                && !(keep == 1 && Character.isHighSurrogate(text.charAt(start)))) {
            this.listener.onLimitReached();
        }

        if (keep <= 0) {
            if (null != this.listener) {
                this.listener.onLimitReached();
            }

            return "";
        } else {
            if (keep >= end - start) {
                // Null accepts the input exactly as typed.
                return null;
            } else {
                int lastChar = start + keep;
                // Drops a trailing high surrogate so an emoji is not cut in half; if that leaves
                // nothing, the insert is refused.
                if (Character.isHighSurrogate(text.charAt(lastChar - 1)) && --lastChar == start) {
                    if (null != this.listener) {
                        this.listener.onLimitReached();
                    }

                    return "";
                } else {
                    return text.subSequence(start, lastChar);
                }
            }
        }
    }

    public interface LimitListener {
        void onLimitReached();
    }
}
