/*
 * Adapter for the row of remark images. Each image is loaded with Glide from dirPath joined to the
 * entry's file name. While there are fewer than three entries, one extra cell showing a camera
 * icon is added at the end. Taps on any cell, including the camera cell, go to the click listener
 * with the adapter position; the camera cell's position equals the list size.
 */
package com.fenravel.thermoplus.history.remark;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.entity.RemarkImg;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public class RemarkImgAdapter extends RecyclerView.Adapter {

    private static final String TAG = RemarkImgAdapter.class.getSimpleName();

    /**
     * Held by reference, so changes the caller makes to this list appear once the adapter is
     * notified.
     */
    private final List<RemarkImg> remarkImgList;
    private final String dirPath;
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public RemarkImgAdapter(List<RemarkImg> remarkImgList, String dirPath) {
        this.remarkImgList=remarkImgList;
        this.dirPath = dirPath;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.remark_img_item,parent,false);
        return new RemarkImgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RemarkImgViewHolder remarkImgViewHolder= (RemarkImgViewHolder) holder;
        // Positions past the list are the camera cell. For example, two images give three cells,
        // and position 2 shows the icon.
        if (position<remarkImgList.size()){
            //本地图片
            Glide.with(holder.itemView).load(dirPath+File.separator+remarkImgList.get(position).getImgName()).into(remarkImgViewHolder.iv);
        }else {
            //显示添加图片的相机图标
            Glide.with(holder.itemView).load(R.drawable.ic_camera_remark).into(remarkImgViewHolder.iv);
        }
    }

    @Override
    public int getItemCount() {
        // Three or more entries leave no camera cell, so no more images can be added from this
        // row.
        if(remarkImgList.size()<3) {
            return remarkImgList.size() + 1;//不足三张时末尾加一个添加图片的占位
        } else {
            return remarkImgList.size();
        }
    }



    class RemarkImgViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv;
        public RemarkImgViewHolder(@NonNull View itemView) {
            super(itemView);
            iv=itemView.findViewById(R.id.ivRemark);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A listener must be set before any tap, because it is called without a null check.
            // The position can be RecyclerView.NO_POSITION (-1) while the adapter is being
            // updated.
            itemClickListener.onItemClick(view,getAdapterPosition());
        }
    }
}
