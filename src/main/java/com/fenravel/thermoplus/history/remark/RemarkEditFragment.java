/*
 * The note-editing screen inside HistoryRemarkActivity. It fills the text field from the
 * activity's history remark and forwards every edit to the activity. It lets the activity attach
 * the image adapter to a horizontal RecyclerView. Back is handed to the activity.
 */
package com.fenravel.thermoplus.history.remark;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.databinding.FragmentRemarkEditBinding;

/**
 * HistoryRemarkActivity 界面编辑NOTE的Fragment
 */
public class RemarkEditFragment extends RemarkBaseFragment {


    private FragmentRemarkEditBinding binding;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding is inflated without the container and kept so initView can reach its views.
        binding= FragmentRemarkEditBinding.inflate(getLayoutInflater());
        initView();
        return binding.getRoot();
    }



    private void initView(){

        binding.include.tvTitle.setText(R.string.title_note);
        binding.include.vRight.setText("");
        // A null remark leaves the field empty. The text is set before the watcher is added, so
        // this initial fill is not reported as a change.
        if (mActivity.getHistory().getRemark()!=null){
            binding.etRemark.setText(mActivity.getHistory().getRemark());
        }
        binding.etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Sends the whole current text on each edit, not just the changed part.
                mActivity.remarkChanged(editable.toString());
            }


        });
        binding.vgImgs.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false));
        // The activity supplies and owns the adapter for the image row.
        mActivity.setAdapter(binding.vgImgs);

        binding.include.ivBack.setOnClickListener(this::onViewClicked);
        // The right-hand view has empty text, and onViewClicked handles only ivBack, so tapping it
        // does nothing.
        binding.include.vRight.setOnClickListener(this::onViewClicked);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.ivBack) {
            mActivity.back();
        }
    }

}
