package com.drateto.asia_pacifictg.util;

import android.content.Context;
import android.util.Log;

import app.log.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AssetReader {
    private Context context;

    public AssetReader(Context context) {
        this.context = context;
    }

    /**
     * Returns the asset decoded as UTF-8, or null if it cannot be opened or read. Callers must
     * handle null.
     */
    public String readAsset(String filename) {
        try {
            InputStream is = context.getAssets().open(filename);

            // The initial capacity comes from available(); reading continues until the end of the stream.
            int size = is.available();

            // Read the entire asset into a local byte buffer.
            ByteArrayOutputStream out = new ByteArrayOutputStream(size);
            byte[] chunk = new byte[8192];
            int n;
            while ((n = is.read(chunk)) != -1) {
                out.write(chunk, 0, n);
            }
            byte[] buffer = out.toByteArray();
            is.close();

            // Convert the buffer into a string.
            return new String(buffer, StandardCharsets.UTF_8);

        } catch (IOException ex) {
            LogUtils.debug(Log.getStackTraceString(ex));
            return null;
        }
    }
}
