/*
 * Reads the styling of the info and warning notification labels from the Notification theme style.
 * That covers two label backgrounds plus one text color, size and typeface shared by both. config
 * fills the values while the base constructor runs, and Lombok accessors expose them.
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
public class NotificationConfiguration extends UIConfiguration {

    /**
     * No initializers here, because config assigns these fields inside the superclass constructor
     * and an initializer would reset them afterwards.
     */
    private int drawableInfoId;
    private int drawableWarningId;
    private int textColor;
    private float textSize;
    private Typeface typeface;

    @Override
    public void config(Context context, final TypedArray attrs) {
        drawableInfoId = attrs.getResourceId(
                R.styleable.Notification_eid_infoDrawable,
                R.drawable.bg_notification_info_label
        );

        drawableWarningId = attrs.getResourceId(
                R.styleable.Notification_eid_warningDrawable,
                R.drawable.bg_notification_warning_label
        );

        textColor = attrs.getColor(
                R.styleable.Notification_eid_textColor,
                Color.WHITE
        );
        textSize = attrs.getDimension(
                R.styleable.Notification_eid_textSize,
                context.getResources().getDimension(R.dimen.notificationTextSize)
        );
        // Zero means no font attribute was set, which gives Typeface.DEFAULT instead of a loaded
        // font resource.
        int fontId = attrs.getResourceId(R.styleable.Notification_eid_textFont, 0);
        if (fontId == 0) {
            typeface = Typeface.DEFAULT;
        } else {
            typeface = ResourcesCompat.getFont(context, fontId);
        }
    }

    public NotificationConfiguration(Context context) {
        super(context);
    }

    /**
     * Lombok's equals calls this on the other object, so only NotificationConfiguration instances
     * can compare equal.
     */
    @Override
    public boolean canEqual(Object o) {
        return o instanceof NotificationConfiguration;
    }

    @Override
    public int getStyle() {
        return R.style.Notification;
    }

    @Override
    public int[] getAttrs() {
        return R.styleable.Notification;
    }

    @Override
    public int getStyleableShow() {
        return R.styleable.Notification_eid_show;
    }

}
