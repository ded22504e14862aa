/*
 * Turns text into a QR code. encode checks its arguments, reads the error-correction level and
 * quiet-zone width from the hints, and hands the text, level and hints to t3.c_2.n. scaleToMatrix
 * then draws each set cell of the result as an equal square block, centred in the output.
 */
package app.qrcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;

import java.util.Map;

import p3.b_2;

import t3.f_2;

public final class QrCodeWriter implements Writer {

    // Scales every QR module to a square block and centres the code inside the requested size.
    private static b_2 scaleToMatrix(f_2 qrCode, int outWidth, int outHeight, int quietZone) {
        // A missing matrix ends encoding with IllegalStateException, so no output is ever built
        // from an empty code.
        t3.b_2 byteMatrix = qrCode.a();
        if (byteMatrix == null) {
            throw new IllegalStateException();
        }

        int qrWidth = byteMatrix.e();
        int qrHeight = byteMatrix.d();
        int quietWidth = quietZone << 1;
        int requiredWidth = qrWidth + quietWidth;
        int requiredHeight = qrHeight + quietWidth;
        // The output is never smaller than the code plus a quiet zone on both sides; for a 21-cell
        // code with margin 4, a requested 0x0 grows to 29x29.
        int targetWidth = Math.max(outWidth, requiredWidth);
        int targetHeight = Math.max(outHeight, requiredHeight);

        // Integer division, so the leftover space goes into the padding; for 21 cells, margin 4
        // and 200x200, moduleSize is 200/29 = 6 and each padding is (200 - 126) / 2 = 37.
        int moduleSize = Math.min(targetWidth / requiredWidth, targetHeight / requiredHeight);
        int leftPadding = (targetWidth - qrWidth * moduleSize) / 2;
        int topPadding = (targetHeight - qrHeight * moduleSize) / 2;
        b_2 result = new b_2(targetWidth, targetHeight);

        int y = topPadding;
        for (int row = 0; row < qrHeight; row++) {
            int x = leftPadding;
            for (int col = 0; col < qrWidth; col++) {
                // Only cells equal to 1 are passed to result.i, each starting at the running x,y
                // and spanning moduleSize in both directions.
                if (byteMatrix.b(col, row) == 1) {
                    result.i(x, y, moduleSize, moduleSize);
                }
                x += moduleSize;
            }
            y += moduleSize;
        }
        return result;
    }

    @Override
    public b_2 encode(String text, BarcodeFormat format, int width, int height, Map hints) throws WriterException {
        if (text.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }
        if (format != BarcodeFormat.QR_CODE) {
            throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
        }
        // Zero passes this check; scaleToMatrix then widens that side to the code's minimum size.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions are too small: " + width + 'x' + height);
        }

        // The defaults are level L and four cells of quiet zone. Hint values are read through
        // toString, so an unknown level name makes valueOf throw IllegalArgumentException and a
        // non-numeric margin makes parseInt throw NumberFormatException.
        s3.a_2 ecLevel = s3.a_2.L;
        int quietZone = 4;
        if (hints != null) {
            EncodeHintType errorCorrectionKey = EncodeHintType.ERROR_CORRECTION;
            if (hints.containsKey(errorCorrectionKey)) {
                ecLevel = s3.a_2.valueOf(hints.get(errorCorrectionKey).toString());
            }
            EncodeHintType marginKey = EncodeHintType.MARGIN;
            if (hints.containsKey(marginKey)) {
                quietZone = Integer.parseInt(hints.get(marginKey).toString());
            }
        }

        f_2 qrCode = t3.c_2.n(text, ecLevel, hints);
        return scaleToMatrix(qrCode, width, height, quietZone);
    }
}
