/*
 * Writes a multipart/form-data body straight onto a DataOutputStream, so calls must go in order:
 * text fields, then files, then paramsEnd once; readString then drains the response as UTF-8 text.
 */
package com.quareren.bangouweb.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * multipart/form-data 请求体的写入与响应读取
 */
public class NetUtil {

    /** 与调用方请求头 "multipart/form-data; boundary=--my_boundary--" 中的 boundary 一致 */
    private static final String BOUNDARY = "--my_boundary--";
    private static final String PREFIX = "--";
    private static final String LINE_END = "\r\n";

    /** 普通文本字段 */
    public static void writeStringParams(Map<String, String> params, DataOutputStream ds) throws IOException {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Each part opens with "--" + BOUNDARY, i.e. the line "----my_boundary--" followed by
            // CRLF.
            write(ds, PREFIX + BOUNDARY + LINE_END);
            // Keys are inserted unescaped, so they must contain no double quote or line break.
            write(ds, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
            // The empty CRLF line separates part headers from the value.
            write(ds, LINE_END);
            // A null value is written as the text "null" by string concatenation.
            write(ds, entry.getValue() + LINE_END);
        }
    }

    /** 文件字段，字段名为 Map 的 key */
    public static void writeFileParams(Map<String, File> files, DataOutputStream ds) throws IOException {
        for (Map.Entry<String, File> entry : files.entrySet()) {
            File file = entry.getValue();
            write(ds, PREFIX + BOUNDARY + LINE_END);
            write(ds, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + file.getName() + "\"" + LINE_END);
            // Type is chosen by extension alone: ".PNG" counts as PNG after lower-casing, and
            // anything else, GIF included, is labelled image/jpeg.
            write(ds, "Content-Type: " + (file.getName().toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg") + LINE_END);
            write(ds, LINE_END);
            FileInputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    ds.write(buffer, 0, len);
                }
            } finally {
                in.close();
            }
            write(ds, LINE_END);
        }
    }

    /** 结束分隔线 */
    public static void paramsEnd(DataOutputStream ds) throws IOException {
        write(ds, PREFIX + BOUNDARY + PREFIX + LINE_END);
        // Flushes but leaves the stream open; closing it is the caller's job.
        ds.flush();
    }

    /** 读出整个响应（UTF-8） */
    public static String readString(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = is.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        is.close();
        // Decoded as UTF-8 whatever charset the server declares.
        return out.toString("UTF-8");
    }

    private static void write(DataOutputStream ds, String str) throws IOException {
        ds.write(str.getBytes("UTF-8"));
    }
}
