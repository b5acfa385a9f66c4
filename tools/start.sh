#!/usr/bin/env bash
# start.sh [ACTION ...] : builds (offline Maven), starts the stand-in servers (stubs/server) and runs
# the app under Robolectric from the launcher activity of its manifest, as a phone's launcher would
# (the driver is src/test/java/com/telvinex/traviankingdoms/StartDriver.kt). ACTIONs, in order:
#   tap:ID          click the shown view with id name ID        (tap:btn_login)
#   tap:ID#N        click the Nth shown view with id name ID    (tap:textView#3; N from 1, layout order)
#   tap:text=TEXT   click the shown text view showing TEXT      (tap:text=World 1 - Neighbour)
#   type:ID=TEXT    put TEXT into the shown text field ID       (type:et_username=player@example.com)
#   ime             the soft keyboard's action key (Done, Go, ...) on the text field with the focus
#   touch:X,Y       a finger's tap at X,Y dp from the screen's top left (screenshot pixels / 2)
#   touch:ID[#N], touch:text=TEXT  the same in the middle of that shown view (touch:text=Building_25;
#                   also a Compose button by its text, "(compose button) TEXT" in the report)
#   hold:X,Y        the same, held past the long-press timeout  (hold:20,40; also hold:ID[#N], hold:text=TEXT)
#   swipe:ID:DIR    a finger's drag across the shown view ID, DIR left|right|up|down, the finger's
#                   way (swipe:tribepicker_pager:left turns to the next page; a drag across runs on to
#                   the view's edge: swipe:wg_slider_sliderbar:right takes a slider to its end)
#   pinch:ID:DIR    two fingers apart (out) or together (in) across the shown view ID (pinch:surfaceView:out
#                   zooms the map in)
#   push:K=V,...    the phone's push service hands the app's messaging service a message with that
#                   data                                        (push:title=Hi,body=There,tapAction=1,gameworldId=1)
#   notification    tap the notification the app posted last (its content intent is sent)
#   allow, deny     answer the system's dialog for the permission the app asked for
#   back            press back
#   idle[:SECONDS]  let the app's main looper and background work run (default 5 s)
#   restart         the phone ends the app's task (its activities, not its data); the launcher starts it again
#   later:HOURS     time passes on the servers: stubs/server's clock (its answers' "time", which the app's
#                   clock follows) moves on that many hours       (later:24)
# After the start and after each action it prints the activity shown (and the card, where one is
# open) with its visible texts (and the system's permission dialog, while one waits, and the app's
# notifications not yet tapped), saves a screenshot PNG in app/target/start/, and lists the
# requests and socket events that stubs/server answered since the report before
# ("  server: POST lobby.example cache/get 200").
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
