/*
 * Reads a text file from the app's assets into one string, closing the reader whatever happens.
 */
package zhwl.com.simplsale1.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 读取 assets 目录下的 json 文件
 */
public class GetJsonDataUtil {

    /**
     * 返回文件全文（UTF-8）；文件不存在或读取失败时返回已读到的内容（可能为空串）
     */
    public String getJson(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops the line breaks and nothing is put back, so the lines are joined
                // directly; this suits JSON, where breaks only separate tokens.
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // reader stays null when open failed, so there is nothing to close.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // On a read error the text gathered before it is still returned.
        return sb.toString();
    }
}
