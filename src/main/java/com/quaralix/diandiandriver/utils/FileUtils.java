package com.quaralix.diandiandriver.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * Saves bitmap as a JPEG named fileName in dir, making dir when missing.
     */
    public static void saveToSDCard(String dir, String fileName, Bitmap bitmap) throws IOException {
        new File(dir).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }
}
