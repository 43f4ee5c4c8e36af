/*
 * Runs small MusicXML scores through parseMusicXml and then convertMeasures, and checks the parsed
 * measures and the spoken strings. parse() wraps measure markup in a single part, and note()
 * builds a pitched note at octave 4 with optional markup placed first. convertMeasures returns a
 * Pair: first holds the per-measure text, and second holds the beat groups. The beat groups stay
 * empty in the test without the read-by-beats preference and fill in the test that sets it.
 */
package app.music.pagedialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.vivo.accessibility.music.entity.Measure;
import com.vivo.accessibility.music.entity.MusicSwitch;
import com.vivo.accessibility.music.entity.SimpleMeasure;
import com.vivo.accessibility.music.entity.SimpleMeasureTick;
import com.vivo.accessibility.music.entity.SimpleMeasureTickNote;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The rules by which a MusicXML score is read into measures and then into the text that is spoken. */
@RunWith(RobolectricTestRunner.class)
public class MusicScoreRulesTest {
    private static ArrayList<Measure> parse(String measures) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><score-partwise><part id=\"P1\">"
                + measures + "</part></score-partwise>";
        return MusicScoreAnalyzer.parseMusicXml(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * extra goes first inside the note element, ahead of the pitch, which is where MusicXML puts a
     * chord tag.
     */
    private static String note(String step, int duration, String type, String extra) {
        return "<note>" + extra + "<pitch><step>" + step + "</step><octave>4</octave></pitch><duration>"
                + duration + "</duration><type>" + type + "</type></note>";
    }

    @Test
    public void onlyTheLastPartsVisibleNotesAreReadWithTheirPendingMarks() {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><score-partwise>"
                + "<part id=\"P1\"><measure number=\"1\">" + note("A", 1, "quarter", "") + "</measure>"
                + "<measure number=\"2\">" + note("B", 1, "quarter", "") + "</measure></part>"
                + "<part id=\"P2\"><measure number=\"7\">"
                + "<attributes><divisions>480</divisions><key><fifths>2</fifths></key>"
                + "<time><beats>3</beats><beat-type>4</beat-type></time></attributes>"
                + "<direction><direction-type><dynamics><mf/></dynamics></direction-type></direction>"
                + "<note print-object=\"no\"><pitch><step>D</step><octave>4</octave></pitch><duration>480</duration></note>"
                + note("C", 240, "eighth", "")
                + "<direction><direction-type><wedge type=\"stop\"/></direction-type></direction>"
                + "</measure></part></score-partwise>";
        // Part P1's two measures are dropped, and part P2's measure 7 alone comes back; the hidden
        // D note inside it is not kept.
        ArrayList<Measure> measures =
                MusicScoreAnalyzer.parseMusicXml(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));

        assertEquals(1, measures.size());
        Measure measure = measures.get(0);
        // The measure keeps its own number from the XML, 7, not a count starting at 1.
        assertEquals(7, measure.getNumber());
        assertEquals(Integer.valueOf(2), measure.getAttributes().get(0).getKey().getFifths());
        assertEquals(1, measure.getNotes().size());
        // For this C, pai works out as 240 / ((4 / 4) × 480) = 0.5.
        Measure.Note c = measure.getNotes().get(0);
        assertEquals('C', c.getPitch().getStep());
        // the dynamics before the hidden note wait for the next visible one; the wedge stop marks the last
        assertEquals("mf", c.getDynamicsName());
        assertEquals("stop", c.getWedgeType());
        // duration over (4 / beat-type) * divisions
        assertEquals(0.5, c.getPai(), 1e-9);
    }

    @Test
    public void aBrokenScoreGivesNoMeasures() {
        // An unclosed note makes the XML malformed, and the parser then answers null rather than
        // throwing or returning a partial list.
        assertNull(parse("<measure number=\"1\"><note>"));
    }

