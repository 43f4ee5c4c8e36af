/*
 * Runs the quick-reply phrase screen. onCreate wires a list, an input field and a Delete button,
 * then loadWords reads the phrases off the main thread through CommonWordTask and hands them to
 * the adapter. Adding and deleting go through the model's asynchronous insert and delete, with
 * this activity as the callback. Every onResult or onComplete reloads the whole list, so in this
 * activity the adapter's list is set only by loadWords. Delete toggles the adapter's edit mode and
 * removes ticked rows only when it leaves that mode.
 */
package com.vivo.accessibility.call.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.accessibility.call.R;
import com.vivo.accessibility.call.model.CommonWord;
import com.vivo.accessibility.call.view.CommonWordAdapter;

import java.util.ArrayList;

import app.call.store.CommonWordModel;
import app.call.store.CommonWordTask;
import app.util.ThreadPools;
import app.util.Va11yLog;
import data.model.ResultCallback;
import data.model.UpdateCallback;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import listener.CommonWordListener;

/**
 * The call's quick-reply phrases (table call_common_word): the list, newest order first, a field
 * to add one, and Delete, which first lets words be ticked and then removes the ticked ones.
 */
public final class CommonWordActivity extends BaseVigourCompactActivity implements CommonWordListener, ResultCallback, UpdateCallback {
    /**
     * Every insert and delete in this class targets this one table.
     */
    private static final Uri WORD_URI = Uri.parse("content://com.vivo.accessibility.call.provider.DatabaseProvider/call_common_word");
    public CommonWordModel model;
    public CommonWordAdapter adapter;
    public EditText wordEdit;
    public Button deleteButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.call_vcode_setting_common_word));
        getLayoutInflater().inflate(R.layout.call_activity_common_word, contentFrame, true);
        model = new CommonWordModel();
        adapter = new CommonWordAdapter(model, this);
        adapter.setListener(this);
        RecyclerView list = findViewById(R.id.rv_common_word);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.getTouchHelper().attachToRecyclerView(list);
        wordEdit = findViewById(R.id.et_common_word);
        findViewById(R.id.btn_add_common_word).setOnClickListener(v -> addWord());
        deleteButton = findViewById(R.id.btn_delete_common_word);
        deleteButton.setOnClickListener(v -> deleteWords());
        // Fills the list for the first time; until the query returns, the adapter shows whatever
        // it was built with.
        loadWords();
    }

    public void loadWords() {
        // The single value 0 is mapped to the word list by CommonWordTask on the IO scheduler. The
        // argument 1 is passed to the task as it stands. The result is cast to ArrayList and
        // applied on the main thread. Errors are only logged, so the previous list stays on
        // screen.
        Single.just(0).map(new CommonWordTask(model, 1)).subscribeOn(ThreadPools.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(words -> {
                    adapter.setWordList((ArrayList<CommonWord>) words);
                    adapter.notifyDataSetChanged();
                }, error -> Va11yLog.errorWithThrowable("CommonWordActivity", "load error ", (Throwable) error));
    }

    /** A new phrase goes first: its order time is now. */
    public void addWord() {
        // The text is trimmed, so input made only of spaces counts as empty and adds nothing.
        String text = wordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        CommonWord word = new CommonWord();
        word.setCommonWord(text);
        word.setCreateTime(System.currentTimeMillis());
        // Both timestamps take the same millisecond value, read once from getCreateTime.
        word.setOrderTime(word.getCreateTime());
        // The insert is asynchronous, so the list is not touched here; it is reloaded by the
        // callback. The field is cleared at once, before the insert finishes.
        model.insertAsync(this, WORD_URI, CommonWordModel.toContentValues(word), this);
        wordEdit.setText("");
    }

    public void deleteWords() {
        // In edit mode the tap means "remove the ticked words". Each word with state 1 gets its
        // own delete by _id, so three ticked words cause three deletes and, through the callbacks,
        // up to three reloads. Outside edit mode nothing is deleted.
        if (adapter.getEditMode()) {
            for (CommonWord word : adapter.getWordList()) {
                if (word.getState() == 1) {
                    model.deleteAsync(this, WORD_URI, "_id = ?", new String[]{String.valueOf(word.getId())}, this);
                }
            }
        }
        // The mode flips in both cases. The first tap enters tick mode; the second deletes and
        // leaves it.
        adapter.setEditMode(!adapter.getEditMode());
        adapter.notifyDataSetChanged();
    }


    /** An added or removed phrase: the list is read again. */
    @Override
    public <T> void onResult(T result) {
        loadWords();
    }

    @Override
    public void onError() {
        // Only logs; the list is not reloaded, so it keeps its last loaded state.
        Va11yLog.error("CommonWordActivity", "add error");
    }

    @Override
    public void onComplete() {
        // Reloads in the same way as onResult, so a change reported through either callback shows
        // up.
        loadWords();
    }
}
