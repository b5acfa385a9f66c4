#!/usr/bin/env bash
# start.sh [ACTION ...] : builds (offline Maven), starts the stand-in servers (stubs/server) and runs
# the app under Robolectric from the launcher activity of its manifest, as a phone's launcher would
# (the driver is src/test/java/com/telvinex/traviankingdoms/StartDriver.kt). ACTIONs, in order:
#   tap:ID          click the shown view with id name ID        (tap:btn_login)
#   type:ID=TEXT    put TEXT into the shown text field ID       (type:et_username=player@example.com)
#   back            press back
#   idle[:SECONDS]  let the app's main looper and background work run (default 5 s)
#   allow           answer the system's permission dialog with "Allow"
#   restart         the phone ends the app's task (its activities, not its data); the launcher starts it again
# After the start and after each action it prints the activity shown (and the card, where one is
# open) with its visible texts, and saves a screenshot PNG in app/target/start/.
set -uo pipefail
root=$(cd "$(dirname "$0")/.." && pwd); cd "$root"
out=app/target/start
mkdir -p "$out"
log=$out/build.log
rm -f "$out/transcript.txt"
printf '%s\n' "$@" > "$out/actions.txt"
echo "building (log: $log) ..."
if ! mvn -B -o -q -pl stubs/server -am package -DskipTests > "$log" 2>&1; then
  tail -40 "$log"; echo "start: building stubs/server failed"; exit 1
fi
mvn -B -o test -pl app -am -Dtest=StartDriver -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.actions.file="$root/$out/actions.txt" >> "$log" 2>&1
rc=$?
if [ -f "$out/transcript.txt" ]; then
  cat "$out/transcript.txt"
fi
if [ $rc -ne 0 ]; then
  # the compile errors, or the driver's failure
  sed -n '/^\[ERROR\] -> \[Help/q;/^\[ERROR\] *$/d;/^\[ERROR\]\|^[a-z]*\.[A-Za-z.]*\(Error\|Exception\)/p' "$log" | head -40
  echo "start: failed (exit $rc); log: $log"
fi
exit $rc
