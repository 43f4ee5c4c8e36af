/*
 * Holder stays null until a list is set; both flags start false and can be observed as LiveData.
 */
package state

import androidx.lifecycle.MutableLiveData
import app.music.data.MusicListHolder

/**
 * What the AI score repository shows: the loaded list, whether it is in select mode, and whether
 * every score is selected.
 */
class MusicViewState {
    var holder: MusicListHolder? = null
    val selectMode = MutableLiveData<Boolean>(false)
    val allSelected = MutableLiveData<Boolean>(false)
}
