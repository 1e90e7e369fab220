/*
 * A full-screen pager over the image paths passed under "extra_name_remark_img_path". initView
 * builds one page per path, loading the image with Glide, and keeps the pages in viewList in the
 * same order as imgPath. The adapter serves those prebuilt views directly. Delete removes the
 * current page and its path and sets a result carrying the remaining paths under the same key.
 * Back closes the screen.
 */
package com.fenravel.thermoplus.history.remark;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.fenravel.thermoplus.BaseActivity;
import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.databinding.ActivityHistoryRemarkImgBinding;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 点击图片浏览，可以查看并删除图片
 */
public class HistoryRemarkImgActivity extends BaseActivity {

    private ActivityHistoryRemarkImgBinding binding;
    /**
     * imgPath and viewList must stay index-aligned, because delete removes the same index from
     * both.
     */
    private String[] imgPath;
    private LayoutInflater inflater;
    private List<View> viewList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivityHistoryRemarkImgBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.include.ivBack.setOnClickListener(this::onViewClicked);
        binding.include.vRight.setOnClickListener(this::onViewClicked);
        imgPath=getIntent().getStringArrayExtra("extra_name_remark_img_path");
        initView();
        binding.vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The prebuilt view itself is the page key, which matches isViewFromObject's
                // identity check.
                container.addView(viewList.get(position));
                return viewList.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // A removed page is no longer in viewList and gets POSITION_NONE, so after
                // notifyDataSetChanged the ViewPager destroys it. Surviving pages report their new
                // index.
                int index = viewList.indexOf(object);
                return index >= 0 ? index : POSITION_NONE;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view==object;
            }
        });
    }


    private void initView(){
        binding.include.vRight.setText(R.string.delete);
        binding.include.tvTitle.setText(R.string.picture);
        inflater=LayoutInflater.from(this);
        viewList = new ArrayList<>();
        for(String path:imgPath){
            // Each page is inflated from remark_gallery_item with no parent and gets its image
            // from the matching path.
            View v=inflater.inflate(R.layout.remark_gallery_item,null);
            ImageView imageView=v.findViewById(R.id.ivRemark);
            Glide.with(this).load(path).into(imageView);
            viewList.add(v);
        }
    }



    public void onViewClicked(View view) {
        if(view.getId()==R.id.vRight){
            // The result is OK as soon as delete is pressed and carries the paths that are left.
            setResult(Activity.RESULT_OK, new Intent().putExtra("extra_name_remark_img_path", imgPath));
            // With no pages left, delete closes the screen. Otherwise the current page and its
            // path are dropped.
            if(viewList.size()==0) {
                finish();
            } else {
                // For example, with paths [a, b, c] and page 1 showing, both lists drop index 1,
                // leaving [a, c], and the result is updated before the pager refreshes.
                int index = binding.vp.getCurrentItem();
                viewList.remove(index);
                List<String> paths = new ArrayList<>(Arrays.asList(imgPath));
                paths.remove(index);
                imgPath = paths.toArray(new String[0]);
                setResult(Activity.RESULT_OK, new Intent().putExtra("extra_name_remark_img_path", imgPath));
                binding.vp.getAdapter().notifyDataSetChanged();
            }
        } else if (view.getId() == R.id.ivBack) {
            finish();
        }
    }

}
