/*
 * Shows a PDF file from the app's assets under a privacy-policy title bar. start launches it with
 * the asset name in the "asset" extra, and onCreate reads that extra to load the file with swipe
 * enabled and a spacing of 1.
 */
package com.fenravel.thermoplus.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenravel.thermoplus.BasePermissionActivity;
import com.fenravel.thermoplus.R;

import app.ui.binding.PdfViewBinding;

/**
 * 定制pdf文档页面
 */
public class PdfViewActivity extends BasePermissionActivity {

    /**
     * The asset name given here is the one onCreate loads.
     */
    public static void start(Context context, String asset) {
        Intent starter = new Intent(context, PdfViewActivity.class);
        starter.putExtra("asset", asset);
        context.startActivity(starter);
    }

    /**
     * 页眉返回键
     *
     * @param v 页眉的返回键
     */
    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PdfViewBinding binding = PdfViewBinding.inflate(getLayoutInflater());
        binding.header.barTitle.setText(R.string.privacy_policy);
        binding.header.barBack.setOnClickListener(this::onBackClick);
        setContentView(binding.getRoot());
        String asset = getIntent().getStringExtra("asset");
        // Without the "asset" extra, only the header is shown and no PDF is loaded.
        if (asset != null) {
            binding.pdfView.fromAsset(asset).spacing(1).enableSwipe(true).load();
        }
    }
}
