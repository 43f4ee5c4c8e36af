/*
 * Parses a MusicXML stream into Measure objects and turns those measures into text descriptions
 * per staff, built from localized resource strings. parseMusicXml walks pull-parser events. It
 * keeps each open element in a local variable, attaches it to its parent when the closing tag
 * arrives, and stores each note's length in beats. convertMeasures walks each measure's notes and
 * groups chord and grace notes. It calls noteToText, which calls appendPitchText, to build the
 * text, and when the read-part preference is 1 it also regroups those texts by whole beats. The
 * lookup tables are filled once at class initialization from application resources. The static
 * needClefText flag is shared: convertMeasures raises it wherever the next note should announce
 * its clef, and noteToText lowers it after its first call.
 */
package app.music.pagedialog;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;
import android.util.Xml;

import app.util.Va11yLog;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.music.R;
import com.vivo.accessibility.music.entity.Measure;
import com.vivo.accessibility.music.entity.MusicSwitch;
import com.vivo.accessibility.music.entity.SimpleMeasure;
import com.vivo.accessibility.music.entity.SimpleMeasureTick;
import com.vivo.accessibility.music.entity.SimpleMeasureTickNote;

import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

/**
 * Only static tables and static methods. Every table is filled at class initialization from
 * BaseApplication.appContext resources, so the class must not be loaded before that context
 * exists. A resource array shorter than the indexes read below makes initialization fail with
 * ArrayIndexOutOfBoundsException.
 */
public final class MusicScoreAnalyzer {
    /**
     * Key-signature texts keyed by fifths count from -6 to 7. convertMeasures looks up fifths plus
     * tranPos, so a sum outside that range finds no entry and get returns null.
     */
    public static final ArrayMap<Integer, String> fifthsNames = new ArrayMap<>();
    /**
     * Keys 0 to 11, each paired from the same index of the two resource arrays
     * music_fifthsMapDivide_value_first and music_fifthsMapDivide_value_second.
     */
    public static final ArrayMap<Integer, Pair<String, String>> keySignatureDividePairs = new ArrayMap<>();

    /**
     * Maps the four accidental keys from resources to their texts; noteToText looks it up with the
     * note's raw accidental element text.
     */
    public static final ArrayMap<String, String> accidentalNames = new ArrayMap<>();
    /**
     * Maps the integer alter values -1, 0, 1 and 2 to alterValues entries 0 to 3. In letter
     * notation appendPitchText compares the result with alterValues[0] and alterValues[2], so only
     * alters -1 and 1 are spoken there.
     */
    public static final ArrayMap<Integer, String> alterNames = new ArrayMap<>();
    /**
     * Note type text to duration text. restNames below uses the same seven keys with the rest
     * texts, so one type string finds both.
     */
    public static final ArrayMap<String, String> typeNames = new ArrayMap<>();
    public static final ArrayMap<String, String> restNames = new ArrayMap<>();
    /**
     * Keyed by a pitch step letter followed by its octave, for example step C with octave 4 gives
     * "C4". The 52 values are used for number notation and are split on the music_zu string in
     * appendPitchText.
     */
    public static final ArrayMap<String, String> smallPrintNames = new ArrayMap<>();
    /**
     * Filled from the music_key_array and music_value_array resources in the static block and
     * exposed for use outside this class.
     */
    public static final ArrayList<String> keyList = new ArrayList<String>();
    public static final ArrayList<String> valueList = new ArrayList<String>();
    /**
     * Ordered pitch texts used for transposition. Static initializers run in textual order, so
     * this array is already loaded when the static block indexes it into scaleIndexes.
     */
    public static final String[] transitionScales = BaseApplication.appContext.getResources().getStringArray(R.array.music_transition_scale);

    /**
     * Reverse index from a transitionScales text to its position. If a text appears twice in the
     * array, the later position wins because put overwrites the earlier one.
     */
    public static final ArrayMap<String, Integer> scaleIndexes = new ArrayMap<>();
    /**
     * Same key layout as fifthsNames, filled from the music_normalFifthsMap_value resource.
     */
    public static final ArrayMap<Integer, String> normalFifthsNames = new ArrayMap<>();


    /**
     * Kept as fields because the conversion methods read single entries directly: restValues[0] is
     * the fallback rest text, and alterValues[0] and alterValues[2] decide which alters are spoken
     * in letter notation.
     */
    public static final String[] alterValues;
    public static final String[] restValues;
    public static final String[] normalFifthsValues;
    public static final String[] smallPrintKeys;
    public static final String[] smallPrintValues;

