#!/usr/bin/env bash
# aapt-res.sh DEPS_LIST APP_DIR OUT_DIR FRAMEWORK_JAR
#   DEPS_LIST : output of maven-dependency-plugin:list with outputAbsoluteArtifactFilename=true
#   APP_DIR   : holds AndroidManifest.xml and res/ of the app
#   OUT_DIR   : the module's target/ folder
#   FRAMEWORK : Debian's framework-res.apk (API 29); what the AARs hold for newer APIs than it knows
#               (res folders qualified -v30 and up, android:lStar) is left out of the copies
# Packages the app's res/ over the res/ of every AAR in the tree with Debian's aapt (1) into
# OUT/aapt/resources.ap_, writes R.java for the app package and every AAR package into
# OUT/generated-sources/aapt, and writes OUT/test-classes/com/android/tools/test_config.properties
# so that Robolectric (binary resources mode) finds the manifest and the resources APK.
set -euo pipefail
deps=$1; app=$2; out=$3; fw=$4; repo=${5:-$HOME/.m2/repository}
here=$(cd "$(dirname "$0")" && pwd)
work="$out/aapt"; gen="$out/generated-sources/aapt"
rm -rf "$work" "$gen"; mkdir -p "$work/aar" "$work/lib" "$gen" "$out/test-classes/com/android/tools"
# 1. every AAR of the tree, also those a POM names as a jar (jarified: the .aar lies beside the jar);
#    copied as G.A-V.aar (group in the name: compose's "material" is not Google's "material")
grep -oE '/[^ ]+\.(aar|jar)' "$deps" | sort -u | while read -r f; do
  a=${f%.*}.aar; [ -f "$a" ] || continue
  rel=${a#"$repo"/}; v=$(basename "$(dirname "$rel")"); art=$(basename "$(dirname "$(dirname "$rel")")")
  g=$(dirname "$(dirname "$(dirname "$rel")")"); g=${g//\//.}
  cp "$a" "$work/aar/$g.$art-$v.aar"
done
# reactor modules that build an AAR of their own res (stubs/viewpagerindicator: target/*-res.aar)
# are listed by their target/classes or target/*.jar
grep -oE '/[^ ]+/target/(classes|[^/ ]+\.jar)' "$deps" | grep -v "^$repo/" | sort -u | while read -r f; do
  for a in "${f%/target/*}"/target/*-res.aar; do [ ! -f "$a" ] || cp "$a" "$work/aar/reactor.$(basename "$a")"; done
done
python3 "$here/dedupe-aars.py" "$work/aar" 2>"$work/dedupe.log"
# 2. res/ of each AAR, normalised for aapt 1
sargs=(-S "$app/res"); pkgs=()
for a in "$work"/aar/*.aar; do
  n=$(basename "$a" .aar); d="$work/lib/$n"; mkdir -p "$d"
  unzip -qo "$a" 'res/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || true
  # the old support libraries (pulled in by old-era libraries) declare the attrs of their androidx
  # successors with other formats; their classes stay, their res is left out
  case $n in com.android.support.*) rm -rf "$d/res" "$d/R.txt";; esac
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then sargs+=(-S "$d/res"); fi
  if [ -n "$p" ] && { [ -d "$d/res" ] || [ -s "$d/R.txt" ]; }; then pkgs+=("$p"); fi
done
find "$work"/lib/*/res -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} + 2>/dev/null || true
export DROP_ATTRS=${DROP_ATTRS:-lStar}
python3 "$here/res-normalize.py" "$work"/lib/*/res 2>>"$work/normalize.log" || python3 "$here/res-normalize.py" $(ls -d "$work"/lib/*/res 2>/dev/null)
# 3. aapt 1: app res first (it wins), then the libraries, as overlays; the assets go into the APK,
#    where Robolectric reads them; R.java for the app package only
aapt package -f --auto-add-overlay --no-version-vectors -M "$app/AndroidManifest.xml" -I "$fw" \
  -A "$app/assets" "${sargs[@]}" -m -J "$gen" --output-text-symbols "$work" \
  -F "$work/resources.ap_" > "$work/aapt.log" 2>&1 || { cat "$work/aapt.log" >&2; exit 1; }
# 4. library R classes: each with its own R.txt symbols and the app's final IDs
python3 "$here/lib-r.py" "$work/R.txt" "$gen" "$work"/lib/* 2>>"$work/normalize.log"
cp "$app/AndroidManifest.xml" "$work/AndroidManifest.xml"
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$app/AndroidManifest.xml" | head -1)
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(cd "$work" && pwd)/AndroidManifest.xml
android_resource_apk=$(cd "$work" && pwd)/resources.ap_
android_merged_assets=$(cd "$app" && pwd)/assets
android_custom_package=$app_pkg
PROPS
echo "aapt-res: $(ls "$work/aar" | wc -l) AARs, $(( ${#sargs[@]} / 2 - 1 )) with res, $(find "$gen" -name R.java | wc -l) R.java files ($(du -sh "$gen" | cut -f1))"