    @Test
    public void measureTitleKeyTimeAndChordsAreSpoken() {
        ArrayList<Measure> measures = parse("<measure number=\"1\"><barline><repeat direction=\"forward\"/></barline>"
                + "<attributes><divisions>1</divisions><key><fifths>0</fifths></key>"
                + "<time><beats>3</beats><beat-type>4</beat-type></time></attributes>"
                + note("C", 1, "quarter", "") + note("E", 1, "quarter", "<chord/>") + note("G", 1, "quarter", "")
                + "<note><rest/><duration>1</duration><type>quarter</type></note></measure>");
        Pair result = MusicScoreAnalyzer.convertMeasures(measures, 0, new MusicSwitch());
        SimpleMeasure measure = ((List<SimpleMeasure>) result.first).get(0);
        // No beat preference is set in this test, so the second list stays empty.
        assertTrue(((List<?>) result.second).isEmpty());

        // The forward repeat barline is what adds the text after the measure number in the title.
        assertEquals("第1小节,反复开始", measure.getTitle());
        // beat-type is read before beats: three-four time is "four parts of which three"
        assertEquals(MusicScoreAnalyzer.fifthsNames.get(0) + ",四分之三拍,", measure.getContent());
        List<String> row = measure.getRows().get(0);
        // The chord-tagged E joins the C before it, so four notes give three entries: the chord, G
        // and the rest.
        assertEquals(3, row.size());
        String chord = row.get(0);
        String c4 = MusicScoreAnalyzer.smallPrintNames.get("C4");
        String e4 = MusicScoreAnalyzer.smallPrintNames.get("E4");
        // the chord is read from its closing note back to its opener, announced once and closed
        assertTrue(chord, chord.startsWith("和弦," + e4));
        assertTrue(chord, chord.indexOf(e4) < chord.indexOf(c4));
        assertTrue(chord, chord.endsWith("和弦结束,"));
        assertFalse(row.get(1), row.get(1).contains("和弦"));
        assertTrue(row.get(2), row.get(2).startsWith("四分休止符,"));
    }

    @Test
    public void readingByBeatsGroupsNotesUpToWholeBeats() {
        // This preference switches the conversion to reading by beats, and it is written before
        // convertMeasures runs.
        PermissionPrefs.putPreference(1, "read_part_content");
        ArrayList<Measure> measures = parse("<measure number=\"1\"><attributes><divisions>2</divisions>"
                + "<time><beats>2</beats><beat-type>4</beat-type></time></attributes>"
                + note("C", 1, "eighth", "") + note("D", 1, "eighth", "") + note("E", 2, "quarter", "")
                + "</measure><measure number=\"2\">" + note("F", 1, "eighth", "") + "</measure>");
        Pair result = MusicScoreAnalyzer.convertMeasures(measures, 0, new MusicSwitch());
        List<SimpleMeasureTick> ticks = (List<SimpleMeasureTick>) result.second;
        // There is one tick entry per measure, for measures 1 and 2.
        assertEquals(2, ticks.size());

        List<SimpleMeasureTickNote> first = ticks.get(0).getRows().get(0);
        // A beat here is (4 / 4) × 2 = 2 divisions, so C's 1 plus D's 1 close the first group and
        // E's 2 close the second.
        assertEquals(2, first.size());
        // two eighths close on beat 1, the quarter on beat 2; the beat marks leave the notes' text
        assertEquals("第1拍", first.get(0).getMeter());
        assertEquals(2, first.get(0).getNote().size());
        // A group's note text holds only the notes; the beat label is kept apart in getMeter.
        assertFalse(first.get(0).getNote().get(0).contains("第"));
        assertEquals("第2拍", first.get(1).getMeter());
        // the measure's row now holds one string a group
        assertEquals(2, ((List<SimpleMeasure>) result.first).get(0).getRows().get(0).size());

        // a row that ends before a whole beat gives the span it covers
        List<SimpleMeasureTickNote> second = ticks.get(1).getRows().get(0);
        assertEquals(1, second.size());
        // F's single division is 1 / 2 = 0.5 of a beat, so its group spans 0 to 0.5.
        assertEquals("第0到0.5拍", second.get(0).getMeter());
    }
}
