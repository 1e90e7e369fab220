/*
 * Full-screen pager over the record's images with back and delete actions in the toolbar.
 * newInstance stores the starting index in the arguments, and onCreateView reads it, using 0 when
 * there are no arguments. The activity then attaches its shared pager adapter and jumps to that
 * index.
 */
package com.fenravel.thermoplus.history.remark;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.binding.FragmentImageBinding;

import com.fenravel.thermoplus.R;

public class ImageFragment extends RemarkFragment {

    private FragmentImageBinding binding;

    public static ImageFragment newInstance(int position) {
        ImageFragment fragment = new ImageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_name_remark_image_position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onButtonClick(View v) {
        // Buttons are told apart by comparing view identity with the toolbar's bound views.
        if (binding.toolbar.backButton == v) {
            activity.goBack();
        } else if (binding.toolbar.actionView == v) {
            // Passes the pager so the activity can delete the image at its current item.
            activity.deleteCurrentImage(binding.viewPager);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentImageBinding.inflate(inflater);

        binding.toolbar.titleView.setText(R.string.image);
        binding.toolbar.actionView.setText(R.string.delete);

        int position = 0;
        Bundle arguments = getArguments();
        if (arguments != null) {
            position = arguments.getInt("extra_name_remark_image_position");
        }

        // Must run after binding is inflated, because the pager lives in this fragment's layout.
        activity.bindPager(binding.viewPager, position);
        binding.toolbar.backButton.setOnClickListener(this::onButtonClick);
        binding.toolbar.actionView.setOnClickListener(this::onButtonClick);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
