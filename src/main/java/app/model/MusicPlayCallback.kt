/*
 * Turns the music player's speech recognition results into player commands and loads score files
 * into measure lists for that player, all by reading and writing fields of the activity it holds.
 * dispatch takes a recognized phrase, resolves it to an action name and argument through
 * SpeedCommandTables, checks it against the current playState, and passes either that action or
 * "controlError" with a notice to voiceCallback.onCommand. apply, chosen by mode, either converts
 * the measureList already held or parses a bundled or user-chosen MusicXML file, carries clefs
 * forward, indexes beamed notes, replaces measureList and then converts it. accept takes a pair of
 * simple measures and measure ticks, refills the activity's lists, serializes one of them to JSON
 * as talkbackContent and sends it to the page once contentLoaded is set.
 */
package app.model

import android.text.TextUtils
import android.util.Pair
import app.callback2.IndexedCallback
import app.music.pagedialog.MusicScoreAnalyzer
import app.music.pagedialog.PermissionPrefs
import app.music.pagedialog.SpeedCommandTables
import app.util.NetworkUtils
import app.util.TalkBackUtil
import app.util.ToastUtils
import app.util.Va11yLog
import asr.AsrResult
import common.CollectionUtils
import com.google.gson.Gson
import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.music.R
import com.vivo.accessibility.music.activity.MusicPlayActivity
import com.vivo.accessibility.music.entity.Measure
import com.vivo.accessibility.music.entity.Measure.Attributes
import com.vivo.accessibility.music.entity.Measure.Clef
import com.vivo.accessibility.music.entity.SimpleMeasure
import com.vivo.accessibility.music.entity.SimpleMeasureTick
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * mode picks the branch in both apply and accept: in apply, 1 re-converts the existing measureList
 * and any other value parses the file again; in accept, 2 keeps the first element's content and
 * any other value moves it into titleText.
 */
