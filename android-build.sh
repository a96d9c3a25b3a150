#!/usr/bin/env bash
# Called by Maven (generate-sources) with the build folder: unpacks the AARs that dependency:copy-dependencies
# put in <build>/aars onto the class path, runs aapt for R.java and the resource apk (assets: src/main/assets and
# <build>/assets, which the pom unpacks from packages), and writes Robolectric's config.
set -eu
root=$(cd "$(dirname "$0")" && pwd)
build=$1
mkdir -p "$build/classes" "$build/test-classes/com/android/tools" "$build/generated-sources/r" "$build/unpacked"

res_args=(-S "$root/src/main/res")
packages=()
for scope in main test; do
    [ "$scope" = main ] && out="$build/classes" || out="$build/test-classes"
    for aar in "$build/aars/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        [ "$scope" = test ] && [ -e "$build/aars/main/$(basename "$aar")" ] && continue
        dir="$build/unpacked/$(basename "$aar" .aar)"
        if [ ! -d "$dir" ]; then
            unzip -q -o "$aar" -d "$dir"
            [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out" -x 'META-INF/*'
            for jar in "$dir"/libs/*.jar; do
                [ -e "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/*'
            done
        fi
        if [ "$scope" = main ]; then
            [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
            if [ -s "$dir/R.txt" ]; then
                packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
            fi
        fi
    done
done

asset_args=(-A "$build/assets")
[ -d "$root/src/main/assets" ] && asset_args+=(-A "$root/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${res_args[@]}" "${asset_args[@]}" \
    ${extra:+--extra-packages "$extra"} \
    -J "$build/generated-sources/r" -F "$build/resources.ap_"

cat > "$build/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$build/resources.ap_
android_custom_package=com.zk.kycharging
EOF