    static {
        // All arrays come from one Resources instance. Array lengths are not checked, so each must
        // have at least as many entries as the highest index used below.
        String[] fifthsValues = BaseApplication.appContext.getResources().getStringArray(R.array.music_fifthsmap_value);
        String[] fifthsDivideValuesFirst = BaseApplication.appContext.getResources().getStringArray(R.array.music_fifthsMapDivide_value_first);
        String[] fifthsDivideValuesSecond = BaseApplication.appContext.getResources().getStringArray(R.array.music_fifthsMapDivide_value_second);
        String[] accidentalKeys = BaseApplication.appContext.getResources().getStringArray(R.array.music_accidentalMap_key);
        String[] accidentalValues = BaseApplication.appContext.getResources().getStringArray(R.array.music_accidentalMap_value);
        alterValues = BaseApplication.appContext.getResources().getStringArray(R.array.music_alterMap_value);
        String[] typeKeys = BaseApplication.appContext.getResources().getStringArray(R.array.music_typelMap_key);
        String[] typeValues = BaseApplication.appContext.getResources().getStringArray(R.array.music_typelMap_value);
        restValues = BaseApplication.appContext.getResources().getStringArray(R.array.music_restMap_value);
        normalFifthsValues = BaseApplication.appContext.getResources().getStringArray(R.array.music_normalFifthsMap_value);
        smallPrintKeys = BaseApplication.appContext.getResources().getStringArray(R.array.music_smallPrintMap_key);
        smallPrintValues = BaseApplication.appContext.getResources().getStringArray(R.array.music_smallPrintMap_value);
        // Resource entries 0 to 7 map to fifths counts 0 to 7.
        fifthsNames.put(0, fifthsValues[0]);
        fifthsNames.put(1, fifthsValues[1]);
        fifthsNames.put(2, fifthsValues[2]);
        fifthsNames.put(3, fifthsValues[3]);
        fifthsNames.put(4, fifthsValues[4]);
        fifthsNames.put(5, fifthsValues[5]);
        fifthsNames.put(6, fifthsValues[6]);
        fifthsNames.put(7, fifthsValues[7]);
        // Negative counts take entries 8 onward: -1 takes entry 8 and -6 takes entry 13, so the
        // fifths array needs 14 entries.
        fifthsNames.put(-1, fifthsValues[8]);
        fifthsNames.put(-2, fifthsValues[9]);
        fifthsNames.put(-3, fifthsValues[10]);
        fifthsNames.put(-4, fifthsValues[11]);
        fifthsNames.put(-5, fifthsValues[12]);
        fifthsNames.put(-6, fifthsValues[13]);
        // Raw Pair construction; entries 0 to 11 of both divide arrays are paired position by
        // position, so each array needs 12 entries.
        keySignatureDividePairs.put(0, new Pair(fifthsDivideValuesFirst[0], fifthsDivideValuesSecond[0]));
        keySignatureDividePairs.put(1, new Pair(fifthsDivideValuesFirst[1], fifthsDivideValuesSecond[1]));
        keySignatureDividePairs.put(2, new Pair(fifthsDivideValuesFirst[2], fifthsDivideValuesSecond[2]));
        keySignatureDividePairs.put(3, new Pair(fifthsDivideValuesFirst[3], fifthsDivideValuesSecond[3]));
        keySignatureDividePairs.put(4, new Pair(fifthsDivideValuesFirst[4], fifthsDivideValuesSecond[4]));
        keySignatureDividePairs.put(5, new Pair(fifthsDivideValuesFirst[5], fifthsDivideValuesSecond[5]));
        keySignatureDividePairs.put(6, new Pair(fifthsDivideValuesFirst[6], fifthsDivideValuesSecond[6]));
        keySignatureDividePairs.put(7, new Pair(fifthsDivideValuesFirst[7], fifthsDivideValuesSecond[7]));
        keySignatureDividePairs.put(8, new Pair(fifthsDivideValuesFirst[8], fifthsDivideValuesSecond[8]));
        keySignatureDividePairs.put(9, new Pair(fifthsDivideValuesFirst[9], fifthsDivideValuesSecond[9]));
        keySignatureDividePairs.put(10, new Pair(fifthsDivideValuesFirst[10], fifthsDivideValuesSecond[10]));
        keySignatureDividePairs.put(11, new Pair(fifthsDivideValuesFirst[11], fifthsDivideValuesSecond[11]));


        accidentalNames.put(accidentalKeys[0], accidentalValues[0]);
        accidentalNames.put(accidentalKeys[1], accidentalValues[1]);
        accidentalNames.put(accidentalKeys[2], accidentalValues[2]);
        accidentalNames.put(accidentalKeys[3], accidentalValues[3]);

        // Alter -1 takes alterValues[0], 0 takes [1], 1 takes [2] and 2 takes [3]; any other alter
        // finds no text.
        alterNames.put(-1, alterValues[0]);
        alterNames.put(0, alterValues[1]);
        alterNames.put(1, alterValues[2]);
        alterNames.put(2, alterValues[3]);

        typeNames.put(typeKeys[0], typeValues[0]);
        typeNames.put(typeKeys[1], typeValues[1]);
        typeNames.put(typeKeys[2], typeValues[2]);
        typeNames.put(typeKeys[3], typeValues[3]);
        typeNames.put(typeKeys[4], typeValues[4]);
        typeNames.put(typeKeys[5], typeValues[5]);
        typeNames.put(typeKeys[6], typeValues[6]);

        // Rest texts reuse typeKeys, so restNames and typeNames share keys and each needs seven
        // values.
        restNames.put(typeKeys[0], restValues[0]);
        restNames.put(typeKeys[1], restValues[1]);
        restNames.put(typeKeys[2], restValues[2]);
        restNames.put(typeKeys[3], restValues[3]);
        restNames.put(typeKeys[4], restValues[4]);
        restNames.put(typeKeys[5], restValues[5]);
        restNames.put(typeKeys[6], restValues[6]);

        // Builds the position index over the transposition scale. appendPitchText adds tranPos to
        // a position found here and reads the text at the shifted position.
        for(int i = 0;i<transitionScales.length; i++) {
            scaleIndexes.put(transitionScales[i], i);
        }

        // Copies the two resource arrays into the shared lists; each class load appends them once.
        keyList.addAll(Arrays.asList(BaseApplication.appContext.getResources().getStringArray(R.array.music_key_array)));
        valueList.addAll(Arrays.asList(BaseApplication.appContext.getResources().getStringArray(R.array.music_value_array)));
        // Same index-to-fifths layout as fifthsNames: entries 0 to 7 give counts 0 to 7, and
        // entries 8 to 13 give -1 to -6.
        normalFifthsNames.put(0, normalFifthsValues[0]);
        normalFifthsNames.put(1, normalFifthsValues[1]);
        normalFifthsNames.put(2, normalFifthsValues[2]);
        normalFifthsNames.put(3, normalFifthsValues[3]);
        normalFifthsNames.put(4, normalFifthsValues[4]);
        normalFifthsNames.put(5, normalFifthsValues[5]);
        normalFifthsNames.put(6, normalFifthsValues[6]);
        normalFifthsNames.put(7, normalFifthsValues[7]);
        normalFifthsNames.put(-1, normalFifthsValues[8]);
        normalFifthsNames.put(-2, normalFifthsValues[9]);
        normalFifthsNames.put(-3, normalFifthsValues[10]);
        normalFifthsNames.put(-4, normalFifthsValues[11]);
        normalFifthsNames.put(-5, normalFifthsValues[12]);
        normalFifthsNames.put(-6, normalFifthsValues[13]);
        // Pairs keys and values 0 to 51 position by position, so both small-print arrays need 52
        // entries.
        smallPrintNames.put(smallPrintKeys[0],smallPrintValues[0]);
        smallPrintNames.put(smallPrintKeys[1],smallPrintValues[1]);
        smallPrintNames.put(smallPrintKeys[2],smallPrintValues[2]);
        smallPrintNames.put(smallPrintKeys[3],smallPrintValues[3]);
        smallPrintNames.put(smallPrintKeys[4],smallPrintValues[4]);
        smallPrintNames.put(smallPrintKeys[5],smallPrintValues[5]);
        smallPrintNames.put(smallPrintKeys[6],smallPrintValues[6]);
        smallPrintNames.put(smallPrintKeys[7],smallPrintValues[7]);
        smallPrintNames.put(smallPrintKeys[8],smallPrintValues[8]);
        smallPrintNames.put(smallPrintKeys[9],smallPrintValues[9]);
        smallPrintNames.put(smallPrintKeys[10],smallPrintValues[10]);
        smallPrintNames.put(smallPrintKeys[11],smallPrintValues[11]);
        smallPrintNames.put(smallPrintKeys[12],smallPrintValues[12]);
        smallPrintNames.put(smallPrintKeys[13],smallPrintValues[13]);
        smallPrintNames.put(smallPrintKeys[14],smallPrintValues[14]);
        smallPrintNames.put(smallPrintKeys[15],smallPrintValues[15]);
        smallPrintNames.put(smallPrintKeys[16],smallPrintValues[16]);
        smallPrintNames.put(smallPrintKeys[17],smallPrintValues[17]);
        smallPrintNames.put(smallPrintKeys[18],smallPrintValues[18]);
        smallPrintNames.put(smallPrintKeys[19],smallPrintValues[19]);
        smallPrintNames.put(smallPrintKeys[20],smallPrintValues[20]);
        smallPrintNames.put(smallPrintKeys[21],smallPrintValues[21]);
        smallPrintNames.put(smallPrintKeys[22],smallPrintValues[22]);
        smallPrintNames.put(smallPrintKeys[23],smallPrintValues[23]);
        smallPrintNames.put(smallPrintKeys[24],smallPrintValues[24]);
        smallPrintNames.put(smallPrintKeys[25],smallPrintValues[25]);
        smallPrintNames.put(smallPrintKeys[26],smallPrintValues[26]);
        smallPrintNames.put(smallPrintKeys[27],smallPrintValues[27]);
        smallPrintNames.put(smallPrintKeys[28],smallPrintValues[28]);
        smallPrintNames.put(smallPrintKeys[29],smallPrintValues[29]);
        smallPrintNames.put(smallPrintKeys[30],smallPrintValues[30]);
        smallPrintNames.put(smallPrintKeys[31],smallPrintValues[31]);
        smallPrintNames.put(smallPrintKeys[32],smallPrintValues[32]);
        smallPrintNames.put(smallPrintKeys[33],smallPrintValues[33]);
        smallPrintNames.put(smallPrintKeys[34],smallPrintValues[34]);
        smallPrintNames.put(smallPrintKeys[35],smallPrintValues[35]);
        smallPrintNames.put(smallPrintKeys[36],smallPrintValues[36]);
        smallPrintNames.put(smallPrintKeys[37],smallPrintValues[37]);
        smallPrintNames.put(smallPrintKeys[38],smallPrintValues[38]);
        smallPrintNames.put(smallPrintKeys[39],smallPrintValues[39]);
        smallPrintNames.put(smallPrintKeys[40],smallPrintValues[40]);
        smallPrintNames.put(smallPrintKeys[41],smallPrintValues[41]);
        smallPrintNames.put(smallPrintKeys[42],smallPrintValues[42]);
        smallPrintNames.put(smallPrintKeys[43],smallPrintValues[43]);
        smallPrintNames.put(smallPrintKeys[44],smallPrintValues[44]);
        smallPrintNames.put(smallPrintKeys[45],smallPrintValues[45]);
        smallPrintNames.put(smallPrintKeys[46],smallPrintValues[46]);
        smallPrintNames.put(smallPrintKeys[47],smallPrintValues[47]);
        smallPrintNames.put(smallPrintKeys[48],smallPrintValues[48]);
        smallPrintNames.put(smallPrintKeys[49],smallPrintValues[49]);
        smallPrintNames.put(smallPrintKeys[50],smallPrintValues[50]);
        smallPrintNames.put(smallPrintKeys[51],smallPrintValues[51]);
    }

