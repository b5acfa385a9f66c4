#!/usr/bin/env python3
"""not-yet.py : rewrites the not-yet list of app/pom.xml (between <!--NOT-YET-BEGIN--> and
<!--NOT-YET-END-->) to the files that keep the normal build from compiling. Starts from an empty
list, compiles (kotlinc, then javac), puts every file with an error on the list, and repeats until
the rest compiles; then checks that kapt passes too, and puts the tests (src/test/java) that do not
compile against the rest on the list as well. A developer tool: run it after merging work,
then commit app/pom.xml. --from-current starts from the list that stands in app/pom.xml (quicker,
but keeps files that may compile by now). Uses the slots of tools/full-compile.sh."""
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
    open('.full/not-yet.log', 'w').write(log)
    return r.returncode, log.splitlines()

os.makedirs('.full', exist_ok=True)
out = set()
if '--from-current' in sys.argv:
    out = {n.replace('$$', '$') for n in re.findall(r'<exclude name="([^"]+)" unless="full.compile"/>', open(POM).read())}
for rnd in range(1, 200):
    write_list(out)
    rc, lines = build('-P!kapt')
    bad = {m.group(1) for l in lines for m in [kotlin.match(l)] if m}
    if not bad:
        bad = {m.group(1) for l in lines for m in [javac.match(l)] if m}
    print(f'round {rnd}: {len(out)} on the list, {len(bad)} more files with errors', flush=True)
    if not bad:
        if rc != 0:
            print('\n'.join(l for l in lines if l.startswith('[ERROR]'))[:4000]); sys.exit(1)
        break
    out |= bad
rc, lines = build()
if rc != 0:
    bad = {m.group(1) for l in lines if '[ERROR]' in l for m in [kapt_file.search(l)] if m}
    print('kapt failed; files it names:', ' '.join(sorted(bad)) or '(none)')
    print('\n'.join(l for l in lines if l.startswith('[ERROR]'))[:4000])
    sys.exit(1)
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
