#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: the numeric ids that the code gives, for each resource that res/ defines.

Sources: the literal string ids in AccessibilitySearchIndexProvider (mapped by the names in LITERAL below) and the
first commit's R pieces (R.java, R$<type>.java), where they agree: a name that two pieces give different ids, or an id
that two names share, is left to aapt. Run it after resources are added:  python3 build/public_ids.py
"""
import glob, os, re, sys
from collections import defaultdict

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
JAVA = os.path.join(ROOT, 'src/main/java')
RES = os.path.join(ROOT, 'src/main/res')
# AccessibilitySearchIndexProvider reads these three strings by number.
LITERAL = {}
for line in open(os.path.join(ROOT, 'build/literal_ids.txt')) if os.path.exists(os.path.join(ROOT, 'build/literal_ids.txt')) else []:
    if line.strip() and not line.startswith('#'):
        t, n, i = line.split()
        LITERAL[(t, n)] = int(i, 0)

def pieces():
    for path in glob.glob(JAVA + '/**/R.java', recursive=True) + glob.glob(JAVA + '/**/R$*.java', recursive=True):
        text = open(path, encoding='utf-8').read()
        single = re.search(r'R\$(\w+)\.java$', path)
        if single:
            blocks = [(single.group(1), text)]
        else:
            blocks = re.findall(r'static final class (\w+) \{(.*?)\n\s*\}', text, re.S)
        for rtype, body in blocks:
            # aapt 1 puts attr first (type 0x01), where the pieces have anim: those two keep aapt's numbers.
            if rtype in ('styleable', 'attr', 'anim'):
                continue
            for name, value in re.findall(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', body):
                yield rtype, name, int(value, 0)

REAL = {}  # (type, name as R spells it) -> name as res/ spells it


def defined():
    names = set()
    for path in glob.glob(RES + '/*/*'):
        folder = os.path.basename(os.path.dirname(path)).split('-')[0]
        base = os.path.basename(path)
        if folder == 'values':
            if base == 'public.xml':
                continue
            text = open(path, encoding='utf-8').read()
            for tag, name in re.findall(r'<(string|color|dimen|bool|integer|array|string-array|integer-array|plurals|style|attr|item|declare-styleable|id)\b[^>]*?name="([^"]+)"', text):
                kind = {'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
                if tag == 'item':
                    m = re.search(r'<item\b[^>]*name="%s"[^>]*type="(\w+)"' % re.escape(name), text)
                    if not m:
                        continue
                    kind = m.group(1)
                if kind == 'declare-styleable':
                    for attr in re.findall(r'<declare-styleable\s+name="%s"[^>]*>(.*?)</declare-styleable>' % re.escape(name), text, re.S):
                        for a in re.findall(r'<attr\s+name="([^":]+)"[^/]*?(?:format|>)', attr):
                            names.add(('attr', a))
                    continue
                names.add((kind, name.replace('.', '_')))
                REAL[(kind, name.replace('.', '_'))] = name
        else:
            names.add((folder, os.path.splitext(base.replace('.9.png', '.png'))[0]))
    # An id that only a layout's @+id makes can't be public in aapt 1: only ids that values/ declares are kept.
    return names

ids = defaultdict(set)
for t, n, i in pieces():
    ids[(t, n)].add(i)
chosen = {k: next(iter(v)) for k, v in ids.items() if len(v) == 1}
chosen.update(LITERAL)
want = {k: v for k, v in chosen.items() if k in defined()}
# One type byte per type: keep the byte that most of that type's ids carry.
byte = defaultdict(lambda: defaultdict(int))
for (t, n), i in want.items():
    byte[t][(i >> 16) & 0xff] += 1
main_byte = {t: max(c, key=c.get) for t, c in byte.items()}
owners = defaultdict(list)
for (t, n), i in want.items():
    if (i >> 16) & 0xff == main_byte[t]:
        owners[i].append((t, n))
# a byte that two types claim goes to the type with more entries
claim = defaultdict(list)
for t, b in main_byte.items():
    claim[b].append(t)
lines = []
for i, names in sorted(owners.items()):
    if len(names) != 1:
        continue
    t, n = names[0]
    if len(claim[main_byte[t]]) > 1 and t != max(claim[main_byte[t]], key=lambda x: sum(byte[x].values())):
        continue
    lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (t, REAL.get((t, n), n), i))
out = '<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by build/public_ids.py: the ids that the code gives. -->\n<resources>\n' + '\n'.join(lines) + '\n</resources>\n'
open(os.path.join(RES, 'values/public.xml'), 'w').write(out)
print(len(lines), 'public ids')
