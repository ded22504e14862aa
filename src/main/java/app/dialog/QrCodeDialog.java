/*
 * Shows a dialog holding a QR code built from a promo code, together with a title, a fixed
 * promo-code subtitle, an explanation and a close button. The caller's colours restyle the header
 * and the text. The title, subtitle and explanation views are each optional in the layout and are
 * skipped when absent.
 */
package app.dialog;

import app.res.BaseActivity;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.views.QRCodeView;

public abstract class QrCodeDialog {

    /**
     * The view argument exists only to match the click-listener shape and is not used.
     */
    private static void closeDialog(Dialog dialog, View view) {
        dialog.cancel();
        dialog.dismiss();
    }

    public static void showQrCodeDialog(
            BaseActivity activity,
            int backgroundColor,
            int textColor,
            String titleText,
            String explanationText,
            String promoCode) {
        Dialog dialog = DialogUtils.createDialog(activity);
        View dialogView = DialogUtils.inflateDialog(
                activity, dialog, R.layout.dialog_qrcode_layout);

        // Zero means keep the layout's own colour, so a fully transparent colour (int 0) cannot be
        // requested through either colour argument.
        if (backgroundColor != 0) {
            View header = dialogView.findViewById(R.id.headerLayout);
            if (header != null) {
                header.setBackgroundColor(backgroundColor);
            }
        }

        QRCodeView qrCode = dialogView.findViewById(R.id.qrcodeview);
        // The QR view and the close button are not null-checked, so the layout must contain both.
        qrCode.setQRCodePNG(promoCode);

        TextView titleView = dialogView.findViewById(R.id.title);
        TextView subtitleView = dialogView.findViewById(R.id.subTitle);
        TextView explanationView = dialogView.findViewById(R.id.explanation);

        if (textColor != 0) {
            if (titleView != null) {
                titleView.setTextColor(textColor);
            }
            if (subtitleView != null) {
                subtitleView.setTextColor(textColor);
            }
            if (explanationView != null) {
                explanationView.setTextColor(textColor);
            }
        }

        if (titleView != null) {
            titleView.setText(titleText);
        }

        if (subtitleView != null) {
            // The subtitle always shows the promo_code string; the promoCode argument is used only
            // as the content of the QR image.
            subtitleView.setText(R.string.promo_code);
        }

        if (explanationView != null) {
            explanationView.setText(explanationText);
        }

        View closeButton = dialogView.findViewById(R.id.close_button);
        closeButton.setOnClickListener((view) -> closeDialog(dialog, view));

        dialog.show();
    }
}
