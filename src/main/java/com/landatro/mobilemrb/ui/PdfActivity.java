/*
 * Downloads the file named by the "url" extra with OkGo into the patient folder. On success,
 * PdfiumCore opens it and every page is rendered at once into a bitmap added to a vertical layout.
 * A failed download or a failed render both end in showHint. The core and the document are kept in
 * fields so that onDestroy can close the document.
 */
package com.landatro.mobilemrb.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.source.FileDocumentOpener;
import com.landatro.mobilemrb.base.BaseAppActivity;
import com.landatro.mocire.baserxmvp.app.activity.StatusBarHelper;
import com.landatro.mocire.baserxmvp.app.activity.ToolbarHelper;
import com.landatro.mociremrb.common.StoragePaths;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.peldeza.jxsryy.R;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;

/**
 * A PDF document that a React Native page opens (extra "url"): it is downloaded into the app's
 * folder and opened by the PDF renderer, which draws its pages one under the other at the screen's
 * width; its file name is the title. A file that can't be had or isn't a PDF shows a hint instead.
 */
public class PdfActivity extends BaseAppActivity {

    private ToolbarHelper toolbar;
    private ProgressBar progress;
    private TextView hint;
    private LinearLayout pages;
    private PdfiumCore core;
    private PdfDocument document;

    @Override
    public int getContentViewId() {
        return R.layout.activity_pdf;
    }

    @Override
    public void initView() {
        StatusBarHelper.setStatusBarWithView(this, findViewById(R.id.status_bar), R.color.white);
        toolbar = new ToolbarHelper(this);
        progress = findViewById(R.id.progress_bar);
        hint = findViewById(R.id.tv_pdf_hint);
        pages = findViewById(R.id.ll_pdf_pages);
    }

    @Override
    public void initData() {
        // No file name is passed, so FileCallback chooses the saved name; the toolbar later shows
        // that name as the title.
        OkGo.<File>get(getIntent().getStringExtra("url")).execute(new FileCallback(StoragePaths.getPatientDir(), null) {
            @Override
            public void onSuccess(Response<File> response) {
                open(response.body());
            }

            @Override
            public void onError(Response<File> response) {
                // The callback's own error handling runs first, then the hint replaces the
                // spinner.
                super.onError(response);
                showHint();
            }
        });
    }

    private void open(File file) {
        progress.setVisibility(View.GONE);
        try {
            core = new PdfiumCore(this);
            // A file that is not a readable PDF throws here, and the catch below turns that into
            // the hint.
            document = new FileDocumentOpener(file).openDocument(this, core, null);
            toolbar.setTitle(file.getName());
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < core.getPageCount(document); i++) {
                // Each page is opened before its size is read and before it is rendered.
                core.openPage(document, i);
                // Integer math keeps the page's aspect ratio at screen width. A 595x842 page on a
                // 1080px screen gives 1080*842/595 = 1528.
                int height = width * core.getPageHeight(document, i) / core.getPageWidth(document, i);
                // Every page stays in memory as a full-size ARGB bitmap at four bytes per pixel;
                // the page above takes about 6.6 MB.
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                core.renderPageBitmap(document, bitmap, i, 0, 0, bitmap.getWidth(), bitmap.getHeight());
                ImageView page = new ImageView(this);
                page.setAdjustViewBounds(true);
                page.setImageBitmap(bitmap);
                pages.addView(page);
            }
        } catch (Exception e) {
            // A failure partway through the loop keeps the pages already added, and the hint shows
            // below them.
            showHint();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The document is null when the download failed or opening threw, so it is closed only
        // after a successful open.
        if (document != null) {
            core.closeDocument(document);
        }
    }

    private void showHint() {
        // The progress bar is hidden here as well, because both the download error and the open
        // failure reach this method.
        progress.setVisibility(View.GONE);
        hint.setVisibility(View.VISIBLE);
    }
}
