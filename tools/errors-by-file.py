#!/usr/bin/env python3
"""errors-by-file.py MAVEN_LOG [JAVAC_LOG] [PATH-FILTER ...] : the compile errors of the full compile,
grouped by source file (paths as in src/main/java), with a count per file and per part at the end.
JAVAC_LOG: javac's own output (the first look at Java errors), or "" for none."""
import collections, re, sys

maven_log, javac_log, filters = sys.argv[1], sys.argv[2] if len(sys.argv) > 2 else "", sys.argv[3:]
SRC = r'(?:/[^ :]*)?/app/target(?:-full)?/src/'
kotlin = re.compile(r'^\[ERROR\] file://' + SRC + r'(\S+?\.kt):(\d+):(\d+) (.*)$')
javac_mvn = re.compile(r'^\[ERROR\] ' + SRC + r'(\S+?\.java):\[(\d+),(\d+)\] (.*)$')
javac_own = re.compile(r'^(?:\S*/)?app/target(?:-full)?/src/(\S+?\.java):(\d+): error: (.*)$')

errors = collections.OrderedDict()
seen = set()
def add(path, line, msg, kind):
    key = (path, line, msg)
    if key in seen:  # the Maven plugin prints every error twice
        return
    seen.add(key)
    errors.setdefault(path, []).append((int(line), kind, msg))

for l in open(maven_log, encoding='utf-8', errors='replace'):
    l = l.rstrip('\n')
    m = kotlin.match(l)
    if m:
        add(m.group(1), m.group(2), m.group(4), 'kt'); continue
    m = javac_mvn.match(l)
    if m:
        add(m.group(1), m.group(2), m.group(4), 'javac')
if javac_log:
    for l in open(javac_log, encoding='utf-8', errors='replace'):
        m = javac_own.match(l.rstrip('\n'))
        if m:
            add(m.group(1), m.group(2), m.group(3), 'javac?')

PARTS = [
    ('content A-K', r'ui/fragment/content/[A-Ka-k][^/]*$'),
    ('content L-Z', r'ui/fragment/content/[L-Zl-z][^/]*$'),
    ('content helpers', r'ui/fragment/content/(viewmodel|base|map|heroinventorydetail|helper)/'),
    ('chat, map cells, cards', r'ui/fragment/content/(chat|mapcell)/|ui/fragment/card/'),
    ('screens', r'ui/fragment/(tutorial|mellonlobby|playground|base)/|ui/activity/'),
    ('compose', r'ui/compose/'),
    ('views', r'ui/custom/|ui/adapter/|ui/animation/|ui/drawable/|util/ui/'),
    ('modules', r'traviankingdoms/(card|modules|cardgame|chat|premiumshop|paynet|rating|ads)/'),
    ('native', r'traviankingdoms/(map|jni)/|com/evralin/isorendering/'),
    ('rest', r'.'),
]
def part(p):
    for name, rx in PARTS:
        if re.search(rx, p):
            return name
    return '?'

shown = [(p, e) for p, e in errors.items() if not filters or any(f in p for f in filters)]
for p, es in sorted(shown):
    print(f'== src/main/java/{p}  ({len(es)})')
    for line, kind, msg in sorted(es):
        print(f'  {line:>5} {kind:6} {msg}')
per_part = collections.Counter()
files_part = collections.Counter()
for p, es in errors.items():
    per_part[part(p)] += len(es); files_part[part(p)] += 1
kt = sum(1 for es in errors.values() for e in es if e[1] == 'kt')
jv = sum(1 for es in errors.values() for e in es if e[1] != 'kt')
print(f'\n{sum(len(e) for _, e in shown)} errors in {len(shown)} files shown; all: {kt} Kotlin, {jv} Java '
      f'({"javac" if any(e[1] == "javac" for es in errors.values() for e in es) else "first look"}) in {len(errors)} files')
print('per part: ' + ', '.join(f'{k} {per_part[k]} ({files_part[k]} files)' for k in sorted(per_part)))
