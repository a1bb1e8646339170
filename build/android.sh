#!/bin/sh
# Unpacks the AAR dependencies (classes onto target/classes, res/ collected), then runs Debian's
# aapt to make R from src/main/res and the manifest, and writes Robolectric's test_config.
set -e
BASE="$1"; OUT="$2"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$OUT/classes" "$OUT/aar-x" "$OUT/generated-sources/r" "$OUT/test-classes/com/android/tools"
RES_ARGS=""; PKGS=""
for aar in "$OUT"/aar/*.aar; do
  [ -f "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$OUT/aar-x/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$OUT/classes" -x 'META-INF/*'
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS="$RES_ARGS -S $dir/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ] && [ "$pkg" != "androidx.core" ]; then PKGS="$PKGS:$pkg"; fi
  fi
done
PKGS=${PKGS#:}
EXTRA=""; [ -n "$PKGS" ] && EXTRA="--extra-packages $PKGS"
ASSETS=""; [ -d "$BASE/src/main/assets" ] && ASSETS="-A $BASE/src/main/assets"
aapt package -f -m --auto-add-overlay -J "$OUT/generated-sources/r" \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" $RES_ARGS $ASSETS \
  -I "$FRAMEWORK" $EXTRA -F "$OUT/resources.ap_"
# the first commit holds androidx.core's R itself
rm -f "$OUT/generated-sources/r/androidx/core/R.java"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<CFG
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_merged_assets=$BASE/src/main/assets
android_custom_package=com.evsario.corelib
CFG
