/*
 * An image view that shows a QR code as its background, either generated from qrData or decoded
 * from base64 PNG text in qrPngData. Each dispatchDraw that finds no generation in progress starts
 * a background thread, sized to the larger side of the view. The thread builds the bitmap and
 * posts it back to the UI thread. There it becomes a background drawable that turns off bitmap
 * filtering. The generating flag guards both the data setters and the thread start, and is cleared
 * once a background has been applied or none can be built.
 */
package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenvaza.mallcomm.Helpers.DisplayUtils;
import com.fenvaza.mallcomm.MallcommApplication;

import net.glxn.qrgen.android.QRCode;

public class QRCodeView extends AppCompatImageView {
    private static class FilteredBitmapDrawable extends BitmapDrawable {
        /**
         * A draw filter that clears FILTER_BITMAP_FLAG and sets nothing, so scaled QR modules keep
         * hard edges instead of being smoothed.
         */
        private static final DrawFilter bitmapFilter = new PaintFlagsDrawFilter(Paint.FILTER_BITMAP_FLAG, 0);

        public FilteredBitmapDrawable(Bitmap bitmap) {
            super(bitmap);
        }

        @Override
        public void draw(Canvas canvas) {
            DrawFilter current = canvas.getDrawFilter();
            canvas.setDrawFilter(bitmapFilter);
            super.draw(canvas);
            // Restoring the previous filter keeps this drawable's setting from leaking into other
            // drawing on the same canvas.
            canvas.setDrawFilter(current);
        }
    }

    public boolean generating = false;
    public String  qrData     = "";
    public String  qrPngData  = "";

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void generateQrBitmap(int size) {
        // The flag is set on the calling thread before the worker starts, so draws that happen
        // during generation do not start another thread.
        if (!generating) {
            generating = true;

            new Thread() {
                private void setQrBackground(Bitmap qrBitmap) {
                    try {
                        QRCodeView.this.setBackgroundDrawable(new FilteredBitmapDrawable(qrBitmap));
                    } catch (Exception ex) {
                        MallcommApplication.reportException(ex);
                    }
                    // generating is cleared here and in setPngBackground after the bitmap has been
                    // applied on the UI thread, or from run when no bitmap can be built.
                    generating = false;
                }

                private void setPngBackground(Bitmap qrBitmap) {
                    try {
                        QRCodeView.this.setBackgroundDrawable(new FilteredBitmapDrawable(qrBitmap));
                    } catch (Exception ex) {
                        MallcommApplication.reportException(ex);
                    }
                    generating = false;
                }

                @Override
                public void run() {
                    try {
                        // qrData takes priority; qrPngData is used only when qrData is empty.
                        if (qrData.length() > 0) {
                            final Bitmap qrBmp;
                            qrBmp = QRCode.from(qrData)
                                    .withSize(size, size)
                                    .bitmap();
                            // post hands the bitmap to the UI thread, because view methods such as
                            // setBackgroundDrawable must run there.
                            post(() -> setQrBackground(qrBmp));
                        } else if (qrPngData.length() > 0) {
                            final Bitmap qrBmp;
                            qrBmp = DisplayUtils.decodeBase64Bitmap(qrPngData);
                            // If decoding returns null, only the flag is cleared.
                            if (qrBmp != null) {
                                post(() -> setPngBackground(qrBmp));
                            } else {
                                post(() -> generating = false);
                            }
                        } else {
                            post(() -> generating = false);
                        }
                    } catch (Exception ex) {
                        MallcommApplication.reportException(ex);
                        post(() -> generating = false);
                    }
                }

            }.start();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!generating) {
            // Uses the larger side; for example, a 300x200 view asks for a 300x300 code.
            int size = this.getWidth() < this.getHeight() ? this.getHeight() : this.getWidth();
            generateQrBitmap(size);
        }
    }

    public void setQRCodeData(String data) {
        // While generating, or when data is null, the call is ignored; an accepted value takes
        // effect at the next generation.
        if (!generating && data != null)
            this.qrData = data;
    }

    public void setQRCodePNG(String data) {
        if (!generating && data != null)
            this.qrPngData = data;
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
