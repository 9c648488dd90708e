#!/usr/bin/env bash
# Android resource step for a plain-Maven build (run by exec-maven-plugin in generate-sources).
#  - AAR classes.jar (+ libs/*.jar) -> target/classes   (androidx.* test AARs -> target/test-classes)
#  - apklib sources -> target/generated-sources/apklib
#  - aapt (v1, Debian) -> target/generated-sources/r/**/R.java + target/resources.ap_
#  - Robolectric build-system config -> target/test-classes/com/android/tools/test_config.properties
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}" "${APP_PACKAGE:?}"
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install android-framework-res" >&2; exit 1; }

# unzip, or the JDK's jar tool where unzip is missing
extract() { # extract ZIP DEST [EXCLUDE-GLOB]
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qqo "$1" -d "$2" ${3:+-x "$3"}
  else (cd "$2" && jar xf "$1"); fi
}
AARS=$TARGET/aars
# unzip each copied AAR/apklib into target/aars/<groupId>.<artifactId>/
rm -rf "$AARS"; mkdir -p "$AARS"
for f in "$TARGET"/aar-files/*; do
  n=$(basename "$f"); n=${n%.*}
  extract "$f" "$AARS/$n"
done
rm -rf "$TARGET/aar-files"   # copy-dependencies re-copies the current set next build (no stale AARs)
GEN_R=$TARGET/generated-sources/r
GEN_APKLIB=$TARGET/generated-sources/apklib
mkdir -p "$TARGET/classes" "$TARGET/test-classes/com/android/tools" "$GEN_R" "$GEN_APKLIB"

res_dirs=()
asset_dirs=()
pkgs=()
for d in "$AARS"/*/; do
  d=${d%/}; name=$(basename "$d")
  case "$name" in
    androidx.*) dest=$TARGET/test-classes ;;   # Robolectric's own AARs (androidx.test:monitor, espresso-idling-resource)
    *)          dest=$TARGET/classes ;;
  esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && extract "$j" "$dest" 'META-INF/*'
  done
  [ -d "$d/src" ] && cp -r "$d/src/." "$GEN_APKLIB/"            # apklib
  case "$name" in androidx.*) continue ;; esac
  has_res=; [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && has_res=1
  [ -n "$has_res" ] && res_dirs+=("$d/res")
  [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ] && asset_dirs+=("$d/assets")
  # an R class for every library that has resources or an R.txt (its code refers to <its package>.R)
  if [ -n "$has_res" ] || [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done

# android.util.FloatMath is gone from API 23+: PullToRefreshWebView (apklib) still uses it
find "$GEN_APKLIB" -name '*.java' -exec sed -i 's/FloatMath\.floor(/(float) Math.floor(/g; /import android.util.FloatMath;/d' {} +

args=(package -f -m --auto-add-overlay
      -M "$BASEDIR/src/main/AndroidManifest.xml"
      -I "$FRAMEWORK_RES"
      -J "$GEN_R"
      -F "$TARGET/resources.ap_"
      -S "$BASEDIR/src/main/res")
# first -S wins; library res dirs are overlays (hence --auto-add-overlay), in groupId.artifactId order
for r in "${res_dirs[@]}"; do args+=(-S "$r"); done
# assets go into the resource apk: Robolectric 4.18 reads them from there (no assets-dir key is read)
[ -d "$BASEDIR/src/main/assets" ] && args+=(-A "$BASEDIR/src/main/assets")
for a in "${asset_dirs[@]}"; do args+=(-A "$a"); done
if [ ${#pkgs[@]} -gt 0 ]; then
  extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx "$APP_PACKAGE" | sort -u | paste -sd: -)
  [ -n "$extra" ] && args+=(--extra-packages "$extra")
fi
echo "[android-res] $AAPT ${args[*]}"
"$AAPT" "${args[@]}"

cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
