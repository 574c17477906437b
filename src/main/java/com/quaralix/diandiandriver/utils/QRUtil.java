package com.quaralix.diandiandriver.utils;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;

/**
 * The referral QR code of the older referral screen.
 */
public class QRUtil {

    /**
     * The share link as it goes into the code and the shared text.
     */
    public String pinUrl(String url) {
        return url;
    }

    /**
     * A size x size code of content with logo in its middle.
     */
    public Bitmap createQRCode(String content, Bitmap logo, int size) throws WriterException {
        return QRCodeUtil.createQRImage(content, size, logo);
    }
}
