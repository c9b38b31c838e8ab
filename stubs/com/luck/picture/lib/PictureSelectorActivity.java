// Stand-in for PictureSelector 2.x's picking screen: hands the pick on to the system's picker
// (ACTION_GET_CONTENT) or camera (ACTION_IMAGE_CAPTURE / ACTION_VIDEO_CAPTURE), copies what comes back into
// files of the app's cache, optionally compresses pictures, and returns them as LocalMedia to the activity
// that asked.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.content.Context;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class PictureSelectorActivity extends Activity {
    static final String EXTRA_CAMERA = "camera";
    static final String EXTRA_COMPRESS = "compress";
    static final String EXTRA_MAX = "maxSelectNum";
    static final String EXTRA_VIDEO = "video";
    static final String EXTRA_PNG = "png";
    static final String EXTRA_MIN_COMPRESS_KB = "minimumCompressSize";
    static final String EXTRA_VIDEO_SECONDS = "recordVideoSecond";
    static final String EXTRA_VIDEO_QUALITY = "videoQuality";

    private static final int REQUEST_PICK = 1;
    private static final int COMPRESS_MAX_SIDE = 1280;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent pick;
        boolean video = getIntent().getBooleanExtra(EXTRA_VIDEO, false);
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false) && video) {
            pick = new Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                    .putExtra(MediaStore.EXTRA_VIDEO_QUALITY, getIntent().getIntExtra(EXTRA_VIDEO_QUALITY, 1));
            int seconds = getIntent().getIntExtra(EXTRA_VIDEO_SECONDS, 0);
            if (seconds > 0) pick.putExtra(MediaStore.EXTRA_DURATION_LIMIT, seconds);
        } else if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            // The camera is asked for no output file, so Android's camera app returns only a small
            // thumbnail in the "data" extra, and that thumbnail is what gets saved.
            // PictureSelector's own camera instead writes the full-size photo to a file of its
            // own.
            pick = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            pick = new Intent(Intent.ACTION_GET_CONTENT).setType(video ? "video/*" : "image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX, 1) > 1);
        }
        // The pick fails here with RESULT_CANCELED when no installed app answers the intent.
        // PictureSelector does not need an outside app for the gallery, because its gallery is its
        // own screen.
        if (pick.resolveActivity(getPackageManager()) == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<LocalMedia> media = new ArrayList<>();
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            try {
                collect(data, media);
            } catch (IOException e) {
                media.clear();
            }
        }
        if (media.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, media));
        }
        finish();
    }

    private void collect(Intent data, ArrayList<LocalMedia> media) throws IOException {
        int max = getIntent().getIntExtra(EXTRA_MAX, 1);
        File dir = cacheDir(this);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        Bitmap thumbnail = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
        if (thumbnail != null) {
            boolean png = getIntent().getBooleanExtra(EXTRA_PNG, false);
            File file = new File(dir, "camera_" + System.currentTimeMillis() + (png ? ".png" : ".jpg"));
            try (OutputStream out = new FileOutputStream(file)) {
                thumbnail.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            }
            media.add(newMedia(file, dir, png ? "image/png" : "image/jpeg"));
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            // The system picker's EXTRA_ALLOW_MULTIPLE sets no limit on the count, so items past
            // maxSelectNum are dropped here after the pick. PictureSelector's gallery stops the
            // user from choosing more than that in the first place.
            if (media.size() >= max) break;
            String type = getContentResolver().getType(uri);
            if (type == null) type = getIntent().getBooleanExtra(EXTRA_VIDEO, false) ? "video/mp4" : "image/jpeg";
            String suffix = "." + type.substring(type.indexOf('/') + 1);
            File file = new File(dir, "pick_" + System.currentTimeMillis() + "_" + media.size() + suffix);
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                if (in == null) throw new IOException("cannot read " + uri);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
            }
            media.add(newMedia(file, dir, type));
        }
    }

    /** The folder the picked, taken and compressed files are kept in. */
    public static File cacheDir(Context context) {
        return new File(context.getCacheDir(), "picture_selector");
    }

    private LocalMedia newMedia(File file, File dir, String mimeType) throws IOException {
        if (mimeType.startsWith("video/")) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.getPath());
                return new LocalMedia(file.getPath(), null, mimeType,
                        parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)),
                        parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)),
                        parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
            } catch (RuntimeException e) {
                return new LocalMedia(file.getPath(), null, mimeType, 0, 0, 0);
            } finally {
                retriever.release();
            }
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        String compressPath = null;
        if (getIntent().getBooleanExtra(EXTRA_COMPRESS, false)
                && file.length() >= getIntent().getIntExtra(EXTRA_MIN_COMPRESS_KB, 0) * 1024L) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > COMPRESS_MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            if (bitmap != null) {
                File compressed = new File(dir, "compress_" + file.getName());
                try (OutputStream out = new FileOutputStream(compressed)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                }
                compressPath = compressed.getPath();
            }
        }
        return new LocalMedia(file.getPath(), compressPath, mimeType, bounds.outWidth, bounds.outHeight, 0);
    }

    private static int parse(String number) {
        try {
            return number == null ? 0 : Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
