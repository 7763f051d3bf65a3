package vivo.comment.widget;

import android.support.annotation.Keep;

/**
 * One emoji of the emoji configuration: the text that stands for it in a comment and its image.
 */
@Keep
public class EmojiBean {
    public String protocolTxt;
    public String imagePath;
}
