#!/usr/bin/env bash
# Android build step, run by Maven before compiling: unpacks the AARs that Maven copied into
# target/aars (their classes go to target/classes), then aapt compiles the app's resources with the
# AARs' ones and writes R for the app and for every AAR package, and the resource package
# target/app.ap_ that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar-unpacked $t/generated-sources/r
mkdir -p $t/aar-unpacked $t/classes $t/generated-sources/r
res=() packages=()
for aar in $t/aars/*.aar; do
  d=$t/aar-unpacked/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d $t/classes
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J $t/generated-sources/r -F $t/app.ap_
# Kotlin sees the app's R alone (target/generated-sources/r-app); javac gets the AAR ones as well.
rm -rf $t/generated-sources/r-app
mkdir -p $t/generated-sources/r-app/com/torvavel/workout
mv $t/generated-sources/r/com/torvavel/workout/workoutapplication $t/generated-sources/r-app/com/torvavel/workout/
