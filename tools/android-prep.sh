#!/usr/bin/env bash
# Prepares AAR-based Android deps for a Maven (no-Gradle, no-SDK) build:
#  1. explodes every AAR copied by maven-dependency-plugin (target/aar/{main,all})
#  2. unpacks classes.jar (+libs/*.jar) of main AARs into target/classes, of test-only AARs into target/test-classes
#  3. aapt (Debian aapt 10, framework-res.apk) -> resources.ap_ + R.java for the app and every library package
#  4. javac R.java -> target/classes
#  5. writes com/android/tools/test_config.properties for Robolectric (binary resources)
set -euo pipefail
T=$(realpath "$1"); FW=${2:-/usr/share/android-framework-res/framework-res.apk}
B=$(dirname "$T"); APP_PKG=com.fenlalix.yatutarsa
MANIFEST=$B/src/main/AndroidManifest.xml
X=$T/aar-x; RGEN=$T/generated-sources/r; mkdir -p "$X" "$T/classes" "$T/test-classes" "$RGEN"
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }

changed=0
for aar in "$T"/aar/all/*.aar; do
  name=$(basename "$aar" .aar); d=$X/$name
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    if [ -d "$d/res" ]; then
      # aapt 10 knows framework attrs up to API 29: drop newer ones (android:lStar, API 31)
      { grep -rl 'android:lStar' "$d/res" || true; } | xargs -r sed -i -e 's/ android:lStar="[^"]*"//g' -e '/<attr name="android:lStar"\/>/d'
      # aapt 1 has no <id name=".."/> tag (aapt2 syntax): rewrite to <item type="id" name=".."/>
      { grep -rl '<id name=' "$d/res" || true; } | xargs -r sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g'
    fi
    touch "$d/.done"; changed=1
  fi
  if [ -f "$T/aar/main/$name.aar" ]; then dest=$T/classes; else dest=$T/test-classes; fi
  if [ ! -f "$dest/.aar-$name" ]; then
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -qq -o "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' || [ $? -eq 11 ]  # 11 = nothing excluded
    done
    touch "$dest/.aar-$name"
  fi
done

# resources: app res first (wins), then every AAR res; R for app + all library packages
if [ $changed = 1 ] || [ ! -f "$T/resources.ap_" ] || [ "$MANIFEST" -nt "$T/resources.ap_" ] \
   || { [ -d "$B/src/main/res" ] && [ -n "$(find "$B/src/main/res" -newer "$T/resources.ap_" -print -quit)" ]; }; then
  S=(); [ -d "$B/src/main/res" ] && S+=(-S "$B/src/main/res")
  pkgs=()
  for d in "$X"/*/; do
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && S+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
      p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      [ -n "$p" ] && pkgs+=("$p")
    fi
  done
  extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
  rm -rf "$RGEN"; mkdir -p "$RGEN"
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$MANIFEST" -I "$FW" "${S[@]}" --extra-packages "$extra" \
    -J "$RGEN" -F "$T/resources.ap_" --min-sdk-version 24 --target-sdk-version 34
  javac -nowarn --release 11 -d "$T/classes" $(find "$RGEN" -name R.java)
  echo "android-prep: resources.ap_ + R for $APP_PKG:$extra"
fi

mkdir -p "$T/test-classes/com/android/tools" "$T/assets"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_assets=$T/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