class MusicPlayCallback(val activity: MusicPlayActivity, val mode: Int)
    : IndexedCallback, Function<Any?, Any>, Consumer<Any?> {
    /**
     * Only what values -2 and 1 are handled; any other value is ignored.
     */
    override fun dispatch(what: Int, result: Any?) {
        activity.run {
            when (what) {
                -2 -> {
                    // A failed recognition shows one of two toasts: the recognition error text
                    // when Wi-Fi or mobile data is connected, otherwise the network-disconnected
                    // text.
                    ToastUtils.showToastById(
                            if (NetworkUtils.isWifiOrMobileConnected()) R.string.music_control_recognize_err else R.string.music_control_net_disconnect,
                            0
                    )
                }
                1 -> { // 返回语音识别结果
                    val asrResult = result as AsrResult
                    val command = asrResult.text
                    Va11yLog.info("MusicPlayActivity", "command:$command")
                    if (!TextUtils.isEmpty(command)) {
                        // An end-loop or close-loop phrase is dropped when a state exists and it
                        // is not looping, so nothing reaches voiceCallback, not even controlError.
                        if (TextUtils.equals(command, getString(R.string.music_control_command_mark_end))
                                || TextUtils.equals(command, getString(R.string.music_control_command_close_recycler))) {
                            if (playState != null && !playState.isLoop) {
                                Va11yLog.debug("MusicPlayActivity", "end loop when not in recycle mode")
                                return
                            }
                        }
                        // In the same way, a start-loop phrase is dropped while a loop is already
                        // active.
                        if (TextUtils.equals(command, getString(R.string.music_control_command_mark_start))) {
                            if (playState != null && playState.isLoop) {
                                Va11yLog.debug("MusicPlayActivity", "start loop when in recycle mode")
                                return
                            }
                        }
                        // Clearing message 10 first removes the pending hide message of the
                        // previous phrase, so it cannot hide this one early; the phrase is shown
                        // with arg1 1 and hidden by a second message with arg1 0 after 1500 ms.
                        if (handler != null) {
                            handler.removeMessages(10)
                            val message = handler.obtainMessage(10)
                            message.obj = command
                            message.arg1 = 1
                            handler.sendMessage(message)
                            val msgDismiss = handler.obtainMessage(10)
                            msgDismiss.arg1 = 0
                            handler.sendMessageDelayed(msgDismiss, 1500L)
                        }
                    }
                    val state = playState
                    Va11yLog.info("VoiceControlTransferUtil", "command:$command")
                    // An empty recognition result goes to the player as controlError with an empty
                    // argument.
                    if (TextUtils.isEmpty(command)) {
                        Va11yLog.debug("VoiceControlTransferUtil", "command is null")
                        voiceCallback.onCommand("controlError", "")
                    } else {
                        // Report the recognized command
                        val params = HashMap<String, String>()
                        // The recognized phrase is reported with mode "2" when TalkBack is on and
                        // "1" otherwise.
                        androidx.activity.result.SharedHelpers.putTwoParams(params, "mode",
                                if (TalkBackUtil.isTalkBackEnabled(BaseApplication.instance.contentResolver)) "2" else "1",
                                "query", command)
                                .reportEvent(2, "A678|10027", params)
                        try {
                            // The phrase is resolved in one of three ways: an exact key in
                            // commandActions; a loop phrase, whose numbers are swapped for
                            // numLabel to make a template key; or any other phrase, whose digits
                            // are cut out and replaced by numLabel.
                            var action = SpeedCommandTables.commandActions[command] as String?
                            var first: String?
                            var second: String?
                            if (!TextUtils.isEmpty(action)) {
                                // speedPlay takes both its arguments from speedPairs, and falls
                                // back to two empty strings when the phrase has no pair.
                                if ("speedPlay" == action) {
                                    val pair = SpeedCommandTables.speedPairs[command] as Pair<*, *>?
                                    if (pair != null) {
                                        first = pair.first as String?
                                        second = pair.second as String?
                                    } else {
                                        first = ""
                                        second = ""
                                    }
                                } else {
                                    // Other exact phrases take their single argument from
                                    // commandValues, which can be null for a phrase that has no
                                    // value.
                                    first = SpeedCommandTables.commandValues[command]
                                    second = ""
                                }
                            } else if (command.startsWith(getString(R.string.music_control_command_recycler_play))
                                    || command.startsWith(getString(R.string.music_control_command_recycler))) {
                                // The first two numbers in the command are the loop bounds
                                val matcher = SpeedCommandTables.numberPattern.matcher(command)
                                first = ""
                                second = ""
                                // Only the first two numbers found are kept; for a phrase holding
                                // 3 and then 8, first is "3", second is "8" and the search stops
                                // there.
                                while (matcher.find()) {
                                    if (TextUtils.isEmpty(first)) {
                                        first = matcher.group()
                                    } else if (TextUtils.isEmpty(second)) {
                                        second = matcher.group()
                                    }
                                    if (!TextUtils.isEmpty(second)) {
                                        break
                                    }
                                }
                                // With one number, such as only 5, both bounds become "5", so the
                                // loop covers a single measure.
                                if (!TextUtils.isEmpty(first) && TextUtils.isEmpty(second)) {
                                    second = first
                                }
                                // The numbers are swapped for the placeholder to get the template
                                // key. replaceFirst changes only the earliest occurrence, so with
                                // one number (first == second) the second call finds nothing left
                                // to change.
                                action = SpeedCommandTables.commandActions[command
                                        .replaceFirst(first!!, SpeedCommandTables.numLabel)
                                        .replaceFirst(second!!, SpeedCommandTables.numLabel)] as String?
                            } else {
                                // All non-digit characters are removed, so a phrase holding 12
                                // gives first "12", and the key is that phrase with "12" replaced
                                // by numLabel.
                                first = command.replace(Regex("[^0-9]"), "")
                                action = SpeedCommandTables.commandActions[command
                                        .replace(first, SpeedCommandTables.numLabel)] as String?
                                second = ""
                            }
                            // A phrase that matches no action, exact or templated, ends as
                            // controlError and nothing more is sent.
                            if (TextUtils.isEmpty(action)) {
                                Va11yLog.debug("VoiceControlTransferUtil", "parse action is null")
                                voiceCallback.onCommand("controlError", "")
                                return
                            }
                            when (action) {
                                "changePrevPage" -> {
                                    // Page turns are refused during playback and, for going back,
                                    // while on page 1.
                                    if (state.isPlayStatus) {
                                        first = getString(R.string.music_voice_control_page_notify)
                                        action = "controlError"
                                    } else if (state.currentPage == 1) {
                                        first = getString(R.string.music_control_is_first_page)
                                        action = "controlError"
                                    }
                                }
                                "changeNextPage" -> {
                                    if (state.isPlayStatus) {
                                        first = getString(R.string.music_voice_control_page_notify)
                                        action = "controlError"
                                    } else if (state.currentPage == state.totalPage) {
                                        first = getString(R.string.music_control_is_last_page)
                                        action = "controlError"
                                    }
                                }
                                "changePage" -> {
                                    // A page number larger than totalPage is refused; a first that
                                    // is not numeric makes parseInt throw, and the catch below
                                    // turns that into controlError.
                                    if (!TextUtils.isEmpty(first)) {
                                        if (state.isPlayStatus) {
                                            first = getString(R.string.music_voice_control_page_notify)
                                            action = "controlError"
                                        } else if (Integer.parseInt(first) > state.totalPage) {
                                            first = getString(R.string.music_voice_control_page_over_notify)
                                            action = "controlError"
                                        }
                                    }
                                }
                                "changeZoomIn" -> {
                                    // Zoom in is refused during playback and when zoom is exactly
                                    // 1.0f; zoom out below likewise refuses at exactly 0.2f.
                                    if (state.isPlayStatus) {
                                        first = getString(R.string.music_voice_control_page_notify)
                                        action = "controlError"
                                    } else if (state.zoom == 1.0f) {
                                        first = getString(R.string.music_zoom_max_notify)
                                        action = "controlError"
                                    }
                                }
                                "changeZoomOut" -> {
                                    if (state.isPlayStatus) {
                                        first = getString(R.string.music_voice_control_page_notify)
                                        action = "controlError"
                                    } else if (state.zoom == 0.2f) {
                                        first = getString(R.string.music_zoom_min_notify)
                                        action = "controlError"
                                    }
                                }
                                "setMeasureIndex" -> {
                                    if (!TextUtils.isEmpty(first)) {
                                        // The number is parsed before the play check, so a
                                        // non-numeric value throws even during playback; a measure
                                        // beyond totalMeasure is refused.
                                        val measureIndex = Integer.parseInt(first)
                                        if (state.isPlayStatus) {
                                            first = getString(R.string.music_voice_control_jump_notify)
                                            action = "controlError"
                                        } else if (measureIndex > state.totalMeasure) {
                                            first = getString(R.string.music_voice_control_measure_notify)
                                            action = "controlError"
                                        }
                                    }
                                }
                                "play" -> {
                                    // first holds the value for the play phrase, "true" or
                                    // "false"; the request is refused when it matches the current
                                    // play status as text, or whenever the metronome runs, and
                                    // first becomes null.
                                    if (TextUtils.equals(state.isPlayStatus.toString(), "true")
                                            && TextUtils.equals(first, "true")
                                            || TextUtils.equals(state.isPlayStatus.toString(), "false")
                                            && TextUtils.equals(first, "false") || state.isMetronomeStatus) {
                                        Va11yLog.debug("VoiceControlTransferUtil", "voice control play status wrong")
                                        first = null
                                        action = "controlError"
                                    }
                                }
                                "controlSpeedUp" -> {
                                    // Stepping depends on state.speed being an entry of speedList;
                                    // with [0.5, 0.75, 1.0] and speed 0.75, speed becomes 1.0 and
                                    // "changeSpeed" is sent with "1.0".
                                    val speeds = SpeedCommandTables.speedList
                                    val speedIndex = speeds.indexOf(state.speed)
                                    if (speedIndex == speeds.size - 1) {
                                        first = getString(R.string.music_speed_max_notify)
                                        action = "controlError"
                                    } else {
                                        // state.speed is changed here, before the player gets the
                                        // command, so the next step starts from the new value.
                                        state.speed = speeds[speedIndex + 1] as Float
                                        first = state.speed.toString()
                                        action = "changeSpeed"
                                    }
                                }
                                "controlSpeedDown" -> {
                                    val speeds = SpeedCommandTables.speedList
                                    val speedIndex = speeds.indexOf(state.speed)
                                    // At index 0 the minimum notice is sent; otherwise the speed
                                    // moves one entry down and is sent as changeSpeed.
                                    if (speedIndex == 0) {
                                        first = getString(R.string.music_speed_min_notify)
                                        action = "controlError"
                                    } else {
                                        state.speed = speeds[speedIndex - 1] as Float
                                        first = state.speed.toString()
                                        action = "changeSpeed"
                                    }
                                }
                                "setLoopEnd", "clearLoop" -> {
                                    // Ending or clearing a loop is refused while no loop is
                                    // active.
                                    if (!state.isLoop) {
                                        first = getString(R.string.music_loop_err)
                                        action = "controlError"
                                    }
                                }
                                "speedPlay" -> {
                                    voiceCallback.onCommand("changeSpeed", first)
                                    if (TextUtils.equals(state.isPlayStatus.toString(), "true")
                                            && TextUtils.equals(first, "true")) {
                                        Va11yLog.debug("VoiceControlTransferUtil", "voice control speed play status wrong")
                                    } else {
                                        voiceCallback.onCommand("play", second)
                                    }
                                }
                            }
                            // Loop bounds are sent as quoted, comma-joined strings under the name
                            // setLoopRegion; first 3 and second 8 give "3","8" here and
                            // "3","8","0" for setLoopRegion below.
                            if ("setLoopRegionPlay" == action) {
                                voiceCallback.onCommand("setLoopRegion", "\"$first\",\"$second\"")
                                return
                            }
                            if ("setLoopRegion" == action) {
                                voiceCallback.onCommand("setLoopRegion", "\"$first\",\"$second\",\"0\"")
                                return
                            }
                            // Every other action, including the ones changed to controlError
                            // above, is sent with first as its only argument.
                            voiceCallback.onCommand(action, first)
                        } catch (e: Exception) {
                            // Any exception in the parsing or checks, such as a failed parseInt or
                            // a bad cast, ends as controlError with an empty argument.
                            Va11yLog.errorWithThrowable("VoiceControlTransferUtil", "err is ", e)
                            voiceCallback.onCommand("controlError", "")
                        }
                    }
                }
            }
        }
    }

    /**
     * result must be a Pair of SimpleMeasure and SimpleMeasureTick lists. When the simple list is
     * empty nothing changes. The read_part_content preference decides which list is serialized: 1
     * means ticks, any other value means simple measures.
     */
    override fun accept(result: Any?) {
        activity.run {
            when (mode) {
                2 -> {
                    val musicResult = result as Pair<ArrayList<SimpleMeasure>, ArrayList<SimpleMeasureTick>>
                    val simpleMusicList = musicResult.first
                    val tickList = musicResult.second
                    val fileParse = PermissionPrefs.getPreference(0, "read_part_content") as Int
                    if (!CollectionUtils.isEmpty(simpleMusicList)) {
                        simpleMeasureList.clear()
                        simpleMeasureList.addAll(simpleMusicList!!)
                        // With tick content chosen but no ticks, measureTickList is cleared and
                        // the method returns after simpleMeasureList has already been replaced, so
                        // no content is sent.
                        if (fileParse == 1) {
                            measureTickList.clear()
                            if (!CollectionUtils.isEmpty(tickList)) {
                                measureTickList.addAll(tickList)
                                talkbackContent = Gson().toJson(measureTickList)
                            } else {
                                return
                            }
                        } else {
                            talkbackContent = Gson().toJson(simpleMeasureList)
                        }
                        // Content reaches the page only once contentLoaded is set; otherwise it
                        // only stays in talkbackContent. The title is sent before the content.
                        if (contentLoaded) {
                            sendTitle()
                            sendJs("setTalkbackContent", talkbackContent)
                        }
                    }
                }
                else -> {
                    // Same flow as mode 2, except that the first element carries the title: its
                    // content moves into titleText before serializing.
                    val musicResult = result as Pair<ArrayList<SimpleMeasure>, ArrayList<SimpleMeasureTick>>
                    val simpleMusicList = musicResult.first
                    val tickList = musicResult.second
                    val fileParse = PermissionPrefs.getPreference(0, "read_part_content") as Int
                    if (!CollectionUtils.isEmpty(simpleMusicList)) {
                        simpleMeasureList.clear()
                        simpleMeasureList.addAll(simpleMusicList!!)
                        if (fileParse == 1) {
                            measureTickList.clear()
                            if (!CollectionUtils.isEmpty(tickList)) {
                                measureTickList.addAll(tickList!!)
                                if (measureTickList.size > 0) {
                                    // Setting the first element's content to null keeps the title
                                    // text out of the JSON, since Gson leaves out null fields by
                                    // default.
                                    titleText = measureTickList[0].content
                                    measureTickList[0].content = null
                                }
                                talkbackContent = Gson().toJson(measureTickList)
                            } else {
                                return
                            }
                        } else {
                            // When simple measures are used, their first element gives up its
                            // content as the title in the same way.
                            if (simpleMeasureList.size > 0) {
                                titleText = simpleMeasureList[0].content
                                simpleMeasureList[0].content = null
                            }
                            talkbackContent = Gson().toJson(simpleMeasureList)
                        }
                        if (contentLoaded) {
                            sendTitle()
                            sendJs("setTalkbackContent", talkbackContent)
                        }
                    }
                }
            }
        }
    }

    /**
     * The input t is not used. Both branches read transposeLive.value with !!, so a null value
     * throws out of apply.
     */
    override fun apply(t: Any): Any {
        activity.run {
            when (mode) {
                // Mode 1 does no file work and converts the measures already held with the current
                // transpose and switch values.
                1 -> {
                    return MusicScoreAnalyzer.convertMeasures(measureList, transposeLive.value!!.toInt(),
                            switchLive.value)
                }
                else -> {
                    var measureResult: ArrayList<Measure>? = null
                    // A bundled score is a zip resource found through the class loader at a path
                    // built from fileId. Each entry outside META-INF is parsed straight from the
                    // zip stream, and the last one parsed wins.
                    if (musicMsg.isDefaultFile) {
                        val fileName = getString(R.string.music_assets_path, musicMsg.fileId)
                        var zis: ZipInputStream? = null
                        try {
                            zis = ZipInputStream(classLoader.getResourceAsStream(fileName))
                            var entry: ZipEntry?
                            while (zis.getNextEntry().also { entry = it } != null) {
                                if (entry!!.name.startsWith("META-INF")) {
                                    continue
                                }
                                measureResult = MusicScoreAnalyzer.parseMusicXml(zis)
                            }
                        } catch (e: Exception) {
                            // A read or parse error is only logged, so measureResult keeps its
                            // last value, which may be null.
                            Va11yLog.errorWithThrowable("AnalyzePull", "error is ", e)
                        } finally {
                            if (zis != null) {
                                try {
                                    zis.close()
                                } catch (e: Exception) {
                                    Va11yLog.errorWithThrowable("AnalyzePull", "error is ", e)
                                }
                            }
                        }
                    } else {
                        // For a user file, an "mxl" suffix means a zip: ZipInputStream only lists
                        // the entry names, and ZipFile opens the stream of the last entry outside
                        // META-INF. Any other path is read as a plain file.
                        val filePath = musicMsg.filePath
                        var inputStream: InputStream? = null
                        try {
                            if (!TextUtils.isEmpty(filePath)) {
                                if (filePath.endsWith("mxl")) {
                                    val file = File(filePath)
                                    val zipFile = ZipFile(filePath)
                                    val fileInputStream = FileInputStream(file)
                                    val zipInputStream = ZipInputStream(fileInputStream)
                                    var ze: ZipEntry?
                                    while (zipInputStream.getNextEntry().also { ze = it } != null) {
                                        if (ze!!.name.startsWith("META-INF")) {
                                            continue
                                        }
                                        inputStream = zipFile.getInputStream(ze)
                                    }
                                } else {
                                    inputStream = FileInputStream(File(filePath))
                                }
                            }
                        } catch (e: Exception) {
                            Va11yLog.errorWithThrowable("AnalyzePull", "error is ", e)
                        }
                        // This parse runs outside the try, so its exceptions leave apply, while
                        // open errors above are only logged and leave inputStream null.
                        measureResult = MusicScoreAnalyzer.parseMusicXml(inputStream)
                        if (inputStream != null) {
                            try {
                                inputStream.close()
                            } catch (e: Exception) {
                                Va11yLog.errorWithThrowable("MusicPlayActivity", "error ", e)
                            }
                        }
                    }

                    //避免由于解析不了谱子，导致闪退
                    if (!CollectionUtils.isEmpty(measureResult)) {
                        // scoreReady records whether the first parsed measure is numbered 0.
                        scoreReady = measureResult!![0].number == 0
                        try {
                            // The key signature fifths of the first measure's first attributes
                            // index normalFifthsNames, and the result is stored as
                            // "default_symbol". Missing attributes or an out-of-range index throw
                            // and are only logged.
                            PermissionPrefs.putPreference(MusicScoreAnalyzer.normalFifthsNames[measureResult[0].attributes[0].key.fifths], "default_symbol")
                        } catch (e: Exception) {
                            Va11yLog.errorWithThrowable("MusicPlayActivity", "error is ", e)
                        }
                        val len = measureResult!!.size

                        // Carry the clefs of earlier measures over to the following measures
                        run {
                            // clefs maps each clef number to the latest clef seen, starting from
                            // measure 0. Measure 0 itself is never changed, and the clef order
                            // taken from the map's values is not fixed.
                            val clefs: MutableMap<Int, Clef> = HashMap()
                            if (len > 0) {
                                // When measure 0 has null attributes, return@run leaves the whole
                                // block, so no later measure gets carried clefs.
                                val firstAttributes = measureResult!![0].attributes ?: return@run
                                if (firstAttributes.isNotEmpty()) {
                                    val firstClefs = firstAttributes[0].clefs
                                    if (firstClefs != null) {
                                        for (j in 0 until firstClefs.size) {
                                            clefs[firstClefs[j].number] = firstClefs[j]
                                        }
                                    }
                                }
                            }
                            for (i in 1 until len) {
                                // Null entries in the list are skipped.
                                val measure = measureResult!![i] ?: continue
                                val measureAttributes = measure.attributes
                                if (measureAttributes != null && measureAttributes.isNotEmpty()) {
                                    val measureClefs = measureAttributes[0].clefs
                                    if (measureClefs != null && measureClefs.isNotEmpty()) {
                                        // The copy is taken before the update, so after removing
                                        // the numbers this measure declares it holds only the
                                        // clefs to carry over; a measure declaring only clef 2
                                        // after clefs 1 and 2 gains clef 1.
                                        val tempClefs = HashMap(clefs)
                                        for (j in 0 until measureClefs.size) {
                                            clefs[measureClefs[j].number] = measureClefs[j]
                                            tempClefs.remove(measureClefs[j].number)
                                        }
                                        measureClefs.addAll(tempClefs.values)
                                    } else {
                                        // A measure with attributes but no clefs gets a copy of
                                        // every clef in force; one without attributes gets a new
                                        // Attributes holding them.
                                        measureAttributes[0].clefs = ArrayList(clefs.values)
                                    }
                                } else {
                                    val attributes: ArrayList<Attributes> = ArrayList()
                                    val axAttribute = Attributes()
                                    attributes.add(axAttribute)
                                    axAttribute.clefs = ArrayList(clefs.values)
                                    measure.attributes = attributes
                                }
                            }
                        }
                        // Group beamed notes per staff; notes of other staves are indexed after staff 1's notes are subtracted
                        for (i in 0 until len) {
                            val measure = measureResult!![i]
                            val notes = measure.notes
                            val notesSize = notes.size
                            // offset counts staff-1 notes up to and including the current one. j -
                            // offset gives a note's position among the other staves' notes when
                            // the staff-1 notes come first: with staves 1,1,1,2,2, the staff-2
                            // notes get 0 and 1.
                            var offset = 0
                            for (j in 0 until notesSize) {
                                val note = notes[j]
                                val beam = note.beam
                                val staff = note.staff
                                if (staff == 1) {
                                    offset++
                                }
                                if (beam != null) {
                                    var beamMap = measure.beamMap
                                    // beamMap and its list per staff are created only when a
                                    // beamed note is found, so a measure with no beams keeps a
                                    // null beamMap.
                                    if (beamMap == null) {
                                        beamMap = HashMap()
                                        measure.beamMap = beamMap
                                    }
                                    var beams = beamMap[staff]
                                    if (beams == null) {
                                        beams = ArrayList()
                                        beamMap[staff] = beams
                                    }
                                    // "begin" opens a new group of note indexes; "continue" and
                                    // "end" add to the staff's newest group and are dropped when
                                    // no group is open. Any other beam value is ignored.
                                    if ("begin".equals(beam.value, ignoreCase = true)) {
                                        val list = ArrayList<Int>()
                                        if (staff == 1) {
                                            list.add(j)
                                        } else {
                                            list.add(j - offset)
                                        }
                                        beams.add(list)
                                    } else if ("continue".equals(beam.value, ignoreCase = true) || "end".equals(beam.value, ignoreCase = true)) {
                                        if (beams.size > 0) {
                                            if (staff == 1) {
                                                beams[beams.size - 1].add(j)
                                            } else {
                                                beams[beams.size - 1].add(j - offset)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // measureList is filled only after the clef and beam changes, and it is left
                    // empty when parsing gave null.
                    measureList.clear()
                    if (measureResult != null) {
                        measureList.addAll(measureResult)
                    }
                    return MusicScoreAnalyzer.convertMeasures(measureList, transposeLive.value!!.toInt(),
                            switchLive.value)
                }
            }
        }
    }

}
