package com.dorredor.baseframe.utils;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {

    /**
     * Closes each stream that is not null; a failure to close one does not stop the others.
     */
    public static void close(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
