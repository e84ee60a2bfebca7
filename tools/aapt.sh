#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar (and target/test-aar), puts their classes on the
# class path (target/classes, target/test-classes) and makes R and target/app.ap_ with aapt.
set -e
FRAMEWORK=$1
cd "$(dirname "$0")/.."
T=target
unpack() { # $1 AAR folder, $2 classes folder
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] && [ ! -e "$T/aar/$(basename "$aar")" -o "$2" = "$T/classes" ] || continue
        dir=$T/aar-unpacked/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -q -o "$jar" -d "$2"
        done
        if [ "$2" = "$T/classes" ] && [ -d "$dir/res" ]; then
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
            RES+=(-S "$dir/res")
            PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1))
        fi
    done
}
RES=() PKGS=()
unpack $T/aar $T/classes
unpack $T/test-aar $T/test-classes
mkdir -p $T/generated-sources/r
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$EXTRA" \
    -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
    -I "$FRAMEWORK" -J $T/generated-sources/r -F $T/app.ap_
