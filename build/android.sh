#!/usr/bin/env bash
# Build step run by Maven (generate-sources): javac can't read an .aar, so this unpacks each AAR's
# classes.jar into the build, then runs Debian's aapt to make R (the app's and the AARs' packages with
# resources) and target/resources.ap_, which Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/aar-unpacked"
res_args=()
packages=()
unpack() { # $1 aar, $2 where its classes go
  local dir="$T/aar-unpacked/$(basename "$1" .aar)"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$2"; fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
}
for aar in "$T"/aar/*.aar; do unpack "$aar" "$T/classes"; done
for aar in "$T"/test-aar/*.aar; do unpack "$aar" "$T/test-classes"; done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res_args[@]}" \
  ${extra:+--extra-packages "$extra"} -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_"
# The app's Manifest class (its permission names) is a source of its own; aapt's copy would clash.
rm -f "$T/generated-sources/r/com/pelvarel/venueiq/Manifest.java"
