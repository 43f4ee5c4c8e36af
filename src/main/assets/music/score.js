/*
 * The score page of the music player. MusicPlayActivity calls the functions below with string
 * arguments; the page draws the measures it takes from the MusicScore bridge, plays them with the
 * Web Audio API, and reports its state back through MusicScore.onState.
 */
var STEPS = {C: 0, D: 2, E: 4, F: 5, G: 7, A: 9, B: 11};
var NAMES = ['C', 'C\u266f', 'D', 'E\u266d', 'E', 'F', 'F\u266f', 'G', 'A\u266d', 'A', 'B\u266d', 'B'];
var measures = [], talkback = [], timers = [], metronomeTimer = null, audio = null;
var state = {totalPage: 1, currentPage: 1, zoom: 0.5, speed: 1, metronomeStatus: false, playStatus: false,
    isLoop: false, totalMeasure: 0, currentMeasure: 1};
var cursor = {measure: 0, note: 0}, page = 0, transpose = 0, divisions = 1, tempo = 90;
var talkbackMode = false, voice = false, loopStart = -1, loopEnd = -1;

function bridge() { return window.MusicScore; }
function isTrue(value) { return value === true || value === 'true'; }

function report() {
    state.totalMeasure = measures.length;
    state.currentMeasure = cursor.measure + 1;
    state.totalPage = Math.max(1, Math.ceil(measures.length / perPage()));
    state.currentPage = page + 1;
    if (bridge()) { bridge().onState(JSON.stringify(state)); }
}

function perPage() { return Math.max(1, Math.round(4 / state.zoom)); }

function midiOf(note) {
    if (note.rest || !note.pitch || !note.pitch.step) { return null; }
    var alter = note.pitch.alter === -1000 ? 0 : note.pitch.alter;
    return (note.pitch.octave + 1) * 12 + STEPS[note.pitch.step] + alter + transpose;
}

function nameOf(midi) {
    return midi === null ? '\u2013' : NAMES[((midi % 12) + 12) % 12] + (Math.floor(midi / 12) - 1);
}

/* Start times per staff; a chord note starts with the note before it. */
function buildEvents(measure) {
    var pos = {}, start = {}, events = [];
    (measure.notes || []).forEach(function (note) {
        var staff = note.staff || 1, time = pos[staff] || 0;
        if (note.chord && start[staff] !== undefined) {
            time = start[staff];
        } else {
            start[staff] = time;
            pos[staff] = time + (note.duration || 0);
        }
        events.push({time: time, dur: note.duration || 0, midi: midiOf(note), staff: staff, chord: !!note.chord});
    });
    measure.length = Math.max.apply(null, [0].concat(Object.keys(pos).map(function (k) { return pos[k]; })));
    measure.columns = events.filter(function (e) { return e.staff === 1 && !e.chord; });
    measure.events = events.sort(function (a, b) { return a.time - b.time; });
}

function render() {
    var first = page * perPage(), html = '';
    measures.slice(first, first + perPage()).forEach(function (measure, i) {
        var index = first + i, staves = {};
        measure.events.forEach(function (e) {
            var column = measure.columns.indexOf(e);
            var cls = index === cursor.measure && column === cursor.note ? 'note cursor' : 'note';
            staves[e.staff] = (staves[e.staff] || '') + '<span class="' + cls + '">' + nameOf(e.midi) + '</span>';
        });
        var loop = state.isLoop && index >= loopStart && index <= loopEnd ? ' loop' : '';
        html += '<div class="measure' + loop + '"><div class="number">' + measure.number + '</div>';
        Object.keys(staves).forEach(function (k) { html += '<div class="staff">' + staves[k] + '</div>'; });
        html += '</div>';
    });
    document.getElementById('score').innerHTML = html;
}

function moveCursor(measure, note) {
    cursor.measure = Math.max(0, Math.min(measure, measures.length - 1));
    cursor.note = Math.max(0, note);
    page = Math.floor(cursor.measure / perPage());
    render();
    report();
}

function textOf(item) {
    if (item === null || item === undefined) { return ''; }
    if (typeof item === 'string') { return item; }
    if (Array.isArray(item)) { return item.map(textOf).join(''); }
    return [item.title, item.content, item.rows, item.note].map(textOf).join('');
}

function readMeasure(index) {
    var text = textOf(talkback[index]);
    if (talkbackMode) { document.getElementById('reading').textContent = text; }
    if (voice && text && bridge()) { bridge().speak(text); }
}

function tone(midi, seconds, delay, gainValue) {
    var Context = window.AudioContext || window.webkitAudioContext;
    if (!Context) { return; }
    audio = audio || new Context();
    var osc = audio.createOscillator(), gain = audio.createGain(), at = audio.currentTime + delay;
    osc.frequency.value = 440 * Math.pow(2, (midi - 69) / 12);
    gain.gain.setValueAtTime(gainValue || 0.2, at);
    gain.gain.exponentialRampToValueAtTime(0.001, at + Math.max(seconds, 0.05));
    osc.connect(gain);
    gain.connect(audio.destination);
    osc.start(at);
    osc.stop(at + Math.max(seconds, 0.05));
}

