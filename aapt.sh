#!/bin/sh
# Run by Maven in generate-sources. Unpacks the AARs that Maven copied to target/aar, puts their
# classes on the class path (target/classes) and compiles the app's and their resources with
# Debian's aapt: R for the app and each library package, and the resource APK Robolectric loads.
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/aar-x
mkdir -p $T/aar-x $T/classes $T/generated-sources/r $T/generated-test-sources/r $T/android $T/tmp
res=""
packages=""
for aar in $T/aar/*.aar; do
    d=$T/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d $T/classes; fi
    done
    if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
    if [ -s "$d/R.txt" ]; then
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
    fi
done
rm -rf $T/classes/META-INF
# aapt v1 does not read two forms of newer library resources: rewrite them in the unpacked copies.
find $T/aar-x -path '*/res/values*' -name '*.xml' -exec sed -i \
    -e 's/<id name="\([^"]*\)"[ ]*\/>/<item type="id" name="\1"\/>/g' \
    -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' {} +
aapt_package() {
    aapt package -f -m -M src/main/AndroidManifest.xml \
        -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay -A src/main/assets "$@"
}
# The app's R, and each library package's.
aapt_package -S src/main/res $res -J $T/generated-sources/r --extra-packages "${packages#:}"
# The APK Robolectric loads: the app's resources and the tests' own, whose names sort after the
# app's so that no id moves. The tests' R is in a package of their own.
aapt_package -S src/test/res -S src/main/res $res -J $T/generated-test-sources/r \
    --custom-package com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.test \
    -F $T/android/resources.ap_
