#!/usr/bin/env bash
# Makes the AARs that maven-dependency-plugin copied to target/aar/{main,test} usable; exec-maven-plugin
# runs it from the project root.
#   main: unpacks the classes of the compile-scope AARs into target/classes.
#   test: unpacks the classes of the test-only AARs into target/test-classes, makes the R classes of
#         every AAR package and target/mars.ap_ with aapt (v1, Debian), and writes the
#         test_config.properties that Robolectric loads the app from.
# src/main/java/com/evvedor/mars/R.java stays the app's R: res/values/public.xml keeps its ids.
set -euo pipefail
mode=$1
t=$PWD/target

unpack() { # aar, classes dir
    local d=$t/aar/unpacked/$(basename "$1" .aar)
    rm -rf "$d" && mkdir -p "$d"
    unzip -qo "$1" -d "$d"
    [ -z "$2" ] || for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ ! -f "$j" ] || unzip -qo "$j" -d "$2"
    done
}

if [ "$mode" = main ]; then
    for a in "$t"/aar/main/*.aar; do unpack "$a" "$t/classes"; done
    exit 0
fi

for a in "$t"/aar/test/*.aar; do
    if [ -f "$t/aar/main/$(basename "$a")" ]; then unpack "$a" ""; else unpack "$a" "$t/test-classes"; fi
done

# aapt v1 reads neither aapt2's <id name="x"/> nor android:lStar (framework-res here is API 29).
res=(-S src/main/res)
packages=()
for d in "$t"/aar/unpacked/*; do
    packages+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
    [ -d "$d/res" ] || continue
    find "$d/res" -path '*/values*/*.xml' -exec sed -i \
        -e 's|<id name="\([^"]*\)"/>|<item name="\1" type="id"/>|g' -e '/<attr name="android:lStar"\/>/d' {} +
    res+=(-S "$d/res")
done

# The manifest in the .ap_ is the one Robolectric uses: for tests it also declares ui-test-manifest's
# activity (androidx.activity.ComponentActivity, for createComposeRule()).
manifest=$t/test-manifest/AndroidManifest.xml
mkdir -p "$(dirname "$manifest")" "$t/assets"
activities=$(sed -n '/<activity/,/\/>/p' "$t"/aar/unpacked/androidx.compose.ui.ui-test-manifest-*/AndroidManifest.xml)
awk -v a="$activities" '/<\/application>/ { print a } { print }' src/main/AndroidManifest.xml > "$manifest"

gen=$t/generated-test-sources/r
rm -rf "$gen"
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M "$manifest" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$t/mars.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
rm "$gen/com/evvedor/mars/R.java"
find "$gen" -name R.java -exec sed -i \
    's/^\( *\)public static final int ColorStateListItem_lStar = .*/&\n\1public static final int ColorStateListItem_android_lStar = ColorStateListItem_lStar;/' {} +

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_merged_assets=$t/assets
android_resource_apk=$t/mars.ap_
android_custom_package=com.evvedor.mars
EOF
