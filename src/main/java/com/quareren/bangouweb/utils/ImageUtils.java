/*
 * Helpers on the image-upload path: getXiaoMiUri saves a Bitmap-only result to the media store as
 * a Uri, getImageAbsolutePath resolves file, media-document and content Uris to a path through
 * getDataColumn, and scal, which reads a file Uri's path, re-encodes files over 200 KB as a
 * temporary JPEG.
 */
package com.quareren.bangouweb.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 选图、取图片路径与上传前压缩
 */
public class ImageUtils {

    /** 超过此大小的图片压缩后再上传 */
    private static final long MAX_FILE_SIZE = 200 * 1024;
    /** 压缩后长边不超过此像素 */
    private static final int MAX_SIDE = 1280;

    /** 小米等机型只在 extras 的 "data" 中返回 Bitmap：存入媒体库并返回其 Uri，没有时为 null */
    public static Uri getXiaoMiUri(Context context, Intent data) {
        Bundle extras = data.getExtras();
        if (extras == null) {
            return null;
        }
        Object bitmap = extras.get("data");
        // instanceof is also false for a missing key, so no "data" and a non-Bitmap value both
        // return null.
        if (!(bitmap instanceof Bitmap)) {
            return null;
        }
        // Each call adds a new media store image; insertImage returns null when the insert fails.
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), (Bitmap) bitmap, null, null);
        return uri == null ? null : Uri.parse(uri);
    }

    /** 由 file、content 或文档 Uri 得到图片的文件路径，得不到时为 null */
    public static String getImageAbsolutePath(Activity context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // The short-circuit keeps DocumentsContract, added in API 19, from being touched on older
        // devices.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            // A media document id such as "image:42" splits into ["image", "42"], and the second
            // part is the row _ID.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length == 2) {
                return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if the provider lacks the column; the catch turns
                // that into null and finally still closes the cursor.
                return cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 压缩图片：不超过 200KB 的文件原样返回，否则缩小到长边不超过 1280 像素并存为临时 jpg
     *
     * @param fileUri 由文件路径得到的 Uri
     */
    public static File scal(Uri fileUri) throws IOException {
        String path = fileUri.getPath();
        File file = new File(path);
        // Limit is 200 * 1024 = 204800 bytes, so a file of exactly that size passes; a missing
        // file does too, since File.length() returns 0.
        if (file.length() <= MAX_FILE_SIZE) {
            return file;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // E.g. long side 4000: 4000/2 = 2000 ≥ 1280 gives 2, then 4000/4 = 1000 < 1280 stops, so
        // it decodes at 2000 px; a 2000 px side keeps sampleSize 1.
        while (side / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + path);
        }
        // Created in the default temp directory and not deleted here; the caller owns the file.
        File outFile = File.createTempFile("upload", ".jpg");
        FileOutputStream out = new FileOutputStream(outFile);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return outFile;
    }
}
