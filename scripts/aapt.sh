#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AARs that copy-dependencies left in target/aars and
# target/test-aars, puts their classes where javac and surefire see them, makes R for the app and
# every library with aapt, and writes the test config Robolectric reads.
# Usage: scripts/aapt.sh <target dir> <framework-res.apk>
set -euo pipefail
t=$1 framework=$2

unpack() { # each AAR into its own folder, its jars into the classes folder $2
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    d=${a%.aar}
    rm -rf "$d"
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -qo "$j" -x 'META-INF/*' -d "$2"; fi
    done
  done
}

mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
unpack "$t/aars" "$t/classes"
unpack "$t/test-aars" "$t/test-classes"

res=() pkgs=()
for d in "$t"/aars/*/; do
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res[@]}" --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/cushycash.ap_"

printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.galnerix.cushycash\n' \
  "$PWD/src/main/AndroidManifest.xml" "$t/cushycash.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