    /**
     * Returns a Pair whose first element is one SimpleMeasure per input measure, in order, with a
     * title, header content and one row of note texts per staff. The second element is a
     * SimpleMeasureTick list that is filled only when the read_part_content preference is 1 and is
     * empty otherwise. tranPos shifts both the key-signature lookup and the transposition lookup
     * of pitch texts. NumberFormatException can come from re-parsing a beat number in the
     * beat-grouping pass.
     */
    public static Pair convertMeasures(ArrayList<Measure> partMeasures, int tranPos, MusicSwitch musicSwitch) throws NumberFormatException{
        ArrayList<SimpleMeasure> simpleMeasures = new ArrayList<>();
        ArrayList<SimpleMeasureTick> simpleMeasureTicks = new ArrayList<>();
        ArrayList<SimpleMeasureTickNote> logMeasures = new ArrayList<>();
        Measure measure;
        // Taken from the first measure whose first attributes entry is non-null, and never
        // overwritten once it is nonzero.
        int divisions = 0;
        // The yinzu_number preference picks the note-naming style passed to noteToText: 0 means
        // number notation, anything else means letter notation.
        boolean isNumberNotation = (int)PermissionPrefs.getPreference(0,
                "yinzu_number") == 0;
        List<List<String>> rows;
        Measure.Note current;
        int noteNum;
        // Running beat position within the current staff of the current measure. It is passed to
        // noteToText as the beat number written after each note.
        double measurePai = 0;
        Integer fifths;
        // Iterates a shallow copy of the list, so the loop sees the measures present at the call
        // even if the caller's list changes.
        ArrayList<Measure> copyPartMeasure = new ArrayList<>(partMeasures);
        // When the read_part_content preference is 1, noteToText always writes beat numbers, and
        // the second pass below regroups each row by whole beats.
        boolean isReadSound = ((int)PermissionPrefs.getPreference(0, "read_part_content")) == 1;
        for(Iterator<Measure> it = copyPartMeasure.iterator(); it.hasNext();) {
            measure = it.next();
            // Raised for every measure so the first note written in it announces its clef through
            // noteToText.
            needClefText = true;
            if(!measure.getAttributes().isEmpty() && measure.getAttributes().get(0) != null) {
                // Only the first attributes entry of a measure is consulted here and for key and
                // time below.
                if(divisions == 0) {
                    divisions = measure.getAttributes().get(0).getDivisions();
                }
            }
            SimpleMeasure simpleMeasure = new SimpleMeasure();
            // The title is the formatted measure number, followed by a repeat text when the
            // measure has a forward or backward repeat. Other repeat directions add nothing.
            if(musicSwitch.isMeasureNum()){
                StringBuilder measureNum = new StringBuilder();
                measureNum.append(BaseApplication.appContext.getString(R.string.music_num_measure,measure.getNumber()));
                Measure.Repeat repeatFlag = measure.getRepeat();
                if(repeatFlag != null){
                    String repeatDirection = repeatFlag.getDirection();
                    if ("forward".equalsIgnoreCase(repeatDirection)) {
                        measureNum.append(",");
                        measureNum.append(BaseApplication.appContext.getString(R.string.music_repeat_forward));
                    } else if ("backward".equalsIgnoreCase(repeatDirection)) {
                        measureNum.append(",");
                        measureNum.append(BaseApplication.appContext.getString(R.string.music_repeat_backward));
                    }
                }
                simpleMeasure.setTitle(measureNum.toString());
            }
            StringBuilder content = new StringBuilder();
            // fifths is null when the measure has no attributes, its first attributes entry has no
            // key, or the key has no fifths; a null fifths skips the key text.
            if(measure.getAttributes().isEmpty() || measure.getAttributes().get(0).getKey() == null || measure.getAttributes().get(0).getKey().getFifths() == null){
                fifths = null;
            }else{
                fifths =  measure.getAttributes().get(0).getKey().getFifths();
            }
            if(fifths != null && musicSwitch.isOther()) {
                // The key shifts by the same offset as the pitches: fifths 2 with tranPos -3 looks
                // up -1 and so reads resource entry 8.
                if(tranPos != 0){
                    content.append(fifthsNames.get(fifths+tranPos));
                    content.append(",");
                }else {
                    content.append(fifthsNames.get(fifths));
                    content.append(",");
                }
            }
            // The time signature is not gated by any switch. Both numbers must be positive, and
            // the format receives beat_type before beats.
            if(!measure.getAttributes().isEmpty() && measure.getAttributes().get(0).getTime() != null){
                Measure.Time time = measure.getAttributes().get(0).getTime();
                int beats = time.getBeats();
                int beat_type = time.getBeat_type();
                if(beats > 0 && beat_type > 0) {
                    content.append(BaseApplication.appContext.getString(R.string.music_time_read_msg,ChineseNumberUtil.numberToChinese(beat_type),ChineseNumberUtil.numberToChinese(beats)));
                    content.append(",");
                }
            }
//当前小节速度
            if(measure.getDirections() != null && !measure.getDirections().isEmpty() && musicSwitch.isOther()) {
                for (Measure.Direction direction : measure.getDirections()) {
                    if(direction.getSound() != null && direction.getSound().getTempo() != null) {
                        String tempo = direction.getSound().getTempo();
                        // A tempo that does not parse as an integer, or that numberToChinese
                        // rejects, is written as the raw text after the same label.
                        try{
                            content.append(BaseApplication.appContext.getString(R.string.music_muti_speed_text));
                            content.append(ChineseNumberUtil.numberToChinese(Integer.parseInt(tempo)));
                            content.append(",");
                        } catch (Exception e){
                            Va11yLog.debug("AnalyzePull",e.getMessage());
                            content.append(BaseApplication.appContext.getString(R.string.music_muti_speed_text));
                            content.append(tempo);
                            content.append(",");
                        }
                    }
                    if(direction.getDirectionType() != null && !TextUtils.isEmpty(direction.getDirectionType().getWords())){
                        content.append(direction.getDirectionType().getWords());
                        content.append(",");
                    }
                }
            }
            simpleMeasure.setContent(content.toString());
            // One list of note texts per staff, filled in the order staffs first appear in the
            // measure.
            rows = new ArrayList<>();
            noteNum = measure.getNotes().size();
            List<Measure.Note> arpeggiate = new ArrayList<>();
            List<Measure.Note> appoggiatura = new ArrayList<>();
            Measure.Note next;
            Measure.Note lastNote = null;
//当前小节单个音符
            for(int i = 0;i < noteNum;) {
                current = measure.getNotes().get(i);
                boolean canNext = ++i < noteNum;
                if(canNext) {
                    next = measure.getNotes().get(i);
                } else {
                    next = null;
                }
//跳过多余的note
                if ("no".equalsIgnoreCase(current.getPrintObject())) {
                    continue;
                }
                // MusicXML marks every chord member after the first with a chord element. A
                // non-chord note followed by a chord note on the same staff starts a group. Chord
                // notes are buffered until the last member, whose next note is missing or not a
                // chord, flushes the group. For notes A, B(chord), C(chord), D: A and B are
                // buffered, C flushes the group as C, B, A, and D is written alone.
                boolean canDoAction = false;
                // If the following chord note is on another staff, this note is not treated as the
                // start of a chord and is written as a single note.
                if (current.getChord() == null && next != null && next.getChord() != null && current.getStaff() == next.getStaff()) {
                    arpeggiate.add(current);
                    lastNote = current;
                    continue;
                } else if (current.getChord() != null && next == null) {
                    arpeggiate.add(current);
                    canDoAction = true;
                } else if (current.getChord() != null && next != null && next.getChord() == null) {
                    arpeggiate.add(current);
                    canDoAction = true;
                } else if (current.getChord() != null) {
                    arpeggiate.add(current);
                    lastNote = current;
                    continue;
                }
                // Grace notes are only buffered here; they are written together with the first
                // regular note that follows them.
                if (current.getGrace() != null) {
                    appoggiatura.add(current);
                    lastNote = current;
                    continue;
                }
                boolean isAppoggiatura = false;
                // The note right after a grace note joins the buffered grace notes, and the whole
                // group is written in the appoggiatura branch below.
                if (lastNote != null && !TextUtils.isEmpty(lastNote.getGrace())) {
                    isAppoggiatura = true;
                    appoggiatura.add(current);
                }
//构建当前音的文字描述
                measurePai += current.getPai();
                Measure.Note copyCurrent = current;
                StringBuilder noteSource = new StringBuilder();
                if (canDoAction){
                    // The buffer is reversed so the last-read chord member comes first. Only the
                    // first text gets needStr true, so the arpeggio and chord prefixes are written
                    // once per chord.
                    Collections.reverse(arpeggiate);
                    int arpeggiateSize = arpeggiate.size();
                    for (int j = 0; j < arpeggiateSize; j++) {
                        noteSource.append(noteToText(measure, measurePai, arpeggiate.get(j), tranPos,musicSwitch,isNumberNotation,isReadSound,j == 0));
                    }
                    // If any member's text contains the music_hexuan string, one
                    // music_hexuan_jieshu text closes the chord.
                    if(noteSource.toString().contains(BaseApplication.appContext.getResources().getString(R.string.music_hexuan))){
                        noteSource.append(BaseApplication.appContext.getString(R.string.music_hexuan_jieshu));
                        noteSource.append(",");
                    }
                    arpeggiate.clear();
                } else if (isAppoggiatura) {
                    int appoggiaturaSize = appoggiatura.size();
                    for(int j = 0;j < appoggiaturaSize;j++) {
                        noteSource.append(noteToText(measure,measurePai,appoggiatura.get(j),tranPos,musicSwitch,isNumberNotation,isReadSound,j == 0));
                    }
                    appoggiatura.clear();
                } else {
                    noteSource.append(noteToText(measure,measurePai,copyCurrent,tranPos,musicSwitch,isNumberNotation,isReadSound,true));
                }
                // When the next note is on a higher staff, the beat count restarts at 0 and the
                // next note announces its clef. The last note of the measure never triggers this.
                if(canNext && next.getStaff() > current.getStaff()){
                    needClefText = true;
                    measurePai = 0;
                }
                // A staff number above the current row count appends a new row, so a gap in staff
                // numbers still lands in the next free row. Otherwise the text goes to row
                // staff-1. A staff of 0 or less matches no row and its text is dropped.
                if(copyCurrent.getStaff() > rows.size()) {
                        List<String> row = new ArrayList<>();
                        String noteText = noteSource.toString();
                        row.add(noteText);
                        rows.add(row);
                    }else {
                    int index = copyCurrent.getStaff() - 1;
                    if(index >= 0) {
                    if(rows.size() > index){
                            List<String> row = rows.get(index);
                            String noteText = noteSource.toString();
                            row.add(noteText);

                    }
                    }

                }
                // Remembered so the next note can tell whether it follows a grace note.
                lastNote = current;
            }
            simpleMeasure.setRows(rows);
            simpleMeasures.add(simpleMeasure);
            // Each measure starts counting beats from 0.
            measurePai = 0;
        }


        // Second pass, run only when the read_part_content preference is 1. Each row of note texts
        // is re-read using the beat number noteToText wrote into it. Consecutive notes are grouped
        // until their beats add up to a whole number. Each group gets a beat range text, and the
        // measure's row is rebuilt from the merged group texts.
        if(isReadSound) {
            // Group each row's notes by beat and attach the covered beat range to every group
            int size = simpleMeasures.size();
            for (int i = 0; i < size; i++) {
                SimpleMeasure simpleMeasure = simpleMeasures.get(i);
                // Each tick measure copies the title and header content of its SimpleMeasure and
                // gets one tick row per note row.
                SimpleMeasureTick simpleMeasureTick = new SimpleMeasureTick(simpleMeasure.getTitle(),simpleMeasure.getContent());
                simpleMeasureTick.setRows(new ArrayList<List<SimpleMeasureTickNote>>());
                // One diagnostic line per processed note text in the measure, collected in
                // logMeasures.
                SimpleMeasureTickNote logMeasure = new SimpleMeasureTickNote(new ArrayList<String>());
                for(int m = 0;m < simpleMeasure.getRows().size();m++){
                    List<SimpleMeasureTickNote> rowSimpleMeasureTick = new ArrayList<>();
                    simpleMeasureTick.getRows().add(rowSimpleMeasureTick);
                    List<String> modifySimpleMeasureRow = new ArrayList<>();
                    List<String> row = simpleMeasure.getRows().get(m);
                    StringBuilder stringBuilder = new StringBuilder();
                    // Collects the note texts of the group currently being built; it is replaced
                    // with a new object after each group is closed.
                    SimpleMeasureTickNote simpleMeasureTickNote = new SimpleMeasureTickNote(new ArrayList<String>());
                    // lastNumPai is the beat number of the previous text in the row. sum is the
                    // number of beats covered since the last closed group. sumFirst holds the
                    // first beat text of the open group.
                    double lastNumPai = 0;
                    double sum = 0;
                    String sumFirst = "";
                    for(int n = 0;n < row.size();n++) {
                        String str = row.get(n);
                        // A full-rest text becomes a group of its own with no beat range. It goes
                        // to the tick row but not to the rebuilt row of the SimpleMeasure.
                        if (str.contains(BaseApplication.appContext.getResources().getString(R.string.music_full_rest))) {
                            simpleMeasureTickNote.getNote().add(str);
                            rowSimpleMeasureTick.add(simpleMeasureTickNote);
                            simpleMeasureTickNote = new SimpleMeasureTickNote(new ArrayList<String>());
                            continue;
                        }
                        // Texts lacking either the music_di or the music_pai string carry no beat
                        // number. They are left out of both the tick row and the rebuilt row.
                        if(!str.contains(BaseApplication.appContext.getResources().getString(R.string.music_di)) || !str.contains(BaseApplication.appContext.getResources().getString(R.string.music_pai))) {
                            continue;
                        }
                        // The beat number is the text starting one character after the first
                        // music_di occurrence and ending before the first music_pai occurrence,
                        // which is where noteToText writes the formatted beat.
                        String numTemp = str.substring(str.indexOf(BaseApplication.appContext.getResources().getString(R.string.music_di)) + 1, str.indexOf(BaseApplication.appContext.getResources().getString(R.string.music_pai)));
                        if("".equals(sumFirst)){
                            sumFirst = numTemp;
                        }
                        double sound = 0;
                        // An unparsable beat number counts as the previous position, so that note
                        // adds zero beats.
                        try {
                            sound = Double.parseDouble(numTemp);
                        } catch (NumberFormatException e){
                            sound = lastNumPai;
                            Va11yLog.debug("AnalyzePull","parseDouble numTemp error:"+e.getMessage());
                        }
                        // Adds the advance since the previous text. For eighths at 0.5 and 1.0,
                        // sum goes 0.5 then 1.0, and the second eighth closes the group.
                        sum = sound - lastNumPai + sum;
                        // Indexes the original notes of partMeasures by measure position and text
                        // position, and records the beam and dot of the note at that index.
                        String printLog = "measure:"+(i+1)+"   str:"+str+"  countPai:"+sum+"  numTemp:"+numTemp+"  lastPai:"+lastNumPai+"  beam:"+partMeasures.get(i).getNotes().get(n).getBeam()+"  dot:"+partMeasures.get(i).getNotes().get(n).getDot();
                        logMeasure.getNote().add(printLog);
                        // Zero or fractional sums keep the group open. The text is kept for the
                        // group and appended to the pending merged text.
                        if(sum <= 0 || !isIntegral(sum)) {
                            // The music_dipai resource is compiled as a regular expression and its
                            // matches are removed from the note text, so any regex metacharacters
                            // in that string are interpreted.
                            simpleMeasureTickNote.getNote().add(Pattern.compile(BaseApplication.appContext.getString(R.string.music_dipai)).matcher(str).replaceAll("").trim());
                            stringBuilder.append(str);
                            // The last text of a row closes any open group even though it is not
                            // on a whole beat, so no text of the row is lost.
                            if(n == row.size() - 1){
                                modifySimpleMeasureRow.add(stringBuilder.toString());
                                String dis = BaseApplication.appContext.getString(R.string.music_di);
                                String pai = BaseApplication.appContext.getString(R.string.music_pai);
                                String dao = BaseApplication.appContext.getString(R.string.music_dao);
                                String countPai;
                                // The range starts one beat before the first covered beat: sound
                                // 3.5 with sum 1.5 gives 3.5 - 1.5 + 1 = 3, so the range is 3 to
                                // 3.5.
                                if(sum >= 1) {
                                    double countDouble = sound - sum + 1;
                                    String convertStr = String.valueOf(countDouble);
                                    String convertNum = String.valueOf(sound);
                                    if (isIntegral(countDouble)) {
                                        convertStr = String.valueOf((int) countDouble);
                                    }
                                    if (isIntegral(sound)) {
                                        convertNum = String.valueOf((int) sound);
                                    }
                                    countPai = dis + convertStr + dao + convertNum + pai;
                                } else {
                                    // With less than one beat covered, the start is sound minus
                                    // sum: a lone eighth ending at 0.5 gives 0 to 0.5.
                                    double countDouble = sound - sum;
                                    String convertStr = String.valueOf(countDouble);
                                    String convertNum = String.valueOf(sound);
                                    if (isIntegral(countDouble)) {
                                        convertStr = String.valueOf((int) countDouble);
                                    }
                                    if (isIntegral(sound)) {
                                        convertNum = String.valueOf((int) sound);
                                    }
                                    countPai = dis + convertStr + dao + convertNum + pai;
                                }
                                simpleMeasureTickNote.setMeter(countPai);
                                rowSimpleMeasureTick.add(simpleMeasureTickNote);
                                simpleMeasureTickNote = new SimpleMeasureTickNote(new ArrayList<String>());
                                sum = 0;
                                sumFirst = "";
                            }
                        } else {
                            // A positive whole sum closes the group. Its pending texts plus this
                            // one become a single entry of the rebuilt row.
                            simpleMeasureTickNote.getNote().add(Pattern.compile(BaseApplication.appContext.getString(R.string.music_dipai)).matcher(str).replaceAll("").trim());
                            stringBuilder.append(str);
                            str = stringBuilder.toString();
                            stringBuilder.delete(0,stringBuilder.length());
                            modifySimpleMeasureRow.add(str);
                            // count is the number of whole beats the closed group spans.
                            int count = (int) sum;
                            String dis = BaseApplication.appContext.getString(R.string.music_di);
                            String pai = BaseApplication.appContext.getString(R.string.music_pai);
                            String dao = BaseApplication.appContext.getString(R.string.music_dao);
                            // Parsed again without a catch. A beat text that failed to parse above
                            // but still produced a whole sum throws NumberFormatException out of
                            // convertMeasures.
                            double numDouble = Double.parseDouble(numTemp);
                            String countPai;
                            // A group of one beat names just its end beat. For longer groups the
                            // range starts count-1 beats earlier: quarters at 1 and 2 then a half
                            // ending at 4 give sum 2, count 2, and a range from 3 to 4.
                            if(count <= 1) {
                                if (isIntegral(numDouble)) {
                                    countPai = dis + (int) numDouble + pai;
                                } else {
                                    countPai = dis + numTemp + pai;
                                }
                            } else {
                                double countDouble = numDouble - count + 1;
                                String convertStr = String.valueOf(countDouble);
                                String convertNum = String.valueOf(numDouble);
                                if (isIntegral(countDouble)) {
                                    convertStr = String.valueOf((int) countDouble);
                                }
                                if (isIntegral(numDouble)) {
                                    convertNum = String.valueOf((int) numDouble);
                                }
                                countPai = dis + convertStr + dao + convertNum + pai;
                            }
                            // If the group's first note text carries the treble or bass clef text,
                            // the clef text moves from that note to the front of the meter text.
                            // Groups closed at the end of a row skip this.
                            String fistStr = simpleMeasureTickNote.getNote().get(0);
                            String highStr = BaseApplication.appContext.getString(R.string.music_gaoyinpuhao);
                            String lowStr = BaseApplication.appContext.getString(R.string.music_diyinpuhao);
                            if(fistStr.contains(highStr)){
                                countPai = highStr + "," + countPai;
                                fistStr = fistStr.replace(highStr,"");
                                simpleMeasureTickNote.getNote().set(0,fistStr);
                            } else if(fistStr.contains(lowStr)){
                                countPai = lowStr + "," + countPai;
                                fistStr = fistStr.replace(lowStr,"");
                                simpleMeasureTickNote.getNote().set(0,fistStr);
                            }
                            simpleMeasureTickNote.setMeter(countPai);
                            rowSimpleMeasureTick.add(simpleMeasureTickNote);
                            simpleMeasureTickNote = new SimpleMeasureTickNote(new ArrayList<String>());
                            sum = 0;
                            sumFirst = "";
                        }
                        // The next text's advance is measured from here, including after a group
                        // closes.
                        lastNumPai = sound;

                    }
                    // Replaces the row with the merged group texts, so after this pass each entry
                    // of a SimpleMeasure row is one beat group, not one note.
                    simpleMeasures.get(i).getRows().set(m, modifySimpleMeasureRow);
                }
                logMeasures.add(logMeasure);
                simpleMeasureTicks.add(simpleMeasureTick);
            }
}
                // Returns the tick list even when the second pass did not run, in which case it is
                // empty.
                return new Pair(simpleMeasures,simpleMeasureTicks);
    }

