/*
 * Turns text into a QR code. encode checks its arguments, reads the error-correction level and
 * quiet-zone width from the hints, and hands the text, level and hints to Encoder.encode. scaleToMatrix
 * then draws each set cell of the result as an equal square block, centred in the output.
 */
package app.qrcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import java.util.Map;

public final class QrCodeWriter implements Writer {

    // Scales every QR module to a square block and centres the code inside the requested size.
    private static BitMatrix scaleToMatrix(QRCode qrCode, int outWidth, int outHeight, int quietZone) {
        // A missing matrix ends encoding with IllegalStateException, so no output is ever built
        // from an empty code.
        ByteMatrix byteMatrix = qrCode.getMatrix();
        if (byteMatrix == null) {
            throw new IllegalStateException();
        }

        int qrWidth = byteMatrix.getWidth();
        int qrHeight = byteMatrix.getHeight();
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
        BitMatrix result = new BitMatrix(targetWidth, targetHeight);

        int y = topPadding;
        for (int row = 0; row < qrHeight; row++) {
            int x = leftPadding;
            for (int col = 0; col < qrWidth; col++) {
                // Only cells equal to 1 are passed to result.setRegion, each starting at the running x,y
                // and spanning moduleSize in both directions.
                if (byteMatrix.get(col, row) == 1) {
                    result.setRegion(x, y, moduleSize, moduleSize);
                }
                x += moduleSize;
            }
            y += moduleSize;
        }
        return result;
    }

    @Override
    public BitMatrix encode(String text, BarcodeFormat format, int width, int height) throws WriterException {
        return encode(text, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String text, BarcodeFormat format, int width, int height, Map hints) throws WriterException {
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
        ErrorCorrectionLevel ecLevel = ErrorCorrectionLevel.L;
        int quietZone = 4;
        if (hints != null) {
            EncodeHintType errorCorrectionKey = EncodeHintType.ERROR_CORRECTION;
            if (hints.containsKey(errorCorrectionKey)) {
                ecLevel = ErrorCorrectionLevel.valueOf(hints.get(errorCorrectionKey).toString());
            }
            EncodeHintType marginKey = EncodeHintType.MARGIN;
            if (hints.containsKey(marginKey)) {
                quietZone = Integer.parseInt(hints.get(marginKey).toString());
            }
        }

        QRCode qrCode = Encoder.encode(text, ecLevel, hints);
        return scaleToMatrix(qrCode, width, height, quietZone);
    }
}
