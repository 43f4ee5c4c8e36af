/*
 * Checks the title and author typed into an edit dialog before anything is sent. When both hold
 * visible text, it runs an Rx chain that builds a request from the music file id and both strings.
 * The result goes to a dispatcher bound to the activity and the dialog. Invalid input only shows a
 * short toast.
 */
package app.model

import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.constraintlayout.core.state.ErrorConsumer
import app.call.store.CallbackDispatcher
import app.task.LottieFetchTask
import app.util.ThreadPools
import app.util.ToastUtils
import com.vivo.accessibility.music.R
import com.vivo.accessibility.music.activity.BeltaRaRepositoryActivity
import com.vivo.accessibility.music.entity.MusicMsg
import io.reactivex.Single
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers

class MusicEditClickListener(
    val titleField: EditText,
    val authorField: EditText,
    val music: MusicMsg,
    val activity: BeltaRaRepositoryActivity,
    val dialog: Dialog): View.OnClickListener {

    override fun onClick(v: View?) {
        val title: String = titleField.text.toString()
        val author: String = authorField.text.toString()
        // getTrimmedLength ignores leading and trailing whitespace, so a title of three spaces
        // passes isEmpty but has trimmed length 0 and falls to the toast branch.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(author) && 0 != TextUtils.getTrimmedLength(title)
            && 0 != TextUtils.getTrimmedLength(author)) {
            val id = music.fileId
            // The callable runs first and its result is flat-mapped through MusicApiDispatcher(4),
            // whose return value is cast to Single. subscribeOn puts both steps on the IO
            // scheduler, and observeOn delivers success and error to the consumers on the Android
            // main thread.
            Single.fromCallable(LottieFetchTask(id, title, author)).flatMap { MusicApiDispatcher(4).apply(it) as Single<*> }
                .subscribeOn(ThreadPools.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ConsumerSingleObserver(
                        CallbackDispatcher(7, activity, dialog),
                        ErrorConsumer(28)
                    )
                )
        } else {
            ToastUtils.showToastById(R.string.music_score_name_author_error_talkback, Toast.LENGTH_SHORT)
        }
    }

}