    /**
     * Shared with convertMeasures: convertMeasures raises it wherever a clef should be announced,
     * and noteToText lowers it after its first call. Calls from different threads would see one
     * flag.
     */
    public static boolean needClefText = true;
    /**
     * Prints at most two decimals and drops trailing zeros: 1.0 becomes "1", 1.5 stays "1.5" and
     * 1.3333 becomes "1.33". The beat-grouping pass parses this rounded text, not the raw double.
     */
    public static final DecimalFormat decimalFormat=new DecimalFormat("0.##");
    /**
     * Builds the text for one note, with each part ending in a comma. The parts come in this
     * order: clef if pending, rest text, accidental, pitch and duration, dynamics and other
     * markings, fingering, and finally the beat position pai. Each part is gated by its
     * MusicSwitch flag. needStr is passed through so only the first note of a group gets chord and
     * arpeggio prefixes.
     */
    public static String noteToText(Measure currentMeasure, double pai, Measure.Note note, int tranPos, MusicSwitch musicSwitch, boolean isNumberNotation, boolean isReadSound, boolean needStr) {
        // A note without a rest element is treated as pitched, even if it has no pitch element.
        boolean isPitch = note.getRest() == null;
        String type = typeNames.get(note.getType());
        String rest = restNames.get(note.getType());
        // An unknown or missing type falls back to the first rest text, while type stays null and
        // skips every duration text below.
        if(TextUtils.isEmpty(rest)){
            rest = restValues[0];
        }
        String lidu = note.getDynamicsName();
        StringBuilder builder = new StringBuilder();

        // Only the first note after the flag is raised can announce a clef. The note's staff
        // number is matched against each clef's number in the measure's first attributes entry. A
        // G sign gives the treble text and an F sign the bass text.
        if(needClefText) {
            if(musicSwitch.isClef()) {
                int number = note.getStaff();
                if (currentMeasure.getAttributes() != null && !currentMeasure.getAttributes().isEmpty() &&
                        currentMeasure.getAttributes().get(0) != null) {
                    Measure.Attributes attributes = currentMeasure.getAttributes().get(0);
                    if (attributes.getClefs() != null && !attributes.getClefs().isEmpty()) {
                        for (int i = 0; i < attributes.getClefs().size(); i++) {
                            Measure.Clef clef = attributes.getClefs().get(i);
                            if (clef.getNumber() == number) {
                                if ('G' == clef.getSign()) {
                                    builder.append(BaseApplication.appContext.getString(R.string.music_gaoyinpuhao));
                                    builder.append(",");
                                } else if ('F' == clef.getSign()) {
                                    builder.append(BaseApplication.appContext.getString(R.string.music_diyinpuhao));
                                    builder.append(",");
                                }
                            }
                        }
                    }
                }
            }
            // Cleared even when the clef switch is off or the measure has no clef for this staff,
            // so the pending clef is dropped rather than carried to a later note.
            needClefText = false;
        }
        // For rests, the rest text, its dot prefix and its dynamics are written here; for pitched
        // notes this appends nothing.
        if(musicSwitch.isNote() || musicSwitch.isTimeValue()) {
            if (isPitch) {
                builder.append("");
            } else {
                if (TextUtils.isEmpty(note.getDot())) {
                    builder.append(rest);
                    builder.append(",");
                } else {
                    builder.append(BaseApplication.appContext.getString(R.string.music_fudian));
                    builder.append(rest);
                    builder.append(",");
                }
                if (lidu != null) {
                    builder.append(BaseApplication.appContext.getString(R.string.music_lidu));
                    builder.append(lidu);
                    builder.append(",");
                }
            }
        }
        // An accidental is spoken from accidentalNames when the pitch exists and its alter is not
        // -1000. A natural accidental on a note with no pitch, or with alter -1000, gets the
        // music_huanyuanhao text without a trailing comma.
        if(isPitch && musicSwitch.isOther()){
            if(note.getPitch() != null && note.getPitch().getAlter() != -1000 && note.getAccidental() != null){
                builder.append(accidentalNames.get(note.getAccidental()));
                builder.append(",");
            }else if(note.getAccidental() != null && (note.getPitch() == null || (note.getPitch() != null && note.getPitch().getAlter() == -1000)) && "natural".equals(note.getAccidental())){
                builder.append(BaseApplication.appContext.getString(R.string.music_huanyuanhao));
            }
        }
        // Both notations call appendPitchText the same way. In number notation the duration text
        // is added inside appendPitchText, while in letter notation it follows the pitch here.
        if(isNumberNotation) {
            appendPitchText(note,tranPos,musicSwitch.isNote(),builder,isNumberNotation,type,musicSwitch.isTimeValue(),needStr);
        }else {
            appendPitchText(note,tranPos,musicSwitch.isNote(),builder,isNumberNotation,type,musicSwitch.isTimeValue(),needStr);
            if (type != null && musicSwitch.isTimeValue()) {
                if (TextUtils.isEmpty(note.getDot())) {
                    builder.append(type);
                    builder.append(",");
                } else {
                    builder.append(BaseApplication.appContext.getString(R.string.music_fudian));
                    builder.append(type);
                    builder.append(",");
                }
            }
        }
        // Markings for pitched notes: dynamics, fermata, slur start or stop (stored as the note's
        // tie), wedge, pedal and tied start or stop. Only some of these texts end with a comma.
        if(isPitch) {
            if(musicSwitch.isOther()) {
                if (lidu != null) {
                    builder.append(BaseApplication.appContext.getString(R.string.music_lidu));
                    builder.append(lidu);
                    builder.append(",");
                }
                if (note.getNotations() != null && !TextUtils.isEmpty(note.getNotations().getFermata())) {
                    builder.append(note.getNotations().getFermata());
                    builder.append(",");
                }
                if (note.getTie() != null) {
                    if ("start".equals(note.getTie().getType())) {
                        builder.append(BaseApplication.appContext.getString(R.string.music_shiyuyuanhuaxian));
                    } else if ("stop".equals(note.getTie().getType())) {
                        builder.append(BaseApplication.appContext.getString(R.string.music_zhongyuyuanhuaxian));
                    }
                }
                // A stop wedge writes only its end text. Any other wedge value writes the change
                // text followed by the raw wedge type.
                if (note.getWedgeType() != null) {
                    if ("stop".equals(note.getWedgeType())) {
                        builder.append(BaseApplication.appContext.getString(R.string.music_zhongyuliduqiangruobianhua));
                    } else {
                        builder.append(BaseApplication.appContext.getString(R.string.music_liduqiangruobianhua));
                        builder.append(note.getWedgeType());
                        builder.append(",");
                    }
                }
                if (note.getPedalType() != null) {
                    if ("start".equals(note.getPedalType())) {
                        builder.append(BaseApplication.appContext.getString(R.string.music_shiyutaban));
                    } else if ("stop".equals(note.getPedalType())) {
                        builder.append(BaseApplication.appContext.getString(R.string.music_zhongyutaban));
                    }
                }
                if(note.getNotations() != null && !TextUtils.isEmpty(note.getNotations().getTied())){
                    if ("start".equals(note.getNotations().getTied())) {
                        builder.append(BaseApplication.appContext.getString(R.string.music_shiyutongyinlianxian));
                    } else if ("stop".equals(note.getNotations().getTied())) {
                        builder.append(BaseApplication.appContext.getString(R.string.music_zhongyutongyinlianxian));
                    }
                }
            }
            // Each non-null technical entry adds a fingering text, and the fingering switch alone
            // gates it.
            if(note.getNotations() != null && note.getNotations().getTechnicals() != null && musicSwitch.isFingering()) {
                for (Measure.Technical technical : note.getNotations().getTechnicals()) {
                    if(technical != null) {
                        builder.append(BaseApplication.appContext.getString(R.string.music_zhifa));
                        builder.append(technical.getFingering());
                        builder.append(",");
                    }
                }
            }
        }
        // Appends the beat position for any note whose type text is known and does not contain the
        // whole-note text, when the tick-number switch or read-sound mode is on. convertMeasures'
        // beat-grouping pass reads exactly this suffix back.
        if(!TextUtils.isEmpty(type) && !type.contains(BaseApplication.appContext.getString(R.string.music_quanyinfu)) && (musicSwitch.isTickNum() || isReadSound)) {
            builder.append(BaseApplication.appContext.getString(R.string.music_di));
            builder.append(decimalFormat.format(pai));
            builder.append(BaseApplication.appContext.getString(R.string.music_paidouhao));
        }
        return builder.toString();
    }
    /**
     * Returns true when the value has no fractional part, for example 2.0 but not 2.5. Values
     * beyond the long range also count as integral, and NaN does not, because every comparison
     * with NaN is false.
     */
    public static boolean isIntegral(double num) {
        return  num > (double) Long.MAX_VALUE ||
                num < (double) Long.MIN_VALUE || num == (long) num;
    }
    /**
     * Appends the spoken pitch of a note to builder, followed by a comma. It does nothing when the
     * note has no pitch or when isPitch, the note switch passed by noteToText, is off. needStr
     * adds the arpeggio and chord prefixes, and tranPos may replace the whole pitch text with a
     * transposed one.
     */
    public static void appendPitchText(Measure.Note note, int tranPos, boolean isPitch, StringBuilder builder, boolean isNumberNotation, String type, boolean isTimeValue, boolean needStr){
        if(note.getPitch() != null && isPitch){
            StringBuilder pitch = new StringBuilder();
            // This branch covers notes with a real alter and no accidental. The else branch covers
            // notes with an accidental or alter -1000 and builds the text through the same steps.
            if(note.getPitch().getAlter() != -1000 && note.getAccidental() == null){
                // Only the first note of a chord or grace group gets the arpeggio text and the
                // chord marker.
                if(needStr) {
                    if (note.getNotations() != null && !TextUtils.isEmpty(note.getNotations().getArpeggiate())) {
                        pitch.append(note.getNotations().getArpeggiate());
                        pitch.append(",");
                    }
                    if(note.getChord() != null) {
                        pitch.append(BaseApplication.appContext.getString(R.string.music_hexuan));
                    }
                }
                // Number notation looks up the step-and-octave text, for example "C4". When the
                // alter also has a text, the alter is inserted right after the music_zu separator.
                if(isNumberNotation) {
                    String noteValue = smallPrintNames.get(""+note.getPitch().getStep()+note.getPitch().getOctave());
                    String alterValue = alterNames.get(note.getPitch().getAlter());
                    if(!TextUtils.isEmpty(noteValue) && !TextUtils.isEmpty(alterValue)) {
                        String zu = BaseApplication.appContext.getString(R.string.music_zu);
                        // String.split treats music_zu as a regular expression. A value without
                        // the separator yields one part, so reading splitStr[1] would throw
                        // ArrayIndexOutOfBoundsException.
                        String[] splitStr = noteValue.split(zu);
                        pitch.append(splitStr[0]);
                        pitch.append(zu);
                        pitch.append(alterValue);
                        pitch.append(splitStr[1]);
                        pitch.append(",");
                    }else {
                        pitch.append(noteValue);
                        pitch.append(",");
                    }
                }else {
                    // Letter notation speaks the alter only for -1 and 1, then the step letter,
                    // then the octave converted by numberToChinese. If that conversion throws, the
                    // plain digits are written instead.
                    String alter = alterNames.get(note.getPitch().getAlter());
                    if (alterValues[0].equals(alter) || alterValues[2].equals(alter)) {
                        pitch.append(alter);
                    }
                    pitch.append(note.getPitch().getStep());
                    int octave = note.getPitch().getOctave();
                    try {
                        pitch.append(ChineseNumberUtil.numberToChinese(octave));
                    } catch (Exception e) {
                        pitch.append(note.getPitch().getOctave());
                        Va11yLog.debug("AnalyzePull", " NumberUtil.convert2cn(octave):" + ChineseNumberUtil.numberToChinese(octave) + "--" + e.getMessage());
                    }
                }
                // Number notation puts the duration, with its dot prefix, inside the pitch text;
                // noteToText handles duration for letter notation.
                if (isNumberNotation && type != null && isTimeValue) {
                    if (TextUtils.isEmpty(note.getDot())) {
                        pitch.append(type);
                        pitch.append(",");
                    } else {
                        pitch.append(BaseApplication.appContext.getString(R.string.music_fudian));
                        pitch.append(type);
                        pitch.append(",");
                    }
                }

                if(!TextUtils.isEmpty(note.getGrace())){
                    pitch.append(note.getGrace());
                    pitch.append(",");
                }
                // The whole pitch text, including prefixes, duration and trailing commas, must
                // match a transitionScales entry exactly to be transposed. Position 5 with tranPos
                // -2 reads entry 3. A shifted position before 0 or past the end yields an empty
                // text. With tranPos 0 the text is kept as is.
                String result = tranPos != 0 && scaleIndexes.containsKey(pitch.toString()) ? scaleIndexes.get(pitch.toString())+tranPos >= transitionScales.length || scaleIndexes.get(pitch.toString())+tranPos < 0 ? "" : transitionScales[scaleIndexes.get(pitch.toString()) + tranPos] : pitch.toString();
                builder.append(result);
                builder.append(",");
            } else {
                if(needStr) {
                    if (note.getNotations() != null && !TextUtils.isEmpty(note.getNotations().getArpeggiate())) {
                        pitch.append(note.getNotations().getArpeggiate());
                        pitch.append(",");
                    }
                    if(note.getChord() != null) {
                        pitch.append(BaseApplication.appContext.getString(R.string.music_hexuan));
                    }
                }
                if(isNumberNotation) {
                    String noteValue = smallPrintNames.get(""+note.getPitch().getStep()+note.getPitch().getOctave());
                    String alterValue = alterNames.get(note.getPitch().getAlter());
                    if(!TextUtils.isEmpty(noteValue) && !TextUtils.isEmpty(alterValue)) {
                        String zu = BaseApplication.appContext.getString(R.string.music_zu);
                        String[] splitStr = noteValue.split(zu);
                        pitch.append(splitStr[0]);
                        pitch.append(zu);
                        pitch.append(alterValue);
                        pitch.append(splitStr[1]);
                        pitch.append(",");
                    }else {
                        pitch.append(noteValue);
                        pitch.append(",");
                    }
                }else {
                    String alter = alterNames.get(note.getPitch().getAlter());
                    if (alterValues[0].equals(alter) || alterValues[2].equals(alter)) {
                        pitch.append(alter);
                    }
                    pitch.append(note.getPitch().getStep());
                    int octave = note.getPitch().getOctave();
                    try {
                        pitch.append(ChineseNumberUtil.numberToChinese(octave));
                    } catch (Exception e) {
                        pitch.append(note.getPitch().getOctave());
                        Va11yLog.debug("AnalyzePull", " NumberUtil.convert2cn(octave):" + ChineseNumberUtil.numberToChinese(octave) + "--" + e.getMessage());
                    }
                }
                // Same duration step as in the first branch.
                if (isNumberNotation && type != null && isTimeValue) {
                    if (TextUtils.isEmpty(note.getDot())) {
                        pitch.append(type);
                        pitch.append(",");
                    } else {
                        pitch.append(BaseApplication.appContext.getString(R.string.music_fudian));
                        pitch.append(type);
                        pitch.append(",");
                    }
                }
                if(!TextUtils.isEmpty(note.getGrace())){
                    pitch.append(note.getGrace());
                    pitch.append(",");
                }
                // Same transposition lookup as in the first branch, applied to this branch's pitch
                // text.
                String result = tranPos != 0 && scaleIndexes.containsKey(pitch.toString()) ? scaleIndexes.get(pitch.toString())+tranPos >= transitionScales.length || scaleIndexes.get(pitch.toString())+tranPos < 0 ? "" : transitionScales[scaleIndexes.get(pitch.toString()) + tranPos] : pitch.toString();
                builder.append(result);
                builder.append(",");
            }
        }
    }


