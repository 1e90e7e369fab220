/*
 * The image-viewer screen inside the remark activity. It reads the starting image index from its
 * arguments and asks the activity to fill the pager at that index. Back and delete are handed to
 * the activity, and delete receives the pager so it can act on the current page.
 */
package com.fenravel.thermoplus.history.remark;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.databinding.FragmentRemarkGalleryBinding;

public class RemarkGalleryFragment extends RemarkBaseFragment {
    private FragmentRemarkGalleryBinding binding;


    public RemarkGalleryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentRemarkGalleryBinding.inflate(inflater);
        binding.include.tvTitle.setText(R.string.picture);
        binding.include.vRight.setText(R.string.delete);
        // Create the fragment through newInstance, because arguments set any other way lack this
        // key and getArguments() may be null.
        int index=getArguments().getInt("extra_name_remark_image_position");
        mActivity.setPagerViewAdapter(binding.vp,index);
        binding.include.ivBack.setOnClickListener(this::onViewClicked);
        binding.include.vRight.setOnClickListener(this::onViewClicked);
        return binding.getRoot();
    }



    public static RemarkGalleryFragment newInstance(int position) {
        RemarkGalleryFragment fragment = new RemarkGalleryFragment();
        Bundle args = new Bundle();
        args.putInt("extra_name_remark_image_position",position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    public void onViewClicked(View view) {
        //点击返回，删除
        if (binding.include.ivBack == view) {
            mActivity.onBackPressed();

        } else if (binding.include.vRight == view) {
            mActivity.deleteImg(binding.vp);
        }
    }

}
