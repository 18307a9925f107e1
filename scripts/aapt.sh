#!/bin/sh
# Unpacks every AAR that Maven copied to target/aars: its classes go to target/classes (the
# compile and test class paths), its res/ and assets/ to aapt. Then runs Debian's aapt over the app's
# resources and the libraries' res/: it writes R with final fields for the app, for each library
# package and for the code's other R packages, all from one resource table, and packs the
# resource apk that Robolectric reads.
set -e
aars=$(pwd)/target/aars
out=target/generated-sources/r
assets=$(pwd)/target/assets
mkdir -p "$out" "$assets" target/classes target/test-classes/com/android/tools
classes=$(cd target/classes && pwd)
res=""
packages="uk.drameza.panicbuttonpro.wearables.ble:uk.drameza.panicbuttonpro.commons"
for file in "$aars"/*.aar; do
    aar="${file%.aar}"
    if [ ! -d "$aar" ]; then
        mkdir -p "$aar"
        (cd "$aar" && jar xf "$file")
        for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
            if [ -f "$jar" ]; then (cd "$classes" && jar xf "$jar"); fi
        done
        if [ -d "$aar/assets" ]; then cp -R "$aar/assets/." "$assets"; fi
    fi
    # AndroidX resources clash with the support library's of the same names: their classes only.
    case "$aar" in
        */androidx.*) ;;
        *) if [ -d "$aar/res" ]; then res="$res -S $aar/res"; fi ;;
    esac
    if [ -f "$aar/R.txt" ]; then
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)"
    fi
done
rm -rf "$classes/META-INF"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res $res -A "$assets" \
    --extra-packages "$packages" \
    -J "$out" -F target/resources.ap_
# Robolectric finds the app's manifest and resources through this file on the test class path.
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/target/resources.ap_
android_custom_package=uk.drameza.panicbuttonpro
PROPS