    /**
     * Reads a MusicXML document from the stream as UTF-8 and returns the measures of the last part
     * element seen, in document order. It returns null if the document has no part element or if
     * any exception occurs. Elements are built as their start tags arrive and attached to their
     * parent on the matching end tag; dynamics, wedge and pedal starts are held until the next
     * printed note.
     */
    public static ArrayList<Measure> parseMusicXml(InputStream is){

        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(is, "UTF-8");
            int eventType = parser.getEventType();
            ArrayList<Measure> parts = null;
            List<Measure.Note> notes = null;
            Measure measure = null;
            List<Measure.Attributes> attributesList = null;
            List<Measure.Direction> directions = null;
            List<Measure.Clef> clefs = null;
            Measure.Repeat repeat = null;
            // Divisions per beat of the time signature. It is set when an attributes element with
            // a time and nonzero divisions closes, and it is never reset, so later measures reuse
            // it.
            double measurePai = 0;
            Measure.Note note = null;
            // Pending dynamics, wedge and pedal values read from directions and applied to the
            // next printed note, then cleared.
            String words = null;
            String wedgeType = null;
            String pedalType = null;
            Measure.Tie tie = null;
            Measure.Direction direction = null;
            Measure.Attributes attributes = null;
            Measure.Time time = null;
            Measure.Key key = null;
            Measure.Rest rest = null;
            Measure.Clef clef = null;
            Measure.Notations notations = null;
            List<Measure.Technical> technicals = null;
            Measure.Pitch pitch = null;
            Measure.DirectionType directionType = null;
            // Single pass over parser events. Only start and end tags are handled; text is read
            // through nextText inside the start-tag cases.
            while(eventType != XmlPullParser.END_DOCUMENT){
                switch(eventType){
                    case XmlPullParser.START_TAG:
                        // Every part start creates a new list, so measures collected for an
                        // earlier part are dropped.
                        if("part".equalsIgnoreCase(parser.getName())){
                            parts = new ArrayList<>();
                        }else if("measure".equalsIgnoreCase(parser.getName())){
                            directions = new ArrayList<>();
                            attributesList = new ArrayList<>();
                            notes = new ArrayList<>();
                            measure = new Measure();
                            Integer measureNumber = ChineseNumberUtil.parseIntOrNull(parser.getAttributeValue(null,"number"));
                            if(measureNumber != null) {
                                measure.setNumber(measureNumber);
                            }
                        }else if("attributes".equalsIgnoreCase(parser.getName())){
                            attributes = new Measure.Attributes();
                            clefs = new ArrayList<>();
                        }else if("divisions".equalsIgnoreCase(parser.getName())){
                            if(attributes != null) {
                                Integer intDivisions = ChineseNumberUtil.parseIntOrNull(parser.nextText());
                                if(intDivisions != null) {
                                    attributes.setDivisions(intDivisions);
                                }
                            }
                        }else if("key".equalsIgnoreCase(parser.getName())){
                            key = new Measure.Key();
                        }else if("fifths".equalsIgnoreCase(parser.getName())){
                            if(key != null) {
                                Integer intFifths = ChineseNumberUtil.parseIntOrNull(parser.nextText());
                                if(intFifths != null) {
                                    key.setFifths(intFifths);
                                }
                            }
                        }else if("time".equalsIgnoreCase(parser.getName())){
                            // A time element with print-object "no" creates no Time, so its beats
                            // and beat-type are ignored and the attributes get no time.
                            if(!"no".equalsIgnoreCase(parser.getAttributeValue(null,"print-object"))) {
                                time = new Measure.Time();
                            }
                        }else if("beats".equalsIgnoreCase(parser.getName())){
                            if(time != null) {
                                Integer intBeats = ChineseNumberUtil.parseIntOrNull(parser.nextText());
                                if(intBeats != null) {
                                    time.setBeats(intBeats);
                                }
                            }
                        }else if("beat-type".equalsIgnoreCase(parser.getName())){
                            if(time != null) {
                                Integer intBeatType = ChineseNumberUtil.parseIntOrNull(parser.nextText());
                                if(intBeatType != null) {
                                    time.setBeat_type(intBeatType);
                                }
                            }
                        }else if("clef".equalsIgnoreCase(parser.getName())){
                            clef = new Measure.Clef();
                            String number = parser.getAttributeValue(null, "number");
                            if(!TextUtils.isEmpty(number)) {
                                Integer intNumber = ChineseNumberUtil.parseIntOrNull(number);
                                if(intNumber != null) {
                                    clef.setNumber(intNumber);
                                }
                            }
                        }else if("sign".equalsIgnoreCase(parser.getName())){
                            if(clef != null) {
                                // Only the first character of the sign is kept. Empty sign text
                                // makes charAt throw, and the outer catch then makes the whole
                                // parse return null.
                                clef.setSign(parser.nextText().charAt(0));
                            }
                        }else if("line".equalsIgnoreCase(parser.getName())){
                            if(clef != null) {
                                Integer intLine = ChineseNumberUtil.parseIntOrNull(parser.nextText());
                                if(intLine != null) {
                                    clef.setLine(intLine);
                                }
                            }
                        }else if("direction".equalsIgnoreCase(parser.getName())){
                            direction = new Measure.Direction();
                            direction.setPlacement(parser.getAttributeValue(null,"placement"));
                        }else if("repeat".equalsIgnoreCase(parser.getName())){
                            repeat = new Measure.Repeat();
                            repeat.setDirection(parser.getAttributeValue(null,"direction"));
                        }else if("direction-type".equalsIgnoreCase(parser.getName())){
                            directionType = new Measure.DirectionType();
                        }else if("wedge".equalsIgnoreCase(parser.getName())){
                            String wedge = parser.getAttributeValue(null, "type");
                            if(!"crescendo".equals(wedge) && !"diminuendo".equals(wedge)){
                                if("stop".equals(wedge) && notes != null && !notes.isEmpty()) {
                                    Measure.Note lastNote = notes.get(notes.size() - 1);
                                    if (lastNote != null) {
                                        lastNote.setWedgeType(wedge);
                                    }
                                }
                            } else {
                                wedgeType = wedge;
                            }
                        }else if("sf".equalsIgnoreCase(parser.getName()) || "p".equalsIgnoreCase(parser.getName()) || "pp".equalsIgnoreCase(parser.getName()) || "mp".equalsIgnoreCase(parser.getName()) ||"f".equalsIgnoreCase(parser.getName()) || "ff".equalsIgnoreCase(parser.getName()) || "mf".equalsIgnoreCase(parser.getName())){
                            words = parser.getName();
                        }else if("pedal".equalsIgnoreCase(parser.getName())){
                            Measure.Pedal pedal = new Measure.Pedal();
                            String type = parser.getAttributeValue(null, "type");
                            if("start".equals(type)){
                                pedalType = type;
                            } else if("stop".equals(type)) {
                                if(notes != null && !notes.isEmpty()) {
                                    Measure.Note lastNote = notes.get(notes.size() - 1);
                                    if (lastNote != null) {
                                        lastNote.setPedalType(type);
                                    }
                                }
                            }
                            pedal.setType(type);
                            pedal.setLine(parser.getAttributeValue(null,"line"));
                                if(directionType != null) {
                                    directionType.setPedal(pedal);
                                }
                        }else if("words".equalsIgnoreCase(parser.getName())){
                            if(directionType != null) {
                                String wordVal = parser.nextText();
                                // Apostrophes and line breaks are removed from direction words
                                // before they are stored.
                                if (wordVal.contains("'")) {
                                    wordVal = wordVal.replace("'", "");
                                }
                                if (wordVal.contains("\n")) {
                                    wordVal = wordVal.replace("\n", "");
                                }
                                directionType.setWords(wordVal);
                            }
                        }else if("per-minute".equalsIgnoreCase(parser.getName())){
                            // The metronome beats-per-minute text becomes the tempo of a new Sound
                            // on the open direction, replacing any earlier one.
                            Measure.Sound sound = new Measure.Sound();
                            String tempo = parser.nextText();
                            if(!TextUtils.isEmpty(tempo)) {
                                sound.setTempo(tempo);
                            }
                            if(direction != null) {
                                direction.setSound(sound);
                            }
                        }else if("note".equalsIgnoreCase(parser.getName())){
                            // A note with print-object "no" is not created. Its child elements,
                            // which check for a non-null note, are ignored, and pending dynamics,
                            // pedal and wedge values wait for the next printed note.
                            if(!"no".equalsIgnoreCase(parser.getAttributeValue(null,"print-object"))) {
                                note = new Measure.Note();
                                if (words != null) {
                                    note.setDynamicsName(words);
                                    words = null;
                                }
                                if (pedalType != null) {
                                    note.setPedalType(pedalType);
                                    pedalType = null;
                                }
                                if (wedgeType != null) {
                                    note.setWedgeType(wedgeType);
                                    wedgeType = null;
                                }
                                note.setPrintObject(parser.getAttributeValue(null, "print-object"));
                            }
                        }else if("chord".equalsIgnoreCase(parser.getName())){
                            if(note != null) {
                                // Only the presence of a chord element is recorded, as the fixed
                                // text "chord"; convertMeasures tests it for null.
                                note.setChord("chord");
                            }
                        }else if("dot".equalsIgnoreCase(parser.getName())){
                            if(note != null) {
                                // Stores the localized dot text itself, which noteToText and
                                // appendPitchText later write as the duration prefix.
                                note.setDot(BaseApplication.getAppContext().getResources().getString(R.string.music_fudian));
                            }

                        }else if("staff".equalsIgnoreCase(parser.getName())){
                            if(note != null) {
                                Integer staff = ChineseNumberUtil.parseIntOrNull(parser.nextText());
                                if(staff != null) {
                                    note.setStaff(staff);
                                }
                            }
                        }else if("pitch".equalsIgnoreCase(parser.getName())){
                            pitch = new Measure.Pitch();
                        }else if("beam".equalsIgnoreCase(parser.getName())){
                            // Each beam element replaces the note's previous beam, so only the
                            // last beam of a note is kept.
                            Measure.Beam beam = new Measure.Beam();
                            String numberBeamStr = parser.getAttributeValue(null,"number");
                            Integer numberBeam = ChineseNumberUtil.parseIntOrNull(numberBeamStr);
                            if(numberBeam != null) {
                                beam.setNumber(numberBeam);
                            }
                            String value = parser.nextText();
                            beam.setValue(value);
                            if(note != null) {
                                note.setBeam(beam);
                            }
                        }else if("step".equalsIgnoreCase(parser.getName())){
                            if(pitch != null) {
                                pitch.setStep(parser.nextText().charAt(0));
                            }
                        }else if("octave".equalsIgnoreCase(parser.getName())){
                            if(pitch != null) {
                                Integer octave = ChineseNumberUtil.parseIntOrNull(parser.nextText());
                                if(octave != null) {
                                    pitch.setOctave(octave);
                                }
                            }
                        }else if("alter".equalsIgnoreCase(parser.getName())){
                            if(pitch != null) {
                                // Alter is parsed as an integer, so alter text that parseIntOrNull
                                // does not turn into an Integer leaves the pitch's alter unset.
                                Integer alter = ChineseNumberUtil.parseIntOrNull(parser.nextText());
                                if(alter != null) {
                                    pitch.setAlter(alter);
                                }
                            }
                        }else if("duration".equalsIgnoreCase(parser.getName())){
                            if(note != null) {
                                Integer duration = ChineseNumberUtil.parseIntOrNull(parser.nextText());
                                if(duration != null) {
                                    note.setDuration(duration);
                                }
                            }
                        }else if("type".equalsIgnoreCase(parser.getName())){
                            if(note != null) {
                                note.setType(parser.nextText());
                            }
                        }else if("accidental".equalsIgnoreCase(parser.getName())){
                            if(note != null) {
                                note.setAccidental(parser.nextText());
                            }
                        }else if("notations".equalsIgnoreCase(parser.getName())){
                            notations = new Measure.Notations();
                        }else if("technical".equalsIgnoreCase(parser.getName())){
                            technicals = new ArrayList<>();
                        }else if("fingering".equalsIgnoreCase(parser.getName())){
                            // A fingering is kept only if it parses as an integer and a technical
                            // element is open.
                            Integer intFingering = ChineseNumberUtil.parseIntOrNull(parser.nextText());
                            if(intFingering != null) {
                                Measure.Technical technical = new Measure.Technical();
                                technical.setFingering(intFingering);
                                if (technicals != null) {
                                    technicals.add(technical);
                                }
                            }
                        }else if("slur".equalsIgnoreCase(parser.getName())){
                            // A slur is stored as the note's Tie, and noteToText reads its start
                            // or stop type.
                            tie = new Measure.Tie();
                            tie.setType(parser.getAttributeValue(null,"type"));
                            if(note != null) {
                                note.setTie(tie);
                            }
                        }else if("rest".equalsIgnoreCase(parser.getName())){
                            // A rest's measure attribute and display position are collected here
                            // and attached to the note when the rest element closes.
                            rest = new Measure.Rest();
                            rest.setMeasure(parser.getAttributeValue(null,"measure"));
                        }else if("display-step".equalsIgnoreCase(parser.getName())){
                            if(rest != null) {
                                rest.setDisplayStep(parser.nextText().charAt(0));
                            }
                        }else if("display-octave".equalsIgnoreCase(parser.getName())){
                            if(rest != null) {
                                Integer octave = ChineseNumberUtil.parseIntOrNull(parser.nextText());
                                if(octave != null) {
                                    rest.setDisplayOctave(octave);
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Closing a measure attaches its lists and the current divisions per beat.
                        // The measure is added only inside a part.
                        if("measure".equalsIgnoreCase(parser.getName())){
                            if(measure != null){
                                measure.setDirections(directions);
                                measure.setAttributes(attributesList);
                                measure.setNotes(notes);
                                measure.setAttributesPai(measurePai);
                                measure.setRepeat(repeat);
                                if(parts != null) {
                                    parts.add(measure);
                                    measure = null;
                                }
                                notes = null;
                                directions = null;
                                repeat = null;
                                attributesList = null;
                            }
                        }else if("attributes".equalsIgnoreCase(parser.getName())){
                            if(attributes != null){
                                attributes.setClefs(clefs);
                                if(attributes.getTime() != null && attributes.getTime().getBeat_type() != 0 && attributes.getDivisions() != 0){
                                    // Divisions per time-signature beat: divisions 4 in 3/4 gives
                                    // (4 / 4) * 4 = 4, and divisions 2 in 6/8 gives (4 / 8) * 2 =
                                    // 1. The time element has already closed and been attached at
                                    // this point.
                                    measurePai = (4d / attributes.getTime().getBeat_type()) * attributes.getDivisions();
                                }
                                if(attributesList != null) {
                                    attributesList.add(attributes);
                                }
                                attributes = null;
                                clefs = null;
                            }
                        }else if("key".equalsIgnoreCase(parser.getName())){
                            // Key, time and clef are attached to their parent and cleared on their
                            // end tags, so the next one starts from null.
                            if(attributes != null) {
                                attributes.setKey(key);
                                key = null;
                            }
                        }else if("time".equalsIgnoreCase(parser.getName())){
                            if(attributes != null) {
                                attributes.setTime(time);
                                time = null;
                            }
                        }else if("clef".equalsIgnoreCase(parser.getName())){
                            if(clefs != null) {
                                clefs.add(clef);
                                clef = null;
                            }
                        }else if("direction".equalsIgnoreCase(parser.getName())){
                            if(directions != null) {
                                directions.add(direction);
                                direction = null;
                            }
                        }else if("direction-type".equalsIgnoreCase(parser.getName())){
                            if(direction != null) {
                                direction.setDirectionType(directionType);
                                directionType = null;
                            }
                        }else if("pitch".equalsIgnoreCase(parser.getName())){
                            if(note != null) {
                                note.setPitch(pitch);
                                pitch = null;
                            }
                        }else if("note".equalsIgnoreCase(parser.getName())){
                            if(note != null) {
                                // The note's length in beats: a duration of 2 with a per-beat
                                // value of 4 gives 0.5. This is floating-point division, so before
                                // any time signature is seen a per-beat value of 0 yields infinity
                                // or NaN instead of an exception.
                                note.setPai(note.getDuration() / measurePai);
                                if(notes != null) {
                                    notes.add(note);
                                }
                                note = null;
                            }
                        }else if("notations".equalsIgnoreCase(parser.getName())){
                            if(note != null) {
                                note.setNotations(notations);
                                notations = null;
                            }
                        }else if("technical".equalsIgnoreCase(parser.getName())){
                            if(notations != null) {
                                notations.setTechnicals(technicals);
                                technicals = null;
                            }
                        }else if("arpeggiate".equalsIgnoreCase(parser.getName())){
                            if(notations != null) {
                                // Arpeggio, fermata and grace are marked when their elements
                                // close, and the localized resource text is stored as the value.
                                notations.setArpeggiate(BaseApplication.getAppContext().getString(R.string.music_arpeggiate));
                            }
                        }else if("fermata".equalsIgnoreCase(parser.getName())){
                            if(notations != null) {
                                notations.setFermata(BaseApplication.getAppContext().getString(R.string.music_fermata));
                            }
                        }else if("tied".equalsIgnoreCase(parser.getName())){
                            if(notations != null) {
                                notations.setTied(parser.getAttributeValue(null,"type"));
                            }
                        }else if("grace".equalsIgnoreCase(parser.getName())){
                            if(note != null) {
                                note.setGrace(BaseApplication.getAppContext().getString(R.string.music_appoggiatura_before));
                            }
                        }else if("rest".equalsIgnoreCase(parser.getName())){
                            if(note != null) {
                                note.setRest(rest);
                                rest = null;
                            }
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
            // The stream is closed only after a complete parse.
            is.close();
            return parts;
        } catch (Exception e) {
            // Any exception during parsing is logged and the method returns null, discarding any
            // measures already read.
            Va11yLog.errorWithThrowable("AnalyzePull","error is ",e);
        }
        return null;
    }

}
