#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied
# to target/aars, puts their classes into target/classes, and makes R for the app and for each
# AAR's package with one aapt run, linked against Debian's framework-res.apk.
set -euo pipefail
cd "$(dirname "$0")"
res=(-S src/main/res)
packages=()
for aar in target/aars/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*'
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
mkdir -p target/generated-sources/r
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -J target/generated-sources/r \
    -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
