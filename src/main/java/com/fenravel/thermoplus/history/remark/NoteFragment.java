/*
 * Note screen of the remark editor: a text field holding the record's note above a horizontal
 * strip of image thumbnails. setupViews fills the field from the record, then forwards every later
 * edit to the activity, which saves it. The activity's shared thumbnail adapter is attached to the
 * list, so tapping a thumbnail is handled by the activity.
 */
package com.fenravel.thermoplus.history.remark;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.binding.SearchBinding;

import com.fenravel.thermoplus.R;

public class NoteFragment extends RemarkFragment {

    private SearchBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SearchBinding.inflate(getLayoutInflater());
        setupViews();
        return binding.getRoot();
    }

    private void setupViews() {
        binding.toolbar.titleView.setText(R.string.remark);
        binding.toolbar.actionView.setText("");

        // The text is filled before the watcher is added, so loading the saved note does not
        // trigger a save.
        if (activity.getRecord().getNote() != null) {
            binding.searchInput.setText(activity.getRecord().getNote());
        }

        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sends the full current text after each edit, including "" when the field is
                // cleared.
                activity.updateRemark(s.toString());
            }
        });

        // Horizontal layout so thumbnails and the add cell sit in one row.
        binding.resultList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        activity.bindThumbnails(binding.resultList);
        binding.toolbar.backButton.setOnClickListener(this::onButtonClick);
        binding.toolbar.actionView.setOnClickListener(this::onButtonClick);
    }

    public void onButtonClick(View v) {
        // Only a view with id btnClose acts; the action view has its text cleared and does nothing
        // when tapped.
        if (v.getId() == R.id.btnClose) {
            activity.goBack();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
