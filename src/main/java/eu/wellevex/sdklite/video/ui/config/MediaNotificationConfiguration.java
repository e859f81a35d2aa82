/*
 * Reads the media notification's styling from the theme into fields that Lombok exposes through
 * getters, setters, equals and hashCode. The base constructor resolves the MediaNotification style
 * against the MediaNotification attribute set and passes the result to config. As a result, every
 * field below is filled before the constructor returns. Any attribute the theme leaves unset falls
 * back to a library resource or a fixed color.
 */
package eu.wellevex.sdklite.video.ui.config;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import eu.wellevex.sdklite.video.R;
import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class MediaNotificationConfiguration extends UIConfiguration {

    /**
     * Fallback for drawableAcceptId when the theme names no accept button drawable.
     */
    public static final int DEFAULT_ACCEPT_DRAWABLE = R.drawable.bg_accept_button;

    /**
     * These fields must stay without initializers. config runs inside the superclass constructor,
     * before this class's field initializers, so an initializer would overwrite the value config
     * set.
     */
    private int titleTextColor;
    private float titleTextSize;
    private Typeface titleTypeface;
    private int messageTextColor;
    private float messageTextSize;
    private Typeface messageTypeface;
    private int buttonTextColor;
    private float buttonTextSize;
    private Typeface buttonTypeface;
    private int imageBackgroundColor;
    private int videoBackgroundColor;
    private int drawableAcceptId;
    private int captchaTextColor;
    private int captchaLineColor;
    private int captchaCursorColor;

    /**
     * Called once from the base constructor with attributes already resolved from the
     * MediaNotification style. The caller recycles attrs right afterwards, so no reference to it
     * may be kept.
     */
    @Override
    public void config(Context context, final TypedArray attrs) {
        // Colors come back as packed ARGB ints. Sizes come back as pixel floats, since
        // getDimension scales the theme's dimension by the display metrics.
        imageBackgroundColor = attrs.getColor(
                R.styleable.MediaNotification_eid_imageBackgroundColor,
                context.getResources().getColor(R.color.notificationBackgroundColor)
        );

        videoBackgroundColor = attrs.getColor(
                R.styleable.MediaNotification_eid_videoBackgroundColor,
                Color.WHITE
        );

        drawableAcceptId = attrs.getResourceId(
                R.styleable.MediaNotification_eid_acceptButtonDrawable,
                DEFAULT_ACCEPT_DRAWABLE
        );

        titleTextColor = attrs.getColor(
                R.styleable.MediaNotification_eid_titleTextColor,
                context.getResources().getColor(R.color.colorCivitana)
        );
        titleTextSize = attrs.getDimension(
                R.styleable.MediaNotification_eid_titleTextSize,
                context.getResources().getDimension(R.dimen.titleTextSize)
        );
        // A resource id of 0 means the theme gave no title font, so the platform default typeface
        // is used; any other id is loaded as a font resource.
        int titleFontId = attrs.getResourceId(R.styleable.MediaNotification_eid_titleTextFont, 0);
        if (titleFontId == 0) {
            titleTypeface = Typeface.DEFAULT;
        } else {
            titleTypeface = ResourcesCompat.getFont(context, titleFontId);
        }

        messageTextColor = attrs.getColor(
                R.styleable.MediaNotification_eid_messageTextColor,
                Color.BLACK
        );
        messageTextSize = attrs.getDimension(
                R.styleable.MediaNotification_eid_messageTextSize,
                context.getResources().getDimension(R.dimen.messageTextSize)
        );
        // Same rule as the title font: 0 selects Typeface.DEFAULT.
        int messageFontId = attrs.getResourceId(R.styleable.MediaNotification_eid_messageTextFont, 0);
        if (messageFontId == 0) {
            messageTypeface = Typeface.DEFAULT;
        } else {
            messageTypeface = ResourcesCompat.getFont(context, messageFontId);
        }

        buttonTextColor = attrs.getColor(
                R.styleable.MediaNotification_eid_buttonTextColor,
                context.getResources().getColor(R.color.colorCivitana)
        );
        buttonTextSize = attrs.getDimension(
                R.styleable.MediaNotification_eid_buttonTextSize,
                context.getResources().getDimension(R.dimen.buttonTextSize)
        );
        // Same rule again for the button font.
        int buttonFontId = attrs.getResourceId(R.styleable.MediaNotification_eid_buttonTextFont, 0);
        if (buttonFontId == 0) {
            buttonTypeface = Typeface.DEFAULT;
        } else {
            buttonTypeface = ResourcesCompat.getFont(context, buttonFontId);
        }

        // The three captcha colors fall back to black text with a line and cursor in the library's
        // colorCivitana.
        captchaTextColor = attrs.getColor(
                R.styleable.MediaNotification_eid_captchaColorText,
                context.getResources().getColor(android.R.color.black)
        );

        captchaLineColor = attrs.getColor(
                R.styleable.MediaNotification_eid_captchaColorLine,
                context.getResources().getColor(R.color.colorCivitana)
        );

        captchaCursorColor = attrs.getColor(
                R.styleable.MediaNotification_eid_captchaColorCursor,
                context.getResources().getColor(R.color.colorCivitana)
        );
    }

    /**
     * Passing the context up triggers the whole read: the base constructor calls getStyle,
     * getAttrs, getStyleableShow and config on this object before this constructor finishes.
     */
    public MediaNotificationConfiguration(Context context) {
        super(context);
    }

    /**
     * Lombok's equals asks the other object canEqual. So a MediaNotificationConfiguration never
     * equals an instance of another UIConfiguration subclass.
     */
    @Override
    public boolean canEqual(Object o) {
        return o instanceof MediaNotificationConfiguration;
    }

    /**
     * These three getters are called during construction, before subclass fields are set. They
     * must keep returning constants and must not read instance state.
     */
    @Override
    public int getStyle() {
        return R.style.MediaNotification;
    }

    @Override
    public int[] getAttrs() {
        return R.styleable.MediaNotification;
    }

    @Override
    public int getStyleableShow() {
        return R.styleable.MediaNotification_eid_show;
    }

}
