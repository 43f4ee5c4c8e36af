/*
 * Shows a single-choice list of labels with radio buttons, tracking the chosen row in
 * selectedPosition. Binding checks only the row at selectedPosition and gives each row a spoken
 * description saying whether it is chosen. A tap on a row or its radio button moves
 * selectedPosition and rebinds the whole list, which unchecks the previously chosen row.
 */
package com.vivo.accessibility.music.adapter;

import com.vivo.accessibility.music.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.OpcodeTask;
import androidx.recyclerview.widget.RecyclerView;

import common.CollectionUtils;

import com.torviria.widget.selection.VRadioButton;
import com.vivo.accessibility.BaseApplication;

import java.util.ArrayList;

public class MusicSortRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Raw list whose entries are cast to CharSequence when bound, so each entry must be a
     * CharSequence or null; null entries are skipped.
     */
    public final ArrayList items = new ArrayList<>();
    public final Context context;
    /**
     * Index of the chosen row; it starts at 0, so the first label counts as chosen until the user
     * picks another.
     */
    public int selectedPosition = 0;

    public MusicSortRVAdapter(){

        context = BaseApplication.appContext;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        if (items.get(position) == null) {
            return;
        }
        final SortViewHolder sortViewHolder = (SortViewHolder) holder;
        final boolean isSelect = selectedPosition == position;

        sortViewHolder.root.setContentDescription(isSelect ? context.getString(R.string.music_talkback_radio_button_check, items.get(position))
                : context.getString(R.string.music_talkback_radio_button, items.get(position)));
        if (isSelect) {
            // For the chosen row only, a task built with this holder is posted on the root to run
            // 100 ms later.
            sortViewHolder.root.postDelayed(new OpcodeTask(20, sortViewHolder), 100);
        }
        // Stored on the holder so the click handlers below read the position this recycled holder
        // is currently bound to, not the one it had when the listener was created.
        sortViewHolder.position = position;
        sortViewHolder.title.setText((CharSequence) items.get(position));
        sortViewHolder.radioButton.setChecked(isSelect);

        sortViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the row that is already chosen does nothing; otherwise
                // notifyDataSetChanged rebinds all rows so the old radio button ends up unchecked.
                if (selectedPosition != sortViewHolder.position) {
                    sortViewHolder.radioButton.setChecked(true);
                    selectedPosition = sortViewHolder.position;
                    notifyDataSetChanged();
                }
            }
        });


        sortViewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same handling as a row tap, so a tap landing on the radio button itself also
                // moves the selection.
                if (selectedPosition != sortViewHolder.position) {
                    sortViewHolder.radioButton.setChecked(true);
                    selectedPosition = sortViewHolder.position;
                    notifyDataSetChanged();
                }
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SortViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.music_sort_dialog_item, parent, false));
    }

    public final class SortViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final TextView title;
        public final VRadioButton radioButton;
        public int position;

        public SortViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.sort_root);
            title = itemView.findViewById(R.id.sort_title);
            radioButton = itemView.findViewById(R.id.checkbox);

        }
    }
}
