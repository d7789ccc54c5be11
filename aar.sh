#!/bin/bash
# Run by Maven (generate-sources) after maven-dependency-plugin copied every AAR to target/aar/.
# 1. unzip each AAR; put its classes.jar (and libs/*.jar) into target/classes
# 2. aapt: R.java for the app + every AAR that has resources; resources apk for Robolectric
# 3. write com/android/tools/test_config.properties for Robolectric
set -euo pipefail
B=$(pwd); T=$B/target; FW=/usr/share/android-framework-res/framework-res.apk
M=$B/src/main/AndroidManifest.xml; PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$M" | head -1)
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
S=(-S "$B/src/main/res"); X=()
for a in "$T"/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -q -o "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -q -o "$j" -d "$T/classes"; fi; done
  if [ -n "$(find "$d/res" -type f 2>/dev/null | head -1)" ]; then
    S+=(-S "$d/res"); X+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M "$M" -I "$FW" \
  "${S[@]}" --extra-packages "$(IFS=:; echo "${X[*]}")" -J "$T/generated-sources/r" -F "$T/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$M" "$T/resources.ap_" "$PKG" > "$T/test-classes/com/android/tools/test_config.properties"
