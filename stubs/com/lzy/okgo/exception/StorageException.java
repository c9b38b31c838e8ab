// Stand-in for OkGo 3's com.lzy.okgo.exception.StorageException: a download could not be written.
package com.lzy.okgo.exception;

public class StorageException extends Exception {
    private static final long serialVersionUID = 1L;

    public StorageException(String detailMessage) {
        super(detailMessage);
    }

    public static StorageException NOT_AVAILABLE() {
        return new StorageException("SDCard isn't available, please check SD card and permission: WRITE_EXTERNAL_STORAGE, and you must pay attention to Android6.0 RunTime Permissions!");
    }
}
