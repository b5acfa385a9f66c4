#!/usr/bin/env python3
"""not-yet.py : rewrites the not-yet list of app/pom.xml (between <!--NOT-YET-BEGIN--> and
<!--NOT-YET-END-->) to the files that keep the normal build from compiling. Starts from an empty
list, compiles, puts every file with an error on the list, and repeats until the rest compiles:
first kotlinc alone with kapt off (quick; classes on a Hilt_* base wait for kapt), then the real
build with kapt, kotlinc and javac; then it puts the tests (src/test/java) that do not compile
against the rest on the list as well. A developer tool: run it after merging work, then commit
app/pom.xml. --from-current starts from the list that stands in app/pom.xml (quicker, but keeps
files that may compile by now). --kapt-first runs every round with kapt (no kapt-off rounds): once
Kotlin compiles with kapt, the kapt-off rounds would list the files that reach members of Hilt
classes. Each round's Maven log stays in .full/not-yet.<time>.log. Uses the slots of
tools/full-compile.sh."""
import fcntl, os, re, subprocess, sys, time

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
POM = 'app/pom.xml'
SRC = r'(?:/[^ :]*)?/app/target/(?:test-)?src/'
kotlin = re.compile(r'^\[ERROR\] file://' + SRC + r'(\S+?\.kt):\d+:\d+ ')
javac = re.compile(r'^\[ERROR\] ' + SRC + r'(\S+?\.java):\[\d+,\d+\] ')
kapt_file = re.compile(r'(?:^|\s)' + SRC + r'(\S+?\.(?:kt|java))')

def write_list(files):
    s = open(POM).read()
    body = ''.join(f'                  <exclude name="{f.replace("$", "$$")}" unless="full.compile"/>\n' for f in sorted(files))
    s = re.sub(r'(<!--NOT-YET-BEGIN-->\n).*?(\s*<!--NOT-YET-END-->)',
               lambda m: m.group(1) + body + m.group(2).lstrip('\n'), s, flags=re.S)
    open(POM, 'w').write(s)

def slot():
    n = int(os.environ.get('FULL_COMPILE_SLOTS', '3'))
    while True:
        for i in range(1, n + 1):
            f = open(f'/tmp/full-compile.slot.{i}', 'w')
            try:
                fcntl.flock(f, fcntl.LOCK_EX | fcntl.LOCK_NB); return f
            except OSError:
                f.close()
        time.sleep(5)

def build(*extra, goal='compile'):
    # the output folder is on kotlinc's class path: classes of files now on the list must go
    subprocess.run(['rm', '-rf', 'app/target/classes', 'app/target/test-classes', 'app/target/kaptStubs',
                    'app/target/generated-sources/kapt', 'app/target/generated-sources/kaptKotlin'])
    lock = slot()
    env = dict(os.environ, MAVEN_OPTS=os.environ.get('FULL_COMPILE_OPTS', '-Xmx5g'))
    r = subprocess.run(['mvn', '-B', '-o', goal, '-pl', 'app', '-am', *extra],
                       capture_output=True, text=True, env=env)
    lock.close()
    log = r.stdout + r.stderr
    open('.full/not-yet.log', 'w').write(log); open(f'.full/not-yet.{time.time():.0f}.log', 'w').write(log)
    return r.returncode, log.splitlines()

os.makedirs('.full', exist_ok=True)
out = set()
if '--from-current' in sys.argv:
    out = {n.replace('$$', '$') for n in re.findall(r'<exclude name="([^"]+)" unless="full.compile"/>', open(POM).read())}
# Phase 1 (kapt off, quick): Kotlin errors only. Classes that extend a Hilt_* base, which kapt
# writes, do not resolve without kapt: their files are not listed for that in this phase.
# Phase 2 (kapt on, as the real build): Kotlin and Java errors, and kapt's own; after it lists
# files, back to phase 1 for what they break, then phase 2 again until the build passes.
hilt = {os.path.relpath(os.path.join(d, f), 'src/main/java') for d, _, fs in os.walk('src/main/java')
        for f in fs if f.endswith('.kt') and re.search(r'\bHilt_\w+\b', open(os.path.join(d, f), errors='ignore').read())}
phase = 2 if "--kapt-first" in sys.argv else 1
for rnd in range(1, 200):
    write_list(out)
    rc, lines = build('-P!kapt') if phase == 1 else build()
    bad = {m.group(1) for l in lines for m in [kotlin.match(l)] if m}
    if phase == 1:
        bad -= hilt
        if not bad:
            phase = 2
            print(f'round {rnd}: {len(out)} on the list; Kotlin passes but for the Hilt classes: kapt on from now', flush=True)
            continue
    else:
        if not bad:
            bad = {m.group(1) for l in lines for m in [javac.match(l)] if m}
            if not bad and rc != 0:
                stubs = re.compile(r'app/target/kaptStubs/\w+/(\S+?)\.java')
                named = {m.group(1) for l in lines if '[ERROR]' in l for m in [kapt_file.search(l)] if m}
                for l in lines:
                    m = stubs.search(l) if '[ERROR]' in l else None
                    if m:  # a kapt stub: the Kotlin file of that class (same folder, the class's name or its file's)
                        d, n = os.path.split(m.group(1))
                        cands = [os.path.join(d, n + '.kt')] + [os.path.join(d, f) for f in os.listdir('src/main/java/' + d)
                                 if f.endswith('.kt') and re.search(r'\b(class|object|interface)\s+' + re.escape(n) + r'\b',
                                                                    open(f'src/main/java/{d}/{f}', errors='ignore').read())]
                        named |= {c for c in cands if os.path.exists('src/main/java/' + c)}
                bad = named - out
        if bad:
            phase = 2 if "--kapt-first" in sys.argv else 1  # what the new entries break is mostly Kotlin: quick rounds again
    print(f'round {rnd}: {len(out)} on the list, {len(bad)} more files with errors', flush=True)
    if not bad:
        if rc != 0:
            print('\n'.join(l for l in lines if l.startswith('[ERROR]'))[:4000]); sys.exit(1)
        break
    out |= bad
for rnd in range(1, 50):
    write_list(out)
    rc, lines = build(goal='test-compile')
    bad = {m.group(1) for l in lines for m in [kotlin.match(l) or javac.match(l)] if m}
    print(f'tests, round {rnd}: {len(bad)} test files with errors', flush=True)
    if not bad:
        if rc != 0:
            print('\n'.join(l for l in lines if l.startswith('[ERROR]'))[:4000]); sys.exit(1)
        break
    out |= bad
total = sum(1 for d, _, fs in os.walk('src/main/java') for f in fs if f.endswith(('.kt', '.java')))
print(f'not yet: {len(out)} files; the build compiles the rest (of {total} in src/main/java)')
