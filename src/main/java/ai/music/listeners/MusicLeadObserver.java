/*
 * LiveData observer for the music lead screen whose mode picks one of four jobs on the fragment's
 * shared state. Mode 0 receives the song list, copies it into fragment.musicList, resets pageLive
 * to 0 and switches between the list and an empty view. Mode 1 receives a sort type, sorts a copy
 * of musicList, may regroup it under header rows, and hands it to the adapter with the lead status
 * from musicMapLive. Mode 2 reapplies that lead status, and any other mode updates the select-all
 * button from a state value.
 */
package ai.music.listeners;

import com.vivo.accessibility.music.R;
import android.graphics.drawable.Animatable2;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.call.NightModeUtil;
import common.CollectionUtils;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.music.entity.MusicMsg;
import com.vivo.accessibility.music.ui.MusicLeadFragment;
import com.vivo.accessibility.music.viewmodel.MusicLeadViewModel;

import app.music.pagedialog.MusicMsgTransUtils;
import app.util.Va11yLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class MusicLeadObserver implements androidx.lifecycle.Observer {
    /**
     * Selects the branch in onChanged, so each instance does one job for its whole life; values
     * other than 0, 1 and 2 all go to the select-all branch.
     */
    public final int mode;
    public final MusicLeadFragment fragment;

    public MusicLeadObserver(MusicLeadFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        int mode = this.mode;
        switch (mode) {
            case 0: {
                List<MusicMsg> list = (List<MusicMsg>) o;
                // A null list changes nothing, not even the views.
                if (list != null) {
                    ArrayList<MusicMsg> musicList = fragment.musicList;
                    // The fragment's list object is refilled in place, so anything holding the
                    // same reference sees the new songs.
                    musicList.clear();
                    musicList.addAll(list);
                    // Every new list resets pageLive to 0, the sort type that keeps musicList's
                    // order and groups it by date.
                    fragment.viewModel.pageLive.postValue(0);
                    if (list.size() == 0) {
                        // The empty view is inflated from its ViewStub only the first time; later
                        // empty lists reuse the fields saved here.
                        if (fragment.emptyView == null) {
                            fragment.emptyView = fragment.emptyViewStub.inflate();
                            fragment.emptyTitle = (TextView) fragment.emptyView.findViewById(R.id.no_music_title);
                            fragment.emptyContent = (TextView) fragment.emptyView.findViewById(R.id.no_music_content1);
                            NightModeUtil.disableNightMode(fragment.emptyAnim);
                        }
                        // INVISIBLE hides the list but keeps its layout space, unlike the GONE
                        // used for the empty view.
                        fragment.musicListView.setVisibility(View.INVISIBLE);
                        fragment.emptyView.setVisibility(View.VISIBLE);
                        fragment.emptyTitle.setText(fragment.getString(R.string.music_no_local_music));
                        fragment.emptyContent.setVisibility(View.GONE);
                        // With no songs the select-all button is disabled.
                        fragment.selectAllButton.setEnabled(false);
                        fragment.emptyAnim = (ImageView) fragment.emptyView.findViewById(R.id.no_music_anim);
                        // The animation starts only when the drawable is an Animatable2;
                        // instanceof is also false for a null drawable.
                        if (fragment.emptyAnim.getDrawable() != null
                                && fragment.emptyAnim.getDrawable() instanceof Animatable2) {
                            ((Animatable2) fragment.emptyAnim.getDrawable()).start();
                        }
                    } else {
                        // The empty view is hidden only if it was ever inflated.
                        fragment.musicListView.setVisibility(View.VISIBLE);
                        View emptyView = fragment.emptyView;
                        if (emptyView != null) {
                            emptyView.setVisibility(View.GONE);
                        }
                        fragment.selectAllButton.setEnabled(true);
                    }
                }
                break;
            }
            case 1: {
                Integer sortValue = (Integer) o;
                // Sorting works on a copy, so fragment.musicList keeps its order and each sort
                // type starts from it; type 1 reverses the original order, not the previous sort.
                ArrayList<MusicMsg> list = new ArrayList<>(fragment.musicList);
                int sortType = sortValue;
                // parentIndex -1 means no header has been added yet, and an empty groupName means
                // no group has started; both grouping passes rely on these starting values.
                int parentIndex = -1;
                String groupName = "";
                sortAndGroup:
                {
                    // Types 0 and 1 fall through to grouping by date; 2 to 5 only sort or group by file type
                    switch (sortType) {
                        case 0:
                            break;
                        case 1:
                            Collections.reverse(list);
                            break;
                        // Types 2, 3 and 4 sort by size largest first, by size smallest first and
                        // by collated name, and leave the list without header rows.
                        case 2:
                            list.sort(new FileSizeDescComparator());
                            break sortAndGroup;
                        case 3:
                            list.sort(new FileSizeAscComparator());
                            break sortAndGroup;
                        case 4:
                            list.sort(new FileNameCollatorComparator());
                            break sortAndGroup;
                        case 5: {
                            list.sort(new FileTypeComparator());
                            Va11yLog.debug("MusicSortUtils", "groupDataByType");
                            // The list is rebuilt with a header row before each run of equal
                            // types; for types mp3, mp3, wav it becomes header(mp3), a, b,
                            // header(wav), c, with counts 2 and 1.
                            ArrayList<MusicMsg> grouped = new ArrayList<>();
                            int childCount = 0;
                            for (int index = 0; index < list.size(); index++) {
                                String fileType = list.get(index).getFileType();
                                // An empty type stops grouping and keeps the type-sorted copy
                                // without headers; because empty strings sort first, such an item
                                // would be met at index 0.
                                if (TextUtils.isEmpty(fileType)) {
                                    break sortAndGroup;
                                }
                                // The list is sorted by type, so each type forms one run and gets
                                // exactly one header.
                                if (!groupName.equals(fileType)) {
                                    MusicMsg header = MusicMsgTransUtils.buildFileHeaderMsg(list, index, fileType);
                                    grouped.add(header);
                                    // Adding a new header closes the previous group: its total and
                                    // unselected counts are set to the children counted since it,
                                    // and the counter restarts.
                                    if (parentIndex >= 0) {
                                        grouped.get(parentIndex).setFileUnselectCount(childCount);
                                        grouped.get(parentIndex).setFileTotalCount(childCount);
                                        grouped.get(parentIndex).setLeaded(false);
                                        childCount = 0;
                                    }
                                    // indexOf finds the header just added, and each child that
                                    // follows records that position as its parent index.
                                    parentIndex = grouped.indexOf(header);
                                    groupName = fileType;
                                }
                                list.get(index).setFileDisplayTime(fileType);
                                list.get(index).setFileParentIndex(parentIndex);
                                list.get(index).setLeaded(false);
                                grouped.add(list.get(index));
                                childCount++;
                            }
                            // The last group has no following header to close it, so its counts
                            // are set after the loop.
                            if (!CollectionUtils.isEmpty(grouped) && parentIndex >= 0) {
                                grouped.get(parentIndex).setFileUnselectCount(childCount);
                                grouped.get(parentIndex).setFileTotalCount(childCount);
                            }
                            // The copy is replaced by the grouped rows, headers included.
                            list.clear();
                            list.addAll(grouped);
                            grouped.clear();
                            break sortAndGroup;
                        }
                        // Any other sort type leaves the copy in musicList order with no headers.
                        default:
                            break sortAndGroup;
                    }
                    Va11yLog.debug("MusicSortUtils", "groupDataByTime");
                    ArrayList<MusicMsg> grouped = new ArrayList<>();
                    // Today's short date comes from the current time in milliseconds; groups whose
                    // name equals it are labelled with the music_search_date_today string.
                    String today = MusicMsgTransUtils.formatShortDate(System.currentTimeMillis());
                    MusicMsg header = null;
                    int childCount = 0;
                    for (int index = 0; index < list.size(); index++) {
                        // On the first item groupName is still empty, so a group always starts
                        // there, and header is set before it is read for any later item.
                        boolean sameDate = false;
                        if (!groupName.isEmpty()) {
                            // File times are parsed as longs, so a non-numeric value throws
                            // NumberFormatException.
                            long current = Long.parseLong(list.get(index).getFileTime());
                            long previous = Long.parseLong(header.getFileTime());
                            Va11yLog.debug("MusicMsgTransUtils",
                                    "isSameDate:" + current + "   " + previous
                                    + TextUtils.equals(MusicMsgTransUtils.formatLongDate(current),
                                            MusicMsgTransUtils.formatLongDate(previous)));
                            // An item joins the current group when formatLongDate gives the same
                            // text for its time and for the group header's time.
                            if (TextUtils.equals(MusicMsgTransUtils.formatLongDate(current),
                                    MusicMsgTransUtils.formatLongDate(previous))) {
                                sameDate = true;
                            }
                        }
                        if (!sameDate) {
                            long fileTime = Long.parseLong(list.get(index).getFileTime());
                            Va11yLog.debug("MusicMsgTransUtils", "isSameYear");
                            Calendar calendar = Calendar.getInstance();
                            // Here the file time is multiplied by 1000, so it is treated as
                            // seconds; for example 60 becomes 60,000 ms.
                            calendar.setTimeInMillis(fileTime * 1000L);
                            Va11yLog.debug("MusicMsgTransUtils",
                                    "compareTime.setTimeInMillis(timeStamp)" + calendar.getTime());
                            // The year is only shown for files from another year
                            if (calendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
                                groupName = MusicMsgTransUtils.formatShortDate(
                                        Long.parseLong(list.get(index).getFileTime()) * 1000L);
                            } else {
                                groupName = MusicMsgTransUtils.formatLongDate(
                                        Long.parseLong(list.get(index).getFileTime()));
                            }
                            if (groupName.equals(today)) {
                                header = MusicMsgTransUtils.buildFileHeaderMsg(list, index,
                                        BaseApplication.appContext.getString(R.string.music_search_date_today));
                            } else {
                                header = MusicMsgTransUtils.buildFileHeaderMsg(list, index, groupName);
                            }
                            // As in the type grouping, each new header closes the previous group's
                            // counts, so dates a, a, b give header(a), two items, header(b), one
                            // item, with counts 2 and 1.
                            grouped.add(header);
                            if (parentIndex >= 0) {
                                grouped.get(parentIndex).setFileUnselectCount(childCount);
                                grouped.get(parentIndex).setFileTotalCount(childCount);
                                grouped.get(parentIndex).setLeaded(false);
                                childCount = 0;
                            }
                            parentIndex = grouped.indexOf(header);
                        }
                        // Children show the today label instead of the raw date when their group
                        // is today's.
                        list.get(index).setFileDisplayTime(groupName.equals(today)
                                ? BaseApplication.appContext.getString(R.string.music_search_date_today) : groupName);
                        list.get(index).setFileParentIndex(parentIndex);
                        list.get(index).setLeaded(false);
                        grouped.add(list.get(index));
                        childCount++;
                    }
                    if (!CollectionUtils.isEmpty(grouped) && parentIndex >= 0) {
                        grouped.get(parentIndex).setFileUnselectCount(childCount);
                        grouped.get(parentIndex).setFileTotalCount(childCount);
                    }
                    list.clear();
                    list.addAll(grouped);
                    grouped.clear();
                }
                // The adapter is updated only for a non-empty result and an existing adapter; an
                // empty result leaves its previous rows shown.
                if (list.size() > 0 && fragment.adapter != null) {
                    MusicLeadViewModel viewModel = fragment.viewModel;
                    if (viewModel != null && viewModel.pageLive.getValue() != null) {
                        // The current value of pageLive is read here, not sortValue. Types 2, 3
                        // and 4 give lists without headers, so isAllSelected is true for them.
                        fragment.adapter.isAllSelected = fragment.viewModel.pageLive.getValue().intValue() == 4
                                || fragment.viewModel.pageLive.getValue().intValue() == 3
                                || fragment.viewModel.pageLive.getValue().intValue() == 2;
                    }
                    // After the new rows are set, lead status from musicMapLive's current value is
                    // applied to them.
                    fragment.adapter.setData(list);
                    fragment.adapter.updateLeadStatus(fragment.viewModel.musicMapLive.getValue());
                }
                break;
            }
            case 2:
                // The map only needs to be non-null. The adapter is given the view model's current
                // musicMapLive.
                if ((HashMap) o != null) {
                    // fragment.adapter must exist when a map arrives, since it is not checked for
                    // null here.
                    fragment.adapter.updateLeadStatus(fragment.viewModel.musicMapLive.getValue());
                }
                break;
            // State 0 shows select-all, 1 shows select-none, and 2 shows select-all but disables
            // the button; any other state leaves it unchanged.
            default: {
                int selectState = (Integer) o;
                if (selectState == 0) {
                    // States 0 and 1 restore clickability but not the enabled state;
                    // setEnabled(true) happens only in the list branch when a non-empty list
                    // arrives.
                    if (!fragment.selectAllButton.isClickable()) {
                        fragment.selectAllButton.setClickable(true);
                    }
                    fragment.selectAllButton.setText(R.string.music_main_multi_select_all);
                } else if (selectState == 1) {
                    if (!fragment.selectAllButton.isClickable()) {
                        fragment.selectAllButton.setClickable(true);
                    }
                    fragment.selectAllButton.setText(R.string.music_main_multi_select_none);
                } else if (selectState == 2) {
                    fragment.selectAllButton.setText(R.string.music_main_multi_select_all);
                    fragment.selectAllButton.setEnabled(false);
                    fragment.selectAllButton.setClickable(false);
                }
                break;
            }
        }
    }
}
