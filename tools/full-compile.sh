#!/usr/bin/env bash
# full-compile.sh [PATH-FILTER ...] : compiles everything but the for-good list of app/pom.xml (the
# not-yet list too) in app/target-full, and prints the errors grouped by file (only files whose
# path contains one of the filters, if any are given). Log and error list stay in .full/.
# kotlinc reports Kotlin errors only; javac runs once kotlinc passes. Until then, a first look at
# the Java errors comes from javac over all Java files against the last good build's classes.
# kapt runs too (Hilt), so classes on a Hilt_* base resolve. Machine-wide at most FULL_COMPILE_SLOTS (default 3) of these run at once; the others wait.
set -uo pipefail
root=$(cd "$(dirname "$0")/.." && pwd); cd "$root"
mkdir -p .full
slots=${FULL_COMPILE_SLOTS:-3}
exec 9>/dev/null
while :; do
  for i in $(seq 1 "$slots"); do
    exec 9>"/tmp/full-compile.slot.$i"
    if flock -n 9; then break 2; fi
  done
  sleep 5
done
export MAVEN_OPTS="${FULL_COMPILE_OPTS:--Xmx5g}"
rm -rf app/target-full/classes  # on kotlinc's class path: stale classes would hide errors
mvn -B -o compile -pl app -am -Dfull.compile=true -Pkapt > .full/maven.log 2>&1
rc=$?
java_look=""
if ! grep -q 'kotlin-maven-plugin:.*:compile (compile) on project app: Compilation failure' .full/maven.log \
   && ! grep -qE '^\[ERROR\] file://.*\.kt:' .full/maven.log; then
  : # kotlinc passed; javac's errors are in the Maven log
else
  # first look at javac: all Java files against the last good build (app/target/classes)
  find app/target-full/src -name '*.java' > .full/java-files.txt
  find app/target-full/generated-sources -name '*.java' >> .full/java-files.txt 2>/dev/null
  rm -rf .full/javac-out; mkdir -p .full/javac-out
  javac -J-Xmx3g -nowarn -proc:none -Xmaxerrs 1000000 -encoding UTF-8 -d .full/javac-out \
    -cp "$(cat app/target-full/classpath.txt):app/target/classes" @.full/java-files.txt > .full/javac.log 2>&1
  java_look=.full/javac.log
fi
python3 tools/errors-by-file.py .full/maven.log "$java_look" "$@" | tee .full/errors.txt
exit $rc