function secondsPerDivision() { return 60 / (tempo * state.speed) / divisions; }

function clearTimers() {
    timers.forEach(clearTimeout);
    timers = [];
}

function playMeasure(index) {
    if (state.isLoop && loopEnd >= 0 && (index > loopEnd || index < loopStart)) { index = loopStart; }
    if (index >= measures.length) {
        state.playStatus = false;
        moveCursor(0, 0);
        return;
    }
    var measure = measures[index], spd = secondsPerDivision();
    moveCursor(index, 0);
    readMeasure(index);
    measure.events.forEach(function (e) {
        if (e.midi !== null) { tone(e.midi, e.dur * spd, e.time * spd); }
    });
    measure.columns.forEach(function (e, column) {
        timers.push(setTimeout(function () { cursor.note = column; render(); }, e.time * spd * 1000));
    });
    timers.push(setTimeout(function () { playMeasure(index + 1); }, Math.max(measure.length, 1) * spd * 1000));
}

function play(on) {
    on = isTrue(on);
    clearTimers();
    state.playStatus = on && measures.length > 0;
    if (state.playStatus) { playMeasure(cursor.measure); } else { report(); }
}

function changeSpeed(speed) {
    state.speed = parseFloat(speed) || 1;
    if (state.playStatus) { play(true); } else { report(); }
    if (state.metronomeStatus) { changeMetronome(true); }
}

function changeMetronome(on) {
    clearInterval(metronomeTimer);
    state.metronomeStatus = isTrue(on);
    if (state.metronomeStatus) {
        metronomeTimer = setInterval(function () { tone(96, 0.05, 0, 0.4); }, 60000 / (tempo * state.speed));
    }
    report();
}

function changePage(number) {
    var target = parseInt(number, 10) - 1;
    if (target >= 0 && target < state.totalPage) { moveCursor(target * perPage(), 0); }
}

function changePrevPage() { changePage(page); }

function changeNextPage() { changePage(page + 2); }

function setMeasureIndex(number) {
    var index = parseInt(number, 10) - 1;
    if (index >= 0 && index < measures.length) {
        moveCursor(index, 0);
        readMeasure(index);
    }
}

function setMeasureAndNoteIndex(measure, note) { moveCursor(parseInt(measure, 10) - 1, parseInt(note, 10) - 1); }

function getCursorPosition() { return JSON.stringify({measureIndex: cursor.measure, noteIndex: cursor.note}); }

function changeZoom(zoom) {
    state.zoom = Math.min(1, Math.max(0.2, parseFloat(zoom) || 0.5));
    moveCursor(cursor.measure, cursor.note);
    return String(state.zoom);
}

function changeZoomIn() { return changeZoom(Math.round(state.zoom * 10 + 1) / 10); }

function changeZoomOut() { return changeZoom(Math.round(state.zoom * 10 - 1) / 10); }

function setLoopStart() {
    loopStart = cursor.measure;
    loopEnd = measures.length - 1;
    state.isLoop = true;
    moveCursor(cursor.measure, cursor.note);
}

function setLoopEnd() {
    loopEnd = Math.max(cursor.measure, loopStart);
    moveCursor(cursor.measure, cursor.note);
}

function clearLoop() {
    state.isLoop = false;
    loopStart = loopEnd = -1;
    moveCursor(cursor.measure, cursor.note);
}

/* Loop from measure first to measure last; a third argument "0" sets the loop without playing. */
function setLoopRegion(first, last, noPlay) {
    var a = parseInt(first, 10) - 1, b = parseInt(last, 10) - 1;
    loopStart = Math.max(0, Math.min(a, b));
    loopEnd = Math.min(measures.length - 1, Math.max(a, b));
    state.isLoop = true;
    moveCursor(loopStart, 0);
    if (noPlay !== '0') { play(true); }
}

function changeTranspose(steps) {
    transpose = parseInt(steps, 10) || 0;
    measures.forEach(buildEvents);
    render();
}

function changeVoice(on) { voice = isTrue(on); }

function setTalkbackMode(on) { talkbackMode = isTrue(on); }

function setTitle(text) { document.getElementById('title').textContent = text || ''; }

/* The read-aloud text per measure; the measures to draw come from the bridge with it. */
function setTalkbackContent(json) {
    talkback = JSON.parse(json);
    measures = JSON.parse(bridge().getMeasures());
    var first = measures.length > 0 && measures[0].attributes && measures[0].attributes[0];
    divisions = first && first.divisions ? first.divisions : 1;
    measures.forEach(buildEvents);
    moveCursor(Math.min(cursor.measure, measures.length - 1), 0);
}

report();
