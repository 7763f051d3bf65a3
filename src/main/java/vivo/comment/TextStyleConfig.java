/*
 * Keeps one shared, mutable set of text styling values (size, colors, padding, line spacing,
 * maximum lines and typeface) that callers store and later read back, plus a helper that applies
 * the stored typeface to a TextView. All callers of getInstance see the same object, so a value
 * set by one caller is what every other caller reads. Numeric values are 0, the Java default,
 * until a setter runs, so readers should treat 0 as not yet configured.
 */
package vivo.comment;

import android.graphics.Typeface;
import android.widget.TextView;

public class TextStyleConfig {
    private static TextStyleConfig sInstance;
    private int textSize;
    private int textColor;
    private int defaultColor;
    private int paddingLeft;
    private int lineSpacing;
    private int paddingTop;
    private Typeface typeface;
    private int maxLines;

    /**
     * Creates the shared instance on first call; the inner null check under the class lock keeps
     * two racing first calls from each creating one.
     */
    public static TextStyleConfig getInstance() {
        if (sInstance == null) {
            synchronized (TextStyleConfig.class) {
                if (sInstance == null) {
                    sInstance = new TextStyleConfig();
                }
            }
        }
        return sInstance;
    }

    public int getDefaultColor() {
        return defaultColor;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * Leaves the view's typeface unchanged when no typeface has been stored or the view is null,
     * so it can be called before setTypeface without effect.
     */
    public void applyTypeface(TextView textView) {
        if (typeface == null) {
            return;
        }

        if (textView == null) {
            return;
        }

        textView.setTypeface(typeface);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }


    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public int getPaddingTop() {
        return paddingTop;
    }
}
