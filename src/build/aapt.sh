#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class path,
# makes R and target/resources.ap_ with Debian's aapt, and makes the tests' APK files.
set -euo pipefail
cd "$(dirname "$0")/../.."
framework=/usr/share/android-framework-res/framework-res.apk
t=target
unpack() { # unpack AAR_DIR CLASSES_DIR
  mkdir -p "$2"
  for aar in "$t/$1"/*.aar; do
    out="$t/$1-unpacked/$(basename "$aar" .aar)"
    rm -rf "$out" && mkdir -p "$out" && unzip -qo "$aar" -d "$out"
    for jar in "$out"/classes.jar "$out"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
}
unpack aars "$t/classes"
if [ -d "$t/test-aars" ]; then unpack test-aars "$t/test-classes"; fi

res=() packages=()
for dir in "$t"/aars-unpacked/*; do
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$framework" -J "$t/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$t/resources.ap_"

# Each folder of src/test/apks becomes a small real APK for the tests.
mkdir -p "$t/test-apks"
for dir in src/test/apks/*/; do
  aapt package -f -M "$dir/AndroidManifest.xml" -I "$framework" -F "$t/test-apks/$(basename "$dir").apk"
done
