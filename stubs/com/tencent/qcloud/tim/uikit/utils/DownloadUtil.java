// Stand-in for TUIKit's utils.DownloadUtil: fetches a file (a voice message of the history) to a path in the
// background, through okhttp; a file that can't be fetched leaves nothing at the path.
package com.tencent.qcloud.tim.uikit.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {
    private static final OkHttpClient client = new OkHttpClient();

    public static void downLoadFile(final String url, final String path) {
        new Thread(() -> {
            File target = new File(path);
            File partial = new File(path + ".part");
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                target.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(partial)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                partial.renameTo(target);
            } catch (Exception e) {
                partial.delete();
            }
        }, "tuikit-download").start();
    }
}
