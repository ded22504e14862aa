/*
 * A single notification page: two text lines inflated from a layout, each with its own font. bind
 * colors both lines with the dashboard item's text color when an item is given, and otherwise
 * keeps the layout's colors.
 */
package app.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

import dashboard.DashboardItem;
import dashboard.ItemWrapper;

public class TextPairView extends FrameLayout {

    AppCompatTextView titleText;

    AppCompatTextView subtitleText;


    public TextPairView(Context context) { super(context); this.init(context); }

    public void init(Context context) {

        LayoutInflater.from(context).inflate(R.layout.text_pair_view, this, true);

        this.titleText = findViewById(R.id.title_text);
        this.titleText.setTypeface(DeviceHelper.getTypeface(context, MallcommApplication.getStringRes(R.string.default_font)));

        this.subtitleText = findViewById(R.id.subtitle_text);
        this.subtitleText.setTypeface(DeviceHelper.getTypeface(context, MallcommApplication.getStringRes(R.string.default_condensed_font)));
    }


    public void bind(DashboardItem dashboardItem, ItemWrapper notification) {

        if (dashboardItem != null) {

            int titleBackColor = dashboardItem.getTextColor();

            titleText.setTextColor(titleBackColor);
            subtitleText.setTextColor(titleBackColor);
        }

        // The secondary text goes to the title line and the primary text to the subtitle line. The
        // adapter calls this only with a non-null notification.
        titleText.setText(notification.getSecondaryText());
        subtitleText.setText(notification.getPrimaryText());
    }
}
