/*
 * Shows a flat list of music entries in a RecyclerView, where header rows group the file rows that
 * follow them, and lets the user pick files to lead into a database. Each file row points back to
 * its header through getFileParentIndex, and the header keeps unselected, leaded and total counts
 * for its children. Selection lives in the shared selectedMsgs set. Every change updates those
 * header counts, reports a progress state and a has-selection flag to the listener, and refreshes
 * rows only while the list is idle. saveLeadedData writes the chosen files through MusicMsgDao and
 * marks them leaded.
 */
package com.vivo.accessibility.music.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.music.R;
import com.vivo.accessibility.music.entity.MusicMsg;

import app.task.ErrorLogger;

import app.util.Va11yLog;

import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import app.music.pagedialog.MusicMsgTransUtils;

import common.CollectionUtils;

import app.music.data.MusicMsgDao;

import callback.VoiceEventListener;

public class MusicLeadRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "MusicLeadRVAdapter";
    /**
     * Flat list in display order. Each header is followed by its file rows until the next header,
     * and a file's getFileParentIndex is its header's index in this list.
     */
    public final ArrayList<MusicMsg> items = new ArrayList<>();
    /**
     * Chosen rows: file rows, plus headers whose children are all selected. Its size is compared
     * with items.size() to get the select-all state.
     */
    public final HashSet<MusicMsg> selectedMsgs = new HashSet<>();
    public final RecyclerView recyclerView;
    /**
     * Created lazily by saveLeadedData when none was assigned.
     */
    public MusicMsgDao leadDataManager;
    /**
     * Receives onProgress (2 when everything is leaded, 1 when everything is selected, 0
     * otherwise), onFlagChanged, and onDone after a save.
     */
    public VoiceEventListener leadStatusListener;
    /**
     * Counts leaded rows, headers included. It is compared with items.size() to detect that
     * everything is leaded.
     */
    public int leadedCount = 0;
    /**
     * Only read in updateLeadStatus, where it picks how leaded rows are counted. This class never
     * assigns it.
     */
    public boolean isAllSelected = false;

    public MusicLeadRVAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Builds the spoken description in this order: leaded text or checked/unchecked state, then
     * the header's time or the file's name, then the add hint for rows not yet leaded. The
     * checkbox is read here, so this must run after its checked state is set.
     */
    public static void updateAccessibilityDesc(@NonNull RecyclerView.ViewHolder viewHolder, MusicMsg musicMsg) {
        Context appContext = BaseApplication.appContext;
        StringBuilder itemRootClickDesc = new StringBuilder();
        if (musicMsg.getLeaded()) {
            itemRootClickDesc.append(appContext.getString(R.string.music_search_file_has_leaded));
        } else {
            boolean itemRootChecked;
            if (viewHolder instanceof FileViewHolder) {
                FileViewHolder holder = (FileViewHolder) viewHolder;
                itemRootChecked = holder.selectCheckBox.isChecked();
            } else if (viewHolder instanceof HeaderViewHolder) {
                HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
                itemRootChecked = holder.selectCheckBox.isChecked();
            } else {
                itemRootChecked = false;
            }
            itemRootClickDesc.append(appContext.getString(itemRootChecked ? R.string.music_talkback_selected : R.string.music_talkback_unselected));
        }
        if (musicMsg.isFileHeader()) {
            String fileDisplayTime = musicMsg.getFileDisplayTime();
            if (!TextUtils.isEmpty(fileDisplayTime)) {
                itemRootClickDesc.append(musicMsg.getFileDisplayTime());
            }
        } else {
            String fileName = musicMsg.getFileName();
            if (!TextUtils.isEmpty(fileName)) {
                itemRootClickDesc.append(musicMsg.getFileName());
            }
        }
        if (!musicMsg.getLeaded()) {
            itemRootClickDesc.append(appContext.getString(R.string.music_talkback_bottom_add));
        }
        if (viewHolder instanceof FileViewHolder) {
            FileViewHolder holder = (FileViewHolder) viewHolder;
            holder.itemRoot.setContentDescription(itemRootClickDesc.toString());
        } else if (viewHolder instanceof HeaderViewHolder) {
            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
            holder.itemRoot.setContentDescription(itemRootClickDesc.toString());
        }
    }

    /**
     * Only unleaded file rows in the selection become database records. Each gets a new MusicMsg
     * carrying id, name, path, time and author, is marked leaded in memory, and raises its
     * header's leaded count by one.
     */
    public final void saveLeadedData() {
        Va11yLog.debug(TAG, "addDataToDB");
        if (items != null) {
            ArrayList<MusicMsg> msgs = new ArrayList<>();
            for (MusicMsg msg : selectedMsgs) {
                if (!msg.getLeaded() && !msg.isFileHeader()) {
                    MusicMsg leadedRecordInDB = new MusicMsg();
                    leadedRecordInDB.setFileId(msg.getFileId());
                    leadedRecordInDB.setFileName(msg.getFileName());
                    leadedRecordInDB.setFilePath(msg.getFilePath());
                    leadedRecordInDB.setFileTime(msg.getFileTime());
                    leadedRecordInDB.setAuthorName(msg.getAuthorName());
                    msgs.add(leadedRecordInDB);
                    msg.setLeaded(true);
                    items.get(msg.getFileParentIndex())
                            .setFileLeadedCount(items.get(msg.getFileParentIndex()).getFileLeadedCount() + 1);
                } else if (!msg.getLeaded() && msg.isFileHeader()) {
                    // A selected header is marked leaded but gets no database record.
                    msg.setLeaded(true);
                }
            }
            try {
                if (leadDataManager == null) {
                    leadDataManager = new MusicMsgDao();
                }
                leadDataManager.insertAll(msgs);
                // leadedCount grows by the whole selection size, so selected headers are counted
                // as leaded rows too.
                this.leadedCount += selectedMsgs.size();
                selectedMsgs.clear();
            } catch (Exception e) {
                Va11yLog.debug(TAG, "error is :" + e);
            } finally {
                // This runs even when the insert throws, so the listener always gets onDone and
                // fresh state. After a failure the selection is kept, although the rows were
                // already marked leaded above.
                if (leadStatusListener != null) {
                    leadStatusListener.onDone();
                }
                updateSelectAllState();
                notifySelectState();
                notifyIfNotScrolling();
            }
        }
    }

    /**
     * A full refresh happens only while the list is idle and not laying out. RecyclerView throws
     * IllegalStateException if notified during layout, and while scrolling the refresh is simply
     * skipped.
     */
    public final void notifyIfNotScrolling() {
        if (recyclerView == null) {
            return;
        }
        boolean isIdle = recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && !recyclerView.isComputingLayout();
        if (isIdle) {
            notifyDataSetChanged();
        }
    }

    /**
     * Selects or clears every row under the header at currentIndex. The sum of unselected and
     * leaded counts gates the work: a header with 1 leaded and 2 unselected children has sum 3, so
     * selecting proceeds but clearing returns at once. A sum of 0 blocks selecting.
     */
    public final void setFileChildrenSelected(int currentIndex, boolean allSelected) {
        int totalCount = items.get(currentIndex).getFileUnselectCount()
                + items.get(currentIndex).getFileLeadedCount();
        if ((allSelected && totalCount == 0) || (!allSelected && totalCount != 0)){
            return;
        }
        ArrayList<MusicMsg> childrenMsgs = new ArrayList<>();
        // The pre-increment starts at the row after the header. The walk stops at the next header
        // or at the end of the list.
        while(items.size() > ++currentIndex) {
            if (items.get(currentIndex).isFileHeader()) {
                break;
            }
            childrenMsgs.add(items.get(currentIndex));
        }
        for (MusicMsg item : childrenMsgs) {
            setMsgSelectedAndUpdateParent(allSelected, item, true);
        }
    }

    /**
     * Replaces all content and clears the selection. Each incoming message has its selected flag
     * reset, and leadedCount is rebuilt from rows already leaded, headers included.
     */
    public final void setData(List<MusicMsg> musicMsgItems) {
        items.clear();
        selectedMsgs.clear();
        this.leadedCount = 0;
        for (MusicMsg msg : musicMsgItems) {
            msg.setSelected(false);
            if (msg.getLeaded()) {
                this.leadedCount++;
            }

        }
        if (!CollectionUtils.isEmpty(musicMsgItems)) {
            items.addAll(musicMsgItems);
        }
        notifyIfNotScrolling();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Type 0 is a header and 1 a file row, matching the layouts chosen in onCreateViewHolder.
     */
    @Override
    public final int getItemViewType(int position) {
        return items.get(position).isFileHeader() ? 0 : 1;
    }

    /**
     * Reports true while at least one row, header or file, is selected.
     */
    public final void notifySelectState() {
        if (leadStatusListener != null) {
            leadStatusListener.onFlagChanged(!CollectionUtils.isEmpty(selectedMsgs));
        }
    }

    /**
     * Keeps the header's own membership in selectedMsgs in step with its counts, then redraws
     * either the changed child row (notifyMsg true) or the header row, never both.
     */
    public final void notifyItemChangedFor(MusicMsg parentMusicMsg, MusicMsg msg, boolean notifyMsg) {
        // The header itself counts as selected once it has no unselected and no leaded children left
        int totalCount = parentMusicMsg.getFileUnselectCount() + parentMusicMsg.getFileLeadedCount();
        if (totalCount == 0) {
            this.selectedMsgs.add(parentMusicMsg);
        } else {
            this.selectedMsgs.remove(parentMusicMsg);
        }
        try {
            // Uses the same idle guard as notifyIfNotScrolling, so no row is redrawn during scroll
            // or layout.
            boolean isIdle = recyclerView != null
                    && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                    && !recyclerView.isComputingLayout();
            if (isIdle) {
                if (notifyMsg) {
                    notifyItemChanged(items.indexOf(msg));
                } else {
                    notifyItemChanged(items.indexOf(parentMusicMsg));
                }
            }
        } catch (Exception e) {
            Va11yLog.errorWithThrowable(TAG, "error is ", e);
        }

    }

    /**
     * Changes only set membership and leaves header counts alone. The select-all path relies on
     * this when it toggles every row, headers included.
     */
    public final void setMsgSelected(MusicMsg musicMsg, boolean select) {
        if (select && !selectedMsgs.contains(musicMsg)) {
            this.selectedMsgs.add(musicMsg);
        } else if (!select && selectedMsgs.contains(musicMsg)) {
            this.selectedMsgs.remove(musicMsg);
        }
        updateSelectAllState();
        notifySelectState();
    }

    /**
     * Header counts move only on a real change, so a repeated select or clear does nothing. For
     * example, a header with two unleaded children starts at unselected 2; selecting both brings
     * it to 0, and notifyItemChangedFor then adds the header itself to the selection.
     */
    public final void setMsgSelectedAndUpdateParent(boolean select, MusicMsg musicMsg, boolean notifyMsg) {
        MusicMsg parentMusicMsg = items.get(musicMsg.getFileParentIndex());
        if (select && !selectedMsgs.contains(musicMsg)) {
            this.selectedMsgs.add(musicMsg);
            parentMusicMsg.setFileUnselectCount(parentMusicMsg.getFileUnselectCount() - 1);
            notifyItemChangedFor(parentMusicMsg, musicMsg, notifyMsg);
        } else if (!select && selectedMsgs.contains(musicMsg)) {
            this.selectedMsgs.remove(musicMsg);
            parentMusicMsg.setFileUnselectCount(parentMusicMsg.getFileUnselectCount() + 1);
            notifyItemChangedFor(parentMusicMsg, musicMsg, notifyMsg);
        }
        updateSelectAllState();
        notifySelectState();

    }

    /**
     * Marks rows leaded whose file id is a key in statusMap, then rebuilds leadedCount. For
     * example, with a header and two children both in the map, the children count 1 and 2. The
     * second child brings the header's leaded count up to its total, so the header is marked
     * leaded and counted, giving 3, which equals items.size() and triggers onProgress(2).
     */
    public final void updateLeadStatus(HashMap<String, MusicMsg> statusMap) {
        Va11yLog.debug(TAG, "updateLeadStatus");
        // The count restarts from zero, so rows leaded earlier are counted only through the header
        // and isAllSelected branches below.
        leadedCount = 0;
        if (statusMap != null && items.size() > 0) {
            for (MusicMsg msg : items) {
                if (!msg.getLeaded() && !msg.isFileHeader() && statusMap.containsKey(msg.getFileId())) {
                    msg.setLeaded(true);
                    leadedCount++;
                    items.get(msg.getFileParentIndex()).setFileLeadedCount(items.get(msg.getFileParentIndex()).getFileLeadedCount() + 1);
                    items.get(msg.getFileParentIndex()).setFileUnselectCount(items.get(msg.getFileParentIndex()).getFileUnselectCount() - 1);
                    if (items.get(msg.getFileParentIndex()).getFileLeadedCount() == items.get(msg.getFileParentIndex()).getFileTotalCount()) {
                        items.get(msg.getFileParentIndex()).setLeaded(true);
                        leadedCount++;
                    }
                }else if (msg.getLeaded() && !isAllSelected && msg.isFileHeader()) {
                    // An already leaded header stands for its leaded children plus itself, because
                    // those children are skipped by the first branch.
                    leadedCount += msg.getFileLeadedCount() + 1;
                }else if (msg.getLeaded() && isAllSelected) {
                    // With isAllSelected set, every leaded row is counted once instead.
                    leadedCount++;
                }
                if (leadedCount == items.size() && leadStatusListener != null) {
                    leadStatusListener.onProgress(2);
                }
                notifySelectState();
            }
            notifyIfNotScrolling();
        }
    }

    /**
     * With isSelectAllMusicMsgs, every row, including headers and leaded rows, is toggled directly
     * without touching header counts. Otherwise each header's children go through
     * setFileChildrenSelected, and then the header itself is added or removed and redrawn.
     */
    public final void updateMultiSelectStatus(boolean select, boolean isSelectAllMusicMsgs) {
        Va11yLog.debug(TAG, "updateMultiSelectStatus");
        if (isSelectAllMusicMsgs) {
            // This local count shadows the field, so leadedCount is not changed by either branch.
            int leadedCount = 0;
            for (int index = 0; index < items.size(); index++) {
                if (items.get(index).getLeaded()) {
                    leadedCount++;
                }
                if (leadedCount == items.size() && leadStatusListener != null) {
                    leadStatusListener.onProgress(2);
                }
                setMsgSelected(items.get(index), select);
            }
        } else {
            int leadedCount = 0;
            for (int index = 0; index < items.size(); index++) {
                if (items.get(index).isFileHeader()) {
                    // The tally sums the headers' leaded counts, so it matches items.size() only
                    // if that many leaded children are recorded.
                    leadedCount = leadedCount + items.get(index).getFileLeadedCount();
                    if (leadedCount == items.size() && leadStatusListener != null) {
                        leadStatusListener.onProgress(2);
                    }
                    setFileChildrenSelected(index, select);
                    try {
                        if (select) {
                            this.selectedMsgs.add(items.get(index));
                        } else {
                            this.selectedMsgs.remove(items.get(index));
                        }
                        notifyItemChanged(index);
                    } catch (Exception e) {
                        Va11yLog.errorWithThrowable(TAG, "error is ", e);
                    }
                }
            }
        }
    }

    /**
     * Leaded-all wins over selected-all. For example, with 3 rows, 0 leaded and 3 selected, this
     * reports 1; with 2 selected it reports 0.
     */
    public final void updateSelectAllState() {
        if (leadStatusListener != null) {
            if (leadedCount == items.size()) {
                leadStatusListener.onProgress(2);
            } else {
                leadStatusListener.onProgress(selectedMsgs.size() == items.size() ? 1 : 0);
            }
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // An empty list or a null entry leaves the recycled view as it was.
        if (CollectionUtils.isEmpty(items) || items.get(position) == null) {
            return;
        }
        MusicMsg msg = items.get(position);
        if (!msg.isFileHeader()) {
            FileViewHolder fileViewHolder = (FileViewHolder) holder;

            fileViewHolder.nameView.setText(msg.getFileName());
            String fileTime = msg.getFileTime();
            Va11yLog.debug("MusicMsgTransUtils", "convertTimeStringToTimeMillis");
            // Times are formatted as "yyyy-MM-dd HH:mm" using the China locale.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            String timeMsg;
            try {
                Va11yLog.debug("MusicMsgTransUtils", "timeString: " + fileTime);
                // File time is stored in seconds
                timeMsg = format.format(new Date(Long.parseLong(fileTime) * 1000L));
            } catch (Exception e) {
                // A missing or non-numeric time is logged and shown as blank text.
                ErrorLogger.log(e, new StringBuilder("convertTimeStringToTimeDate failed!"), "MusicMsgTransUtils");
                timeMsg = "";
            }
            fileViewHolder.timeView.setText(timeMsg);
            try {
                // The size string is parsed to a long before formatting. If parsing fails, the
                // failure is logged and the size text keeps whatever the recycled view last
                // showed.
                fileViewHolder.sizeView.setText(MusicMsgTransUtils.formatFileSize(Long.parseLong(msg.getFileSize())));
            } catch (Exception e) {
                Va11yLog.errorWithThrowable(TAG, "error is ", e);
            }
            fileViewHolder.selectCheckBox.setTag(msg);
            fileViewHolder.itemRoot.setTag(msg);
            // A leaded row shows the status label in place of its checkbox, so it cannot be picked
            // again.
            if (msg.getLeaded()) {
                fileViewHolder.selectCheckBox.setChecked(selectedMsgs.contains(msg));
                fileViewHolder.selectCheckBox.setVisibility(View.GONE);
                fileViewHolder.statusText.setVisibility(View.VISIBLE);
                fileViewHolder.statusText.setText(R.string.music_search_file_has_leaded);
            } else {
                fileViewHolder.statusText.setVisibility(View.GONE);
                fileViewHolder.selectCheckBox.setVisibility(View.VISIBLE);
                // The listener is attached before setChecked, so binding the checked state also
                // goes through it.
                fileViewHolder.selectCheckBox.setOnCheckedChangeListener(new LeadCheckedChangeListener(this, fileViewHolder));
                fileViewHolder.selectCheckBox.setChecked(selectedMsgs.contains(msg));
                fileViewHolder.itemRoot.setOnClickListener(new LeadCheckBoxClickListener(this, fileViewHolder));
            }
        } else {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.timeView.setText(msg.getFileDisplayTime());

            // The header checkbox is tagged with the adapter position, while the row root is
            // tagged with the message itself.
            headerViewHolder.selectCheckBox.setTag(position);
            headerViewHolder.itemRoot.setTag(msg);
            // A header is not selectable once it is leaded or when it has no files.
            if (msg.getLeaded() || msg.getFileTotalCount() == 0) {
                headerViewHolder.selectCheckBox.setVisibility(View.GONE);
                headerViewHolder.selectCheckBox.setChecked(selectedMsgs.contains(msg));
            } else {
                headerViewHolder.selectCheckBox.setVisibility(View.VISIBLE);
                headerViewHolder.itemRoot.setTag(msg);
                headerViewHolder.itemRoot.setOnClickListener(new LeadRowClickListener(this, headerViewHolder));
                headerViewHolder.selectCheckBox.setOnCheckedChangeListener(new LeadRowCheckedListener(this, headerViewHolder));
                headerViewHolder.selectCheckBox.setChecked(selectedMsgs.contains(msg));
            }
        }
        // This runs last, so the description reflects the checkbox state just bound.
        updateAccessibilityDesc(holder, msg);

    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 inflates the header layout. Any other type inflates the file row layout.
        if (viewType == 0) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.music_search_top_music_item, parent, false));
        }
        return new FileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.music_search_normal_music_item, parent, false));
    }

    /**
     * Caches the file row's views. statusText carries the leaded label, and selectCheckBox the
     * selection state.
     */
    public final class FileViewHolder extends RecyclerView.ViewHolder {
        public final View itemRoot;
        public final TextView nameView;
        public final TextView timeView;
        public final TextView sizeView;
        public final CheckBox selectCheckBox;
        public final TextView statusText;

        public FileViewHolder(@NonNull View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(R.id.item_root);
            ImageView thumbView = itemView.findViewById(R.id.iv_music_file_ic);
            timeView = itemView.findViewById(R.id.tv_music_file_time);
            sizeView = itemView.findViewById(R.id.tv_music_file_size);
            nameView = itemView.findViewById(R.id.tv_music_file_name);
            statusText = itemView.findViewById(R.id.tv_music_select_status);
            selectCheckBox = itemView.findViewById(R.id.iv_music_select_status);
        }
    }

    /**
     * Caches the header row's views: its root, its time text and its select-all checkbox.
     */
    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final View itemRoot;
        public final TextView timeView;
        public final CheckBox selectCheckBox;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(R.id.item_root);
            timeView = itemView.findViewById(R.id.tv_music_file_time);
            selectCheckBox = itemView.findViewById(R.id.cb_music_select_status);
        }
    }
}
